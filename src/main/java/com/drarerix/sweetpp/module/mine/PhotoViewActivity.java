/*
 * Shows a full-screen, horizontally paged list of photos that arrives as a JSON string extra,
 * starts at a given index and keeps a "current/total" counter in the title. initView reads the
 * extras and parses the list into PhotoItem objects for the adapter. It attaches a PagerSnapHelper
 * so each swipe settles on a single photo. The scroll listener then writes the visible index back
 * into the position field and refreshes the counter, and the back text view closes the screen.
 */
package com.drarerix.sweetpp.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.VerticalRecyclerView;

import app.base.common.utils.JsonUtils;
import app.base.lib.utils.StatusBarUtils;
import lib.app.core.data.model.PhotoItem;
import lib.app.main.ui.mine.adapter.PhotoViewAdapter;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.tv_title_back)
    public TextView tv_title_back;
    @BindView(R.id.tv_title_name)
    public TextView tv_title_name;
    @BindView(R.id.tv_report)
    public TextView tv_report;
    @BindView(R.id.recyclerView)
    public VerticalRecyclerView recyclerView;


    public PhotoViewAdapter adapter;
    public int position;
    public String dataList;

    @Override
    public int getContentViewId() {
        // This runs as a side effect of supplying the layout id: the status bar becomes
        // transparent and the black-text flag is switched off.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTransparent(this);
        return R.layout.activity_photo_view;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @OnClick({R.id.tv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        adapter = new PhotoViewAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        dataList = getIntent().getStringExtra("dataList");
        // With no JSON extra the method returns before the layout manager, adapter, snap helper or
        // scroll listener are installed, so the list stays empty and the title counter is never
        // set.
        if (TextUtils.isEmpty(dataList)) {
            return;
        }

        position = getIntent().getIntExtra("position", 0);
        boolean isMe = getIntent().getBooleanExtra("isMe", false);
        List<PhotoItem> photos = JsonUtils.parseList(dataList, PhotoItem.class);

        recyclerView.setLayoutManager(layoutManager);
        adapter.setNewData(photos);
        recyclerView.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // When isMe is set, the list scrolls to one before the passed position, so position 3
        // lands on index 2. Otherwise the index is used as given.
        if (isMe) {
            recyclerView.scrollToPosition(position - 1);
        } else {
            recyclerView.scrollToPosition(position);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a fully visible item counts. Mid-swipe there may be none, and the result is
                // -1 (RecyclerView.NO_POSITION), which is skipped so the title keeps its last
                // value.
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition < 0) {
                    return;
                }

                position = firstPosition;
                itemCount = layoutManager.getItemCount();
                // The counter is shown one-based: a first completely visible index of 4 in a list
                // of 10 reads "5/10".
                tv_title_name.setText(String.format("%s/%s", position + 1, itemCount));
            }
        });
    }
}
