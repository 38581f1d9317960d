/*
 * Hosts the community screen: a tab strip over a ViewPager with one BlogListFragment per BlogType,
 * plus a publish button, a "mine" button and a news-tips banner. Blog types come from the
 * Realm-cached CallInfo read in onCreate. If that yields none, initView loads them from the
 * network and fills the pager adapter afterward, and tapping the failure tip reruns that load.
 * Each list page reports scroll states and first follow-list loads back through BlogListCallback,
 * which slides the publish button and clears the unread badge. The fragment registers with the
 * BlogNewsManager singleton in initView for tips and count updates and releases that manager in
 * onDestroy.
 */
package com.drarerix.sweetpp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.widget.LoadingDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.base.BaseMainFragment;

import app.base.lib.util.DiceUtil;
import app.base.common.utils.ImageLoader2;
import app.data.FileDownloader;
import app.config.data.model.CallInfo;
import core.app.data.model.entity.BlogType;
import core.app.data.net.callback.ApiCallback2;
import app.nav.Navigator;
import d.u.d.j.feed.BlogNewsManager;

import io.realm.Realm;

import java.util.List;

/**
 *  描述:社区
 */
public class BlogFragment extends BaseMainFragment implements BlogListCallback, BlogNewsManager.TipsListener,XTabLayout.OnTabSelectedListener {
    @BindView(R.id.tv_fail_tips)
    public View tv_fail_tips;
    @BindView(R.id.btn_send)
    public ImageView btn_send;
    @BindView(R.id.btn_mine)
    public ImageView btn_mine;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.ll_news_tips)
    public LinearLayout ll_news_tips;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_unread)
    public TextView tv_top_unread;

    /**
     * Created in initView; its items start as whatever onCreate read from the cache, possibly
     * null, and are replaced when loadBlogTypes succeeds.
     */
    public BlogPagerAdapter pagerAdapter;
    /**
     * Filled in onCreate from the cache or in loadBlogTypes from the network; null or empty means
     * the pager has no pages yet.
     */
    public List<BlogType> blogTypes = null;

    /**
     * Starts true and changes only through onHiddenChanged, so onResume replays the visible state
     * only after a show has been reported.
     */
    public boolean hidden = true;

    public ToolTipsMsg newsTipsMsg;
    /**
     * Compared with currentPage in onFocusCountChanged; while the two match, count updates are not
     * applied to the badge.
     */
    public int unreadPage;
    public TextView unreadBadge;
    /**
     * Index of the selected pager page, updated by the page-change listener in initView; starts at
     * 0, the first tab.
     */
    public int currentPage;
    public LoadingDialog loadingDialog;

    /**
     * Natural width of btn_send, used as the distance the button slides along X.
     */
    public int sendButtonOffset;
    /**
     * Set after a scroll stop runs hideSendButton, so the next non-idle scroll state runs
     * showSendButton only once rather than on every state change.
     */
    public boolean sendButtonHidden;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {

        // Measuring with UNSPECIFIED gives btn_send its natural width before any layout pass, so
        // the slide distance is known already here.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        btn_send.measure(measureSpec,measureSpec);
        sendButtonOffset = btn_send.getMeasuredWidth();

        pagerAdapter = new BlogPagerAdapter();
        pagerAdapter.setItems(blogTypes);
        viewPager.setAdapter(pagerAdapter);


        // With no cached types the pager starts empty and the types are fetched; otherwise the
        // failure tip is hidden straight away.
        if(blogTypes == null || blogTypes.isEmpty()){
            loadBlogTypes();
        }else{
            tv_fail_tips.setVisibility(View.GONE);
        }


        // Extends RealVisibleOnPageChangeListener so its own page handling still runs through
        // super, while currentPage tracks the selection for onFocusCountChanged.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        // Registers for tips and focus-count callbacks; the release call in onDestroy is the
        // matching step.
        BlogNewsManager.getInstance().setTipsListener(this);
    }

    /**
     * Builds one page per BlogType, titled by that type's title.
     */
    public class BlogPagerAdapter extends BaseFragmentPagerAdapter<BlogType>{

        public BlogPagerAdapter() {
            super(getActivity(), getChildFragmentManager());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getItemData(position).getTitle();
        }

        @Override
        public Fragment createFragment(int position, BlogType item) {
            // Only the page at position 0 is created with autoLoad set; with three types, for
            // example, tabs 1 and 2 get false.
            boolean autoLoad = position == 0;

            Bundle bundle = new Bundle();
            // BlogListFragment.parseBundle reads this "type" key into listType, which it sends
            // with every load request.
            bundle.putString("type",item.getType());


            BlogListFragment fragment = (BlogListFragment) BasePagerFragment.newInstance(context, BlogListFragment.class,bundle,autoLoad);
            // Lets the list page report scroll states and follow-list loads back to this fragment.
            fragment.setCallback(BlogFragment.this);

            return fragment;
        }
    }

    /**
     * Shows a loading dialog and fetches CallInfo. On success with types it swaps them into the
     * pager; on error or an empty list it shows tv_fail_tips, whose tap calls this again. The
     * dialog is dismissed on every path.
     */
    private void loadBlogTypes() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        FileDownloader.getInstance().loadCallInfo(new ApiCallback2<CallInfo>() {
            @Override
            public void onSuccess(CallInfo info) {
                // A null info leaves blogTypes unchanged, so a cached list, if any, is kept.
                if(info != null){
                    blogTypes = info.getBlogTypes();
                }

                if(blogTypes == null || blogTypes.isEmpty()){
                    tv_fail_tips.setVisibility(View.VISIBLE);
                }else{
                    pagerAdapter.setItems(blogTypes);
                    // notifyDataSetChanged makes the ViewPager pick up the new item count after
                    // setItems.
                    pagerAdapter.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the first cached CallInfo; copyFromRealm gives an unmanaged copy, so its blog
        // types stay readable after store.close() below.
        Realm store = Realm.getDefaultInstance();
        CallInfo callInfo = store.where(CallInfo.class).findFirst();
        if(callInfo != null){
            callInfo = store.copyFromRealm(callInfo);
        }

        if(callInfo != null){
            blogTypes = callInfo.getBlogTypes();
        }

        store.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the setTipsListener call in initView.
        BlogNewsManager.getInstance().release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When visible, passes false through super.onHiddenChanged again so the base class's shown
        // handling also runs on resume.
        if(!hidden){
            onHiddenChanged(false);
        }
    }

    @OnClick({R.id.btn_send, R.id.btn_mine, R.id.ll_news_tips, R.id.tv_fail_tips})
    public void onViewClicked(View view) {
        // Ignores taps that DoubleUtils judges too soon after the last one, on top of the
        // debouncing in the view binding.
        if(DoubleUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.btn_send:
                openPublishPage();
                break;
            case R.id.btn_mine:
                startActivity(new Intent(getActivity(), BlogMineActivity.class));
                break;
            case R.id.ll_news_tips:
                // Clears the pending tips in the manager and hides the banner before opening the
                // news list.
                BlogNewsManager.getInstance().clearNewsTips();
                ll_news_tips.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), BlogNewsActivity.class));
                break;
            case R.id.tv_fail_tips:
                loadBlogTypes();
                break;
        }
    }

    private void openPublishPage() {
        // Type 2 is passed unchanged to the publish page.
        int type = 2;
        Navigator.openPostImgDynamic(getActivity(), type);
    }

    /**
     * Shows count on the focus badge and returns true. It returns false when currentPage equals
     * unreadPage or when updating the badge throws. A count of 0 or less hides the badge but still
     * sets its text.
     */
    @Override
    public boolean onFocusCountChanged(int count) {
        if(currentPage == unreadPage) return false;

        try {
            unreadBadge.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            unreadBadge.setText(String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
            // The badge was not shown, so the count is not reported as handled.
            return false;
        }

        return true;
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onListScrolled(BlogListFragment fragment, int newState) {
        // btn_send is null once the view bindings are cleared, so late scroll events are ignored.
        if(btn_send == null) return;

        // On stop btn_send returns to translationX 0; the next scroll slides it out once.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            hideSendButton();
            sendButtonHidden = true;
        }else if(sendButtonHidden){
            showSendButton();
            sendButtonHidden = false;
        }
    }

    /**
     * Animates translationX from 0 to sendButtonOffset over 300 ms, moving the button right by its
     * own width.
     */
    public void showSendButton() {
        DiceUtil.animate(btn_send, "translationX", 0, sendButtonOffset, 300, new LinearInterpolator()).start();
    }

    public void hideSendButton() {
        // Reverse of showSendButton: animates translationX from sendButtonOffset back to 0 over
        // 300 ms.
        DiceUtil.animate(btn_send, "translationX", sendButtonOffset, 0, 300, new LinearInterpolator()).start();
    }

    /**
     * Called when a "follow" list loads its first page: empties and hides the badge and resets the
     * manager's focus count.
     */
    @Override
    public void onFollowListLoaded() {
        if(unreadBadge != null){
            unreadBadge.setText("");
            unreadBadge.setVisibility(View.GONE);
        }

        BlogNewsManager.getInstance().clearFocusCount();
    }

    @Override
    public void onTipsReceived(ToolTipsMsg msg) {
        // A null message leaves the banner as it is.
        if(msg == null) return;

        ll_news_tips.setVisibility(View.VISIBLE);
        ImageLoader2.displayImage(msg.avatar,iv_head);
        tv_tips.setText(msg.content);
        // number is converted to a String because passing an int to setText would be read as a
        // string resource id.
        tv_top_unread.setText(String.valueOf(msg.number));
    }
}
