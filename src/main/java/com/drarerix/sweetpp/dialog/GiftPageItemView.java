/*
 * Shows one gift category as swipeable pages. setGifts splits the list into chunks of 8 and gives
 * each chunk its own 4-column grid RecyclerView with a GiftAdapter. It places these in pager_item
 * through pagerAdapter and links the CirclePageIndicator. Clicking an item selects it in that
 * page's adapter and reports the gift, categoryIndex and current page to SelectListener.
 * pagerAdapter is created in init, so init must run before setGifts or clearPageSelection can use
 * it.
 */
package com.drarerix.sweetpp.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.drarerix.sweetpp.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.main.data.model.bean.gift.GiftItem;
import app.main.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftPageItemView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_gift_hint)
    public TextView tv_gift_hint;
    @BindView(R.id.pager_item)
    public ViewPager pager_item;
    @BindView(R.id.indicator)
    public CirclePageIndicator indicator;
    public ViewPagerAdapter pagerAdapter;
    public int categoryIndex;
    public SelectListener selectListener;

    public GiftPageItemView(@NonNull Context context) {
        super(context);
    }

    public GiftPageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_gift_shop_pager_item;
    }

    public GiftPageItemView setGifts(List<GiftItem> gifts,int categoryIndex){
        this.categoryIndex=categoryIndex;
        // A null list leaves the pager unchanged, though categoryIndex is still updated.
        if (gifts == null) return this;
        List<List<GiftItem>> grouped = new ArrayList<>();
        // For example, 19 gifts give the ranges [0,8), [8,16) and [16,19), so 3 pages. The subList
        // chunks are views over gifts, not copies.
        for (int i = 0; i < gifts.size(); i += 8) {
            int nextExcludeIndex = i + 8;
            grouped.add(gifts.subList(i, nextExcludeIndex >= gifts.size() ? gifts.size() : nextExcludeIndex));
        }
        //分页
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < grouped.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            GiftAdapter adapter = new GiftAdapter();
            // Four columns with 8 items per page make at most two rows per page.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            //设置数据
            adapter.setNewData(grouped.get(i));
            pages.add(recyclerView);
        }
        // This replaces the pager's pages with the new set each time setGifts is called.
        pagerAdapter.setViews(pages, null);
        pager_item.setAdapter(pagerAdapter);
        indicator.setViewPager(pager_item);
        return this;
    }

    /**
     * 清空选择的位置
     */
    public void clearPageSelection(int page){
        if (pagerAdapter==null || pagerAdapter.getViews()==null) return;
        if (pagerAdapter.getViews().size()>page){
            // Each page is a RecyclerView with a GiftAdapter, so this cast matches what setGifts
            // created. A page index at or beyond the page count is ignored.
            GiftAdapter adapter = (GiftAdapter) ((RecyclerView)pagerAdapter.getViews().get(page)).getAdapter();
            // A selected position of -1 means no item is selected.
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void init() {
        super.init();
        pagerAdapter=new ViewPagerAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        GiftAdapter giftAdapter = (GiftAdapter) adapter;
        //选中效果
        if (giftAdapter.getSelectedPosition()==position) return;
        //选择礼物回调
        if (selectListener!=null) selectListener.onGiftSelected(giftAdapter.getItem(position),categoryIndex,pager_item.getCurrentItem());
        // Selection is stored per page adapter, so a selection on another page stays until the
        // caller clears it with clearPageSelection. Clicking the already selected position returns
        // early and sends no callback.
        giftAdapter.setSelectedPosition(position);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener{
        void onGiftSelected(GiftItem giftItem,int giftCategorySelectedIndex,int pageItemSelectedIndex);
    }
}
