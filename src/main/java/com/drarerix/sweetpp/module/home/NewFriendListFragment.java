/*
 * Shows one tab of a friend list: a grid of FriendItem cards under banner and recommendation
 * headers, with a floating ad and video playback. FriendListPresenter answers a full reload
 * through showSession, which replaces data and headers, and a load-more through showSessions,
 * which appends a page. offset grows by 20 with each page answer and feeds the next load-more.
 * Data is first requested when onVisibleChanged reports a real visibility. After that it is
 * requested by pull to refresh, by load-more, or by refreshIfStale, which reloads after three
 * minutes without a request unless an item tap set skipRefresh. initView builds the presenter,
 * adapter and decoration that all of these use.
 */
package com.drarerix.sweetpp.module.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.home.floatad.FloatAdView;
import com.drarerix.sweetpp.web.BrowserView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import app.data.UserApi;
import lib.app.common.data.model.BannerImage;
import app.config.BannerInfo;
import app.config.data.model.FloatAdData;
import app.config.data.entity.FollowListItem;
import lib.app.core.data.model.UserInfo;
import app.config.data.entity.list.FriendItem;
import lib.app.common.data.store.EventBus;
import app.nav.Navigator;
import lib.app.main.link.ActivityHelper;
import app.friend.ui.FriendListCallback;
import app.friend.ui.item.FriendMultiAdapter;
import lib.app.main.module.home.floatad.FloatAdHelper;
import lib.app.main.mvp.presenter.FriendListPresenter;
import app.ui.view.SessionView;
import app.video.VideoListHelper;
import lib.app.main.widget.GridSpacingItemDecoration;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.base.core.util.image.ImageTransform;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SessionView, FriendListCallback {

    /**
     * Bound views. initView and the callbacks below use them, and onVisibleChanged loads nothing
     * until mRefreshLayout is bound.
     */
    @BindView(R.id.rv_list)
    public RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ad)
    public FloatAdView floatAdView;

    /**
     * Number of grid columns. onCreate reads it from the arguments, but initView overwrites it
     * from the user's layout type. The overwritten value is the one the span lookup and the
     * presenter calls use.
     */
    public int spanCount = DEFAULT_SPAN_COUNT;
    public int pos = DEFAULT_POS;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void init() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void setPageState(int state) {

    }

    /**
     * Repeated calls would otherwise stack a second item decoration and refresh listener on the
     * same views. Without an activity it returns early and leaves initialized false.
     */
    @Override
    public void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Setup runs once. Without a cached user it takes the defaults (one column).
        if (!initialized) {
            presenter = new FriendListPresenter(this);

            userInfo = UserApi.getUserInfo();
            if (userInfo == null) userInfo = new UserInfo();
            // Layout type 1 gives two columns; any other value gives one.
            spanCount = (userInfo.getLayoutType() == 1) ? 2 : 1;
            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            int spaceSize = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            mFriendRecycleView.setLayoutManager(layoutManager);
            friendAdapter = new FriendMultiAdapter(new ArrayList<FriendItem>());
            friendAdapter.setListener(this);
            // The two-column layout uses one gap size on all sides. The one-column layout passes
            // spaceSize and zeros to the longer constructor.
            if (userInfo.getLayoutType() == 1) {
                spaceDecoration = new GridSpacingItemDecoration(spanCount, spaceSize, true);
            } else {
                spaceDecoration = new GridSpacingItemDecoration(spanCount, spaceSize, 0, spaceSize, 0, true);
            }
            mFriendRecycleView.addItemDecoration(spaceDecoration);
            // Load-more is tied to this RecyclerView, so scrolling near the end calls
            // onLoadMoreRequested.
            friendAdapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(friendAdapter);
            friendAdapter.setOnItemClickListener(itemClickListener);
            // Example with two columns: a type-0 item returns 2 and fills the row, any other item
            // returns 1 and shares its row, and a null item also gets 1.
            friendAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    FriendItem item = getFriendAdapter(NewFriendListFragment.this).getItem(position);
                    // Items of type 0 take the full row
                    if (item != null && item.getItemType() == 0) {
                        return getSpanCount(NewFriendListFragment.this);
                    } else {
                        return 1;
                    }
                }
            });
            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);

            initialized = true;
        }
    }

    /**
     * Reads the tab name, column count and pos from the bundle built by newArguments. Without
     * arguments the defaults stay (2 columns, pos 1). A stored column count of 0 becomes 2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argus = getArguments();
        if (argus != null) {
            tabName = argus.getString(KEY_TAB_NAME);
            spanCount = argus.getInt(KEY_SPAN_COUNT, DEFAULT_SPAN_COUNT);
            pos = argus.getInt(KEY_POS, DEFAULT_POS);
        }
        spanCount = (spanCount == 0) ? DEFAULT_SPAN_COUNT : spanCount;
    }

    /**
     * Releases what the fragment holds: the presenter's link to this view, the video helper, and
     * the pages of the web banners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoHelper != null) videoHelper.detach();
        if (browserViews != null) {
            for (BrowserView view : browserViews) view.destroy();
        }
    }

    /**
     * Coming back from hidden triggers a stale check. Hiding only records the state, which
     * onResume then uses to skip its own check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    /**
     * Skipped while a pull refresh is running, so no page is requested from an offset that the
     * refresh is about to reset. The time stamp also counts as a request for refreshIfStale.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadMore(tabName, offset, userInfo, spanCount);
        }
    }

    /**
     * Starts a full reload from offset 0 and stamps the time that refreshIfStale compares against.
     * The second argument is true here, in the position where onVisibleChanged passes the
     * READ_CACHE setting.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onRefresh() {
        offset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null) {
            Log.d("NewFriendListFragment  refreshData", "onRefresh");
            presenter.refresh(tabName, true, userInfo, spanCount, pos, true);
        }
    }

    /**
     * The first resume does nothing. Later resumes reload only when data is stale, and only if the
     * fragment is neither hidden nor last reported invisible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            if (!hidden) {
                if (isVisible() && visibleFlag) {
                    refreshIfStale();
                }
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Failure path from the presenter. When isInit is true it stops a full reload's spinner. When
     * false it marks the pending load-more as failed, so the adapter can offer a retry.
     */
    @Override
    public void setSessionState(String msg, boolean isInit) {
        ToastUtil.show(msg);
        if (isInit) {
            mRefreshLayout.setRefreshing(false);
        } else {
            friendAdapter.loadMoreFail();
        }
    }

    /**
     * Answer to a full reload. Headers are rebuilt in order, banners first and then
     * recommendations. The decoration's header count is set after they are added and before the
     * new data, so it matches the new headers. Example: onRefresh sets offset to 0, this answer
     * raises it to 20, and the next load-more asks from 20.
     */
    @Override
    public void showSession(List<FriendItem> sessions, List<BannerInfo> headViews, List<FollowListItem> recommends, FloatAdData adData) {
        mRefreshLayout.setRefreshing(false);
        friendAdapter.removeAllHeaderView();
        addBannerHeaders(headViews);
        addRecommendHead(recommends);
        showFloatAd(adData);
        spaceDecoration.setHeaderCount(friendAdapter.getHeaderLayoutCount());
        friendAdapter.setNewData(sessions);

        mFriendRecycleView.scrollToPosition(0);
        offset += 20;
    }

    public void showFloatAd(FloatAdData data) {
        if (floatAdView != null) {
            floatAdView.setData(data);
        }
    }

    /**
     * Appends a load-more page. An empty page marks the end of the list. A null page changes
     * nothing, including the load-more state and the offset. Every non-null page adds 20 to
     * offset, even a shorter one.
     */
    @Override
    public void showSessions(List<FriendItem> sessions) {
        if (sessions != null) {
            friendAdapter.addData(sessions);
            if (sessions.size() == 0) {
                friendAdapter.loadMoreEnd();
            } else {
                friendAdapter.loadMoreComplete();
            }
            offset += 20;
        }
    }

    public FriendListPresenter presenter;

    public boolean initialized;
    /**
     * When visible and isReal, it shows the spinner, creates the helpers and reloads using the
     * READ_CACHE setting. A visible call without isReal only reloads when data is stale. Nothing
     * loads while mRefreshLayout is unbound. The visibility is kept in visibleFlag for onResume.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onVisibleChanged(boolean isReal, boolean visible) {
        visibleFlag = visible;
        if (visible && mRefreshLayout != null) {
            if (isReal) {
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                initHelpers();
                boolean isUseCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                Log.d("NewFriendListFragment  refreshData", "onRealVisible");
                presenter.refresh(tabName, isUseCache, userInfo, spanCount, pos, true);
            } else {
                refreshIfStale();
            }
        }
        if (videoHelper != null) {
            if (visible) {
                // Plays on the video paused on hiding, then reports RecyclerView.SCROLL_STATE_IDLE
                // to the video helper; hiding pauses it.
                videoHelper.resumeCurrent();
                videoHelper.onScrollIdle(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pauseCurrent();
            }
        }
    }

    /**
     * Cached user passed with every presenter call; initView makes it non-null.
     */
    public UserInfo userInfo;
    /**
     * Offset of the next load-more page: 0 after onRefresh, plus 20 for each page shown.
     */
    public int offset;
    public FriendMultiAdapter friendAdapter;
    public GridSpacingItemDecoration spaceDecoration;
    /**
     * Frame of the most recent web banner; addWebviewHeader puts its page into this frame.
     */
    public FrameLayout headerFrame;
    /**
     * Created once and reused as the recommendation header across reloads.
     */
    public HomeRecommendHeadView recommendHeadView;
    /**
     * Pages of the current web banners. The list is created with the first web banner, and each
     * page is destroyed and removed whenever the headers are rebuilt.
     */
    public List<BrowserView> browserViews;

    private void addWebviewBanners(List<BannerInfo> webViews) {
        if (webViews != null) {
            for (BannerInfo info : webViews) {
                if ("webview".equals(info.getType())) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                    BrowserView webView = view.findViewById(R.id.webView);
                    webView.loadPage(info.getUrl());
                    webView.setFocusableInTouchMode(false);
                    friendAdapter.addHeaderView(view);
                }
            }
        }
    }

    private void addWebviewHeader(BannerInfo info) {
        // Needs headerFrame and browserViews already set, and addBannerHeaders creates both. Each
        // call replaces the frame's content, while browserViews keeps the pages of the current
        // headers until the next load or onDestroy destroys them.
        BrowserView webView = new BrowserView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50.0F)));
        webView.loadPage(info.getUrl());
        headerFrame.removeAllViews();
        headerFrame.addView(webView);
        browserViews.add(webView);
    }

    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            handleItemClick(adapter, position);
        }
    };

    /**
     * Does nothing for quick repeat taps, for items without a followItem and for type-0 rows.
     * Otherwise onEvent sets skipRefresh before leaving, so the next stale reload is skipped once.
     * The item is then stored with a Realm transaction through EventBus, and its link is opened,
     * or the user's detail page when the link is empty.
     */
    private void handleItemClick(BaseQuickAdapter adapter, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (!DoubleUtils.isFastDoubleClick()) {
            FriendItem friendItem = (FriendItem) adapter.getItem(position);
            if (friendItem == null || friendItem.followItem == null) {
                return;
            }
            if (friendItem.itemType == 0) return;
            onEvent();
            final FollowListItem listItem = friendItem.followItem;
            EventBus.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(listItem);
                }
            });
            String link = listItem.getLink();
            if (!TextUtils.isEmpty(link)) {
                ActivityHelper.openLink(activity, link);
            } else {
                Navigator.openFriendDetails(activity, listItem.getUserId());
            }
        }
    }

    public boolean firstResume = true;
    public String tabName;
    /**
     * Argument keys written by newArguments and read in onCreate.
     */
    public static final String KEY_TAB_NAME = "tabName";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final String KEY_POS = "pos";
    /**
     * Time of the last request of any kind (refresh, load-more or first real visibility), in
     * milliseconds.
     */
    public long lastRefreshTime;
    /**
     * Set by onHiddenChanged; onResume skips its check while this is true.
     */
    public boolean hidden;
    public boolean visibleFlag;
    public FloatAdHelper adHelper;
    public VideoListHelper videoHelper;

    /**
     * Reloads when more than 180000 ms (three minutes) have passed since the last request.
     * Example: a last request at 0 and now at 200000 gives 200000 > 180000, so it reloads, unless
     * skipRefresh is set, in which case the flag is cleared and this one reload is skipped. When
     * data is not stale the flag stays set until a later stale check.
     */
    private void refreshIfStale() {
        long current = System.currentTimeMillis();
        int millis = 180000;
        if ((current - lastRefreshTime) > millis) {
            if (skipRefresh) {
                //如果用户从详情页面返回，则本次不请求数据刷新。
                skipRefresh = false;
            } else {
                onRefresh();
            }
        }
    }

    public boolean skipRefresh = false;

    /**
     * Called by item taps here and in the recommendation header; refreshIfStale reads the flag.
     */
    @Override
    public void onEvent() {
        skipRefresh = true;
    }

    /**
     * Static accessors used by the anonymous span lookup and scroll listener.
     */
    public static FriendMultiAdapter getFriendAdapter(NewFriendListFragment friendFragment) {
        return friendFragment.friendAdapter;
    }

    public static int getSpanCount(NewFriendListFragment friendFragment) {
        return friendFragment.spanCount;
    }

    public static VideoListHelper getVideoHelper(NewFriendListFragment fragment) {
        return fragment.videoHelper;
    }

    public static FloatAdHelper getAdHelper(NewFriendListFragment fragment) {
        return fragment.adHelper;
    }

    public static final int DEFAULT_SPAN_COUNT = 2;
    public static final int DEFAULT_POS = 1;
    public static final int DEFAULT_TAB_SPAN_COUNT = 2;

    /**
     * Builds the bundle that onCreate reads; it must be set as the fragment's arguments before
     * onCreate runs.
     */
    public static Bundle newArguments(String tabName, int spanCount, int pos) {
        Bundle args = new Bundle();
        args.putString(NewFriendListFragment.KEY_TAB_NAME, tabName);
        args.putInt(NewFriendListFragment.KEY_SPAN_COUNT, spanCount);
        args.putInt(NewFriendListFragment.KEY_POS, pos);
        return args;
    }

    /**
     * Adds the recommendation strip after the banners, but only for a non-empty list and an
     * attached activity. The same view is reused, setRecommendList resets its paging for the new
     * list, and its taps call back into onEvent.
     */
    private void addRecommendHead(List<FollowListItem> listItems) {
        if (getActivity() == null) return;
        if (listItems == null) return;
        if (listItems.isEmpty()) return;
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        recommendHeadView.setRecommendList(listItems);
        friendAdapter.addHeaderView(recommendHeadView);
    }

    /**
     * Clears the old headers and destroys the old web pages, then adds one header per banner. Type
     * "image" with at least one image gets a carousel, type "webview" gets a 50dp page, and other
     * types get nothing. The list must not be null.
     */
    private void addBannerHeaders(List<BannerInfo> bannerInfoList) {
        if (friendAdapter != null) {
            friendAdapter.removeAllHeaderView();
        }
        // The pages of the old web banners go with their headers.
        if (browserViews != null) {
            for (BrowserView view : browserViews) view.destroy();
            browserViews.clear();
        }
        if (bannerInfoList.isEmpty()) return;
        for (final BannerInfo bannerInfo : bannerInfoList) {
            View header = null;
            if ("image".equals(bannerInfo.getType()) && bannerInfo.getImages() != null && !bannerInfo.getImages().isEmpty()) {
                header = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, mFriendRecycleView, false);
                Banner banner = (Banner) header;
                banner.setIndicatorGravity(6)
                        .setBannerStyle(1)
                        .setImages(bannerInfo.getImages())
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {

                                // Each image path is one of bannerInfo's BannerImage entries.
                                BannerImage bannerImage = (BannerImage) path;

                                String url = bannerImage.getImageUrl();
                                ImageLoader2.loadImage(url, imageView, new ImageTransform(5));

                            }

                        })
                        .start()
                        .setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int index) {
                                // Banner click positions start at 1
                                if (index < 1 || (index - 1) >= bannerInfo.getImages().size()) {
                                    return;
                                }
                                // Example: index 1 opens the first image's link; index 0, or one
                                // past the list size, is ignored.
                                BannerImage bannerImage = (BannerImage) bannerInfo.getImages().get(index - 1);
                                if (bannerImage == null) {
                                    return;
                                }
                                String link = bannerImage.getLink();
                                ActivityHelper.openLink(getActivity(), link);
                            }
                        });
            } else if ("webview".equals(bannerInfo.getType())) {
                // Each web banner gets a new frame, so several web banners each keep their own
                // page.
                headerFrame = new FrameLayout(getActivity());
                headerFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50.0F)));
                if (browserViews == null) {
                    browserViews = new ArrayList<>();
                }
                addWebviewHeader(bannerInfo);
                header = headerFrame;
            }
            if (header != null) {
                friendAdapter.addHeaderView(header);
            }
        }

    }

    /**
     * Each helper is created only once. The ad helper starts as if scrolling had stopped. The
     * scroll listener passes scroll states to both helpers and tells the video helper which data
     * items are fully visible.
     */
    private void initHelpers() {
        if (videoHelper == null) {
            videoHelper = new VideoListHelper(mFriendRecycleView, R.id.videoView);
        }
        if (adHelper == null) {
            adHelper = new FloatAdHelper(floatAdView);
            adHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int headerCount;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                getVideoHelper(NewFriendListFragment.this).onScrollIdle(newState);
                getAdHelper(NewFriendListFragment.this).onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The header count is read on every scroll, so headers that a later refresh adds
                // or removes are seen.
                headerCount = getFriendAdapter(NewFriendListFragment.this).getHeaderLayoutCount();

                // Adapter positions minus the header count, floored at 0. Example: with 2 headers,
                // position 5 gives 3 and position 1 (a header) gives 0.
                int result = firstVisibleItemPosition - headerCount > 0 ? firstVisibleItemPosition - headerCount : 0;
                int lastResult = lastVisibleItemPosition - headerCount > 0 ? lastVisibleItemPosition - headerCount : 0;

                getVideoHelper(NewFriendListFragment.this).setVisibleRange(result, lastResult);
            }
        });
    }

}
