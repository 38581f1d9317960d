/*
 * Shows a list of posts decoded from the launching intent in a ViewPager, building a picture page
 * or a DynamicVideoLayout for each position, and lets the user praise the post on screen. The list
 * field is the one source for the adapter, the praise label, the praise request and the result
 * sent back. Page selection runs playSelected and then showPraise, so playback and the label
 * follow the current item, while onPause pauses every attached video. Each showPraise call
 * rewrites the activity result, so the result carries the list as it stood at the latest label
 * update.
 */
package com.drarerix.sweetpp.module.dynamic;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.base.common.utils.JsonUtils;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import core.app.data.net.callback.ApiCallback2;

/**
 * A user's posts one per page (extra "data", their JSON list; "position", the first shown; a video
 * post plays in its video item while shown), with a praise for the shown one. The opener gets the list back as it is now, with the shown position.
 */
public class DynamicDetailActivity extends BaseActivity {
    public ViewPager vp_dynamic;
    public TextView tv_praise;
    /**
     * Filled once in init; a successful praise changes its items in place rather than replacing
     * them.
     */
    public List<DynamicModel> list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initView() {
        vp_dynamic = findViewById(R.id.vp_dynamic);
        tv_praise = findViewById(R.id.tv_praise);
        setBack();
        setTitle(R.string.blog_detail);
    }

    @Override
    public void init() {
        List<DynamicModel> data = JsonUtils.fromJsonList(getIntent().getStringExtra("data"), DynamicModel.class);
        // When the decode gives null the list stays empty, the pager has no pages and current()
        // returns null.
        if (data != null) list.addAll(data);
        vp_dynamic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                DynamicModel item = list.get(position);
                // A non-empty videoUrl selects the video page; the position stored as the view's
                // tag lets playSelected map a pager child back to its list item.
                if (!TextUtils.isEmpty(item.videoUrl)) {
                    DynamicVideoLayout video = new DynamicVideoLayout(DynamicDetailActivity.this);
                    video.setTag(position);
                    container.addView(video);
                    // Only the page at the current position starts playing when created;
                    // neighbours built ahead by the pager wait until they are selected.
                    if (position == vp_dynamic.getCurrentItem()) video.play(item.description, item.videoUrl);
                    return video;
                }
                View page = getLayoutInflater().inflate(R.layout.item_dynamic_page, container, false);
                // Picture pages show the first picture, falling back to the avatar when the
                // picture list is null or empty.
                ImageLoader2.load(item.pictures != null && !item.pictures.isEmpty() ? item.pictures.get(0) : item.avatar,
                        (ImageView) page.findViewById(R.id.iv_pic));
                ((TextView) page.findViewById(R.id.tv_content)).setText(item.description);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Video pages release their player when the pager drops them, so a player does not
                // outlive its page.
                if (object instanceof DynamicVideoLayout) ((DynamicVideoLayout) object).release();
                container.removeView((View) object);
            }
        });
        vp_dynamic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playSelected();
                showPraise();
            }
        });
        // Jumps straight to the requested page without animation; ViewPager clamps a position
        // outside the list.
        vp_dynamic.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        tv_praise.setOnClickListener(v -> praise());
        // Needed for start position 0, where setCurrentItem raises no page-change event; it also
        // sets the first result.
        showPraise();
    }

    /** Only the shown page's video plays. */
    private void playSelected() {
        // Only the pager's attached children are visited, which are the current page and the
        // neighbours it keeps; the one matching the current item plays and the others pause.
        for (int i = 0; i < vp_dynamic.getChildCount(); i++) {
            View page = vp_dynamic.getChildAt(i);
            if (!(page instanceof DynamicVideoLayout)) continue;
            DynamicVideoLayout video = (DynamicVideoLayout) page;
            DynamicModel item = list.get((Integer) page.getTag());
            // equals compares the Integer tag by value with the boxed current item.
            if (page.getTag().equals(vp_dynamic.getCurrentItem())) video.play(item.description, item.videoUrl);
            else video.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the players are kept and resume only when play is called
        // again.
        for (int i = 0; i < vp_dynamic.getChildCount(); i++) {
            if (vp_dynamic.getChildAt(i) instanceof DynamicVideoLayout) ((DynamicVideoLayout) vp_dynamic.getChildAt(i)).pause();
        }
    }

    private DynamicModel current() {
        int i = vp_dynamic.getCurrentItem();
        // Guards the empty list, where the current item is 0 but there is no element, so callers
        // get null instead of an exception.
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    private void showPraise() {
        DynamicModel item = current();
        // A filled heart marks praise state 1 and an outline marks any other state, followed by
        // the count; for example, state 1 with count 7 shows "♥ 7".
        tv_praise.setText(item == null ? "" : (item.getPraiseState() == 1 ? "♥ " : "♡ ") + item.getPraiseCount());
        // Refreshed on every label update, so the opener receives the list with any local praise
        // changes and the last shown page, even when the user leaves with back.
        setResult(RESULT_OK, new Intent().putExtra("data", JsonUtils.toJson(list))
                .putExtra("position", vp_dynamic.getCurrentItem()));
    }

    private void praise() {
        final DynamicModel item = current();
        // No request is sent when there is no post or when it is already praised.
        if (item == null || item.getPraiseState() == 1) return;
        ApiGenerator.createService(NearbyApi.class).praiseBlog(item.getId())
                .compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Changes the object held in list, so the pages and the next result see
                        // it; for example, count 7 becomes 8 and state becomes 1, which also
                        // blocks a second request.
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        item.setPraiseState(1);
                        showPraise();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }
}
