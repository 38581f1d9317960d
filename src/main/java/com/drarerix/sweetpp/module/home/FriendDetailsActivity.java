/*
 * Shows a user's profile page: it reads the user id from the launching intent, fills the header
 * early from a Realm-cached follow-list entry if one exists, then fetches the full details and the
 * gift list in one chained request and binds them to the header, price labels, growth values and a
 * two-page pager of gifts and blogs. The page behaves differently for the signed-in user's own id
 * (edit button, value bar, post-blog entry, no bottom bar) than for anyone else's (more menu with
 * report and blacklist, plus follow, chat and video call). A single muted, looping KSYTextureView
 * is created in initView and moved between the small header frame and a full cover frame on tap,
 * and the lifecycle methods pause, resume and release it. friendInfo stays null until the details
 * arrive, and follow, chat, video call and the more menu do nothing while it is null.
 */
package com.drarerix.sweetpp.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.luck.picture.lib.widget.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.GrowingItemView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.TitleLayout;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.blogs.FriendBlogView;
import com.drarerix.sweetpp.utils.AppBarStateChangeListener;

import app.data.ModelRepository;
import core.app.data.api.RelationApi;
import app.data.UserApi;
import lib.app.common.data.store.EventBus;
import app.config.data.entity.FollowListItem;
import app.model.GiftInfo2;
import app.module.model.data.bean.GrowingInfo;
import app.config.data.entity.PageInfo;
import core.app.data.model.bean.ReportReason;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;
import app.main.nav.call.CallLauncher;

import app.base.common.utils.ImageLoader2;
import lib.common.base.util.MediaUtils;
import lib.common.base.util.ScreenUtils;
import app.base.lib.utils.StatusBarUtils;
import app.base.common.util.ToastUtil;
import app.base.lib.util.ImageLoader;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.RealmResults;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the prepared, error and info listener to videoPlayer in initView, so those player
 * callbacks arrive on this activity.
 */
public class FriendDetailsActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener {

    /**
     * Intent extra key for the profile's user id; init closes the page when the extra is missing
     * or empty.
     */
    public static final String EXTRA_FRIEND_ID = "friendid";

    @BindView(R.id.title_bar)
    public TitleLayout mTitleBar;

    @BindView(R.id.btn_follow)
    public Button mBtnFollow;

    @BindView(R.id.bottom_bar)
    public View mBottomBar;

    /**
     * Not bound by ButterKnife: it is created in initView, reparented between flVideoHead and
     * flVideoCover, released and set to null in onDestroy.
     */
    public KSYTextureView videoPlayer;

    @BindView(R.id.fl_video_cover)
    public FrameLayout flVideoCover;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.fl_video_head)
    public FrameLayout flVideoHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_gender_age)
    public TextView tvGenderAge;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.tv_video_price)
    public TextView tvVideoPrice;
    @BindView(R.id.tv_audio_price)
    public TextView tvAudioPrice;
    @BindView(R.id.flag_layout)
    public LinearLayout flagLayout;
    @BindView(R.id.vp_content)
    public ViewPager vp_content;

    public ViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.tv_dynamic_num)
    public TextView tv_dynamic_num;
    @BindView(R.id.tv_msg_price)
    public TextView tv_msg_price;

    @BindView(R.id.btn_video)
    public Button btnVideo;

    @BindView(R.id.btn_chat)
    public Button btnChat;

    @BindView(R.id.tab_info)
    public TextView tab_info;
    @BindView(R.id.tab_dynamic)
    public TextView tab_dynamic;
    @BindView(R.id.line_info)
    public View line_info;
    @BindView(R.id.line_dynamic)
    public View line_dynamic;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.scrollView)
    public JudgeNestedScrollView scrollView;

    @BindView(R.id.value_bar)
    public LinearLayout value_bar;
    @BindView(R.id.ll_blog_send)
    public View ll_blog_send;


    @BindView(R.id.giv_rich_value)
    public GrowingItemView givRichValue;
    @BindView(R.id.giv_charm_value)
    public GrowingItemView givCharmValue;
    @BindView(R.id.giv_fans_value)
    public GrowingItemView givFansValue;

    @BindView(R.id.divider1)
    public View divider1;

    /**
     * Full details from the server, null until loadDetails binds them; follow and blacklist states
     * are changed on this object after successful calls, so the next toggle picks the opposite
     * action.
     */
    public UserInfo friendInfo;
    public LoadingDialog loadingDialog;
    public String friendId = null;
    /**
     * Set through setNeedReload, read by onResume only on the user's own profile, and cleared at
     * the start of every loadDetails.
     */
    public boolean needReload = false;
    public boolean isSelf;
    /**
     * Detached copy of the cached follow-list entry for this id, or null when none is cached; it
     * feeds the early header fill and drives the cache deletion in onDestroy.
     */
    public FollowListItem friendUser;

    public FriendGiftView giftView;
    public FriendBlogView blogView;
    /**
     * Appended to the growth-value page addresses in initView's click handlers; it is set in
     * bindFriendInfo, so it has no value before the details load.
     */
    public String friendUserId;

    @BindString(R.string.gender_female)
    public String female;

    @BindString(R.string.gender_male)
    public String male;

    /**
     * Only a flag: the reload itself happens on the next onResume, and only when isSelf is true.
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    @Override
    public boolean showTitleBar() {
        return false;  //已经单独编写
    }

    /**
     * 获取页面布局内容
     *
     * @return view
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_friend_details;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra(EXTRA_FRIEND_ID);
        }
        // Without an id nothing can be loaded, so the page shows a parameter error and finishes;
        // the return keeps the rest of init from running on a finishing activity.
        if (TextUtils.isEmpty(friendId)) {
            ToastUtil.showRes(R.string.param_error);
            finish();
            return;
        }
        UserInfo userInfo = UserApi.getCurrentUser();
        // True only when a user is signed in and its id equals friendId; with no current user
        // every profile is treated as someone else's.
        isSelf = userInfo != null && friendId.equals(userInfo.getUserId());
        if (isSelf) {
            // Own profile: the right-side Edit text reaches onClick as tv_title_right, and the app
            // bar gets 74dp more than the screen width to make room for the value bar shown below.
            mTitleBar.setRightText(R.string.edit, this);
            appbar_layout.getLayoutParams().height = ScreenUtils.screenWidth + ScreenUtils.dp2px(74.0F);
        } else {
            // Other users: the right icon reaches onClick as iv_title_right and opens the more
            // menu, and the header stays square; the async chat-SDK user lookup is started with no
            // callback, so its result is not used here.
            mTitleBar.setRightButton(R.mipmap.ic_more_option, this);
            appbar_layout.getLayoutParams().height = ScreenUtils.screenWidth;
            NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);


        }

        mBottomBar.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        ll_blog_send.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        divider1.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        value_bar.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        // Looks up cached follow-list rows whose userid matches; when several match only the first
        // is used.
        RealmResults<FollowListItem> results = EventBus.getRealm()
                .where(FollowListItem.class)
                .equalTo("userid", friendId)
                .findAll();
        if (!results.isEmpty()) {
            friendUser = results.first();
        }
        if (friendUser != null) {
            // copyFromRealm gives an unmanaged copy, so its fields stay readable after onDestroy
            // deletes the managed rows inside its transaction.
            friendUser = EventBus.getRealm().copyFromRealm(friendUser);
            bindUserInfo(friendUser);
        }

        // Created before loadDetails because loadDetails shows it straight away.
        loadingDialog = new LoadingDialog(this);
        loadDetails();
    }

    /**
     * Picks the own-details or public-details request by isSelf, then uses flatMap so the
     * gift-list request starts only after details arrive and bindFriendInfo has run. A failure in
     * either request ends in the single onError, which shows the message and closes the loading
     * dialog.
     */
    private void loadDetails() {
        // Cleared first so a reload started from onResume does not repeat on the next resume
        // unless setNeedReload(true) is called again.
        needReload = false;
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        loadingDialog.show();

        (isSelf ? UserApi.getMyDetails(friendId) : UserApi.getUserDetails(friendId))
                .flatMap(new Function<UserInfo, SingleSource<List<GiftInfo2>>>() {
                    @Override
                    public SingleSource<List<GiftInfo2>> apply(UserInfo userInfo) throws Exception {
                        bindFriendInfo(userInfo);
                        return ModelRepository.getGiftList(friendId);
                    }
                })
                .subscribe(new ApiCallback2<List<GiftInfo2>>() {
                    @Override
                    public void onSuccess(List<GiftInfo2> list) {
                        // giftView is created in initView; the check covers a result arriving when
                        // it is not set.
                        if (giftView != null) {
                            giftView.setGifts(list);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showText(msg);
                        loadingDialog.dismiss();
                    }
                });
    }


    @Override
    public void initView() {
        // White status bar text over the dark header image; on Lollipop and later the status bar
        // itself is made transparent.
        isStatusBarTextBlack = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(this, 0);
        }
        // The title bar starts transparent with a white back icon; applyTitleStyle switches it
        // when the app bar collapses.
        mTitleBar.setLeftButton(0, R.mipmap.ic_back_white, this);
        mTitleBar.setBarBackgroundColor(0);

        // Built in code instead of bound so it can be added to flVideoHead or flVideoCover as
        // needed; it fills whichever frame holds it.
        videoPlayer = new KSYTextureView(this);
        RelativeLayout.LayoutParams mVideoLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoPlayer.setLayoutParams(mVideoLayoutParams);

        // Looping and muted, so the header preview plays silently until the user taps it.
        videoPlayer.setLooping(true);
        videoPlayer.setVolume(0, 0);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setVideoScalingMode(2);

        // Header frame and avatar image are square, as tall as the screen is wide.
        flVideoHead.getLayoutParams().height = ScreenUtils.screenWidth;
        ivHead.getLayoutParams().height = ScreenUtils.screenWidth;
        setSupportActionBar(toolbar);

        scrollView.setNeedScroll(false);
        // Only the fully collapsed state switches to dark icons on white; expanded and the
        // in-between states both keep white icons on a transparent bar.
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    applyTitleStyle(false);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    applyTitleStyle(true);
                } else {
                    //中间状态
                    applyTitleStyle(false);
                }
            }
        });


        givRichValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://server.example/user/caifu_desc.php?userid=" + friendUserId;
                Navigator.openBrowser(FriendDetailsActivity.this, url,
                        FriendDetailsActivity.this.getString(R.string.rich_value), true);
            }
        });

        givCharmValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://server.example/user/meili_desc.php?userid=" + friendUserId;
                Navigator.openBrowser(FriendDetailsActivity.this, url,
                        FriendDetailsActivity.this.getString(R.string.charm_value), true);
            }
        });

        givFansValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fans list opens only on the user's own profile; on other profiles the tap
                // does nothing.
                if (isSelf) {
                    String url = "https://server.example/user/funslist.php";
                    Navigator.openBrowser(FriendDetailsActivity.this, url, null, true);
                }
            }
        });


        // Stored flag, false by default; when true the video call button and its spacer are
        // hidden.
        boolean LIMITED = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
        findViewById(R.id.space_video).setVisibility(LIMITED ? View.GONE : View.VISIBLE);
        btnVideo.setVisibility(LIMITED ? View.GONE : View.VISIBLE);

        //初始化viewpager
        viewPagerAdapter = new ViewPagerAdapter();
        // Page order matters: selectTab and onClick treat index 0 as the info tab (gift view) and
        // index 1 as the dynamic tab (blog view).
        List<View> views = new ArrayList<>();
        giftView = new FriendGiftView(this);
        blogView = new FriendBlogView(this);
        views.add(giftView);
        views.add(blogView);
        viewPagerAdapter.setViews(views, null);
        vp_content.setAdapter(viewPagerAdapter);
        // 页面切换时更新标签状态
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes the pager instead of
                // tapping a tab.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * isScroll true means the app bar is collapsed: dark back and more icons, white background, a
     * divider and black title; false restores white icons and title on a transparent bar.
     */
    private void applyTitleStyle(boolean isScroll) {
        mTitleBar.setLeftImage(isScroll ? R.mipmap.icon_back : R.mipmap.ic_back_white);
        mTitleBar.setRightImage(isScroll ? R.mipmap.ic_more_black_option : R.mipmap.ic_more_option);
        mTitleBar.setBackgroundResource(isScroll ? R.color.white : R.color.transparent);
        mTitleBar.setDividerColor(isScroll ? R.color.common_window_background : R.color.transparent);
        mTitleBar.titleView.setTextColor(ContextCompat.getColor(this, isScroll ? R.color.black : R.color.white));
    }

    @Override
    @OnClick({R.id.tv_title_right, R.id.iv_title_right, R.id.rl_info, R.id.rl_dynamic})
    public void onClick(View view) {
        // The base class handler runs first for every click; the cases below cover the two tab
        // rows and the two title-bar right-side items.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_info:
                // Highlights the tab at once and also switches the page; the page change fires
                // onPageSelected, which applies the same highlight again.
                selectTab(0);
                vp_content.setCurrentItem(0);
                break;
            case R.id.rl_dynamic:
                selectTab(1);
                vp_content.setCurrentItem(1);
                break;
            case R.id.iv_title_right:
                showMoreMenu();
                break;

            case R.id.tv_title_right:
                Navigator.openEditMain(FriendDetailsActivity.this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 101 is forwarded to the blog page; every other
        // result is ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (blogView != null) {
                        blogView.handleActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Index 0 highlights the info tab and shows its underline; any other index highlights the
     * dynamic tab instead.
     */
    private void selectTab(int index) {
        tab_info.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.color_black_333333 : R.color.gray_ccbdb1));
        tab_dynamic.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.gray_ccbdb1 : R.color.color_black_333333));
        line_info.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        line_dynamic.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when a stored follow-list entry was found in init. It deletes every stored
        // entry with that user id.
        if (friendUser != null) {
            EventBus.getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FollowListItem> itemList = realm.where(FollowListItem.class)
                            .equalTo("userid", friendUser.getUserId())
                            .findAll();
                    if (!itemList.isEmpty()) {
                        for (FollowListItem followItem : itemList) {
                            followItem.deleteFromRealm();
                        }
                    }
                }
            });
        }
        // The field is set to null after release so the null checks in onPause and onResume skip
        // the player.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
    }

    @OnClick({R.id.btn_follow, R.id.btn_chat, R.id.ll_blog_send, R.id.fl_video_cover, R.id.fl_video_head, R.id.btn_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                toggleFollow();
                break;
            case R.id.btn_chat:
                // Chat, like the video call below, needs the loaded details for the user id, so
                // taps before loading finishes are ignored.
                if (friendInfo == null) {
                    return;
                }
                NimUIKit.startP2PSession(this, friendInfo.getUserId());
                break;
            case R.id.ll_blog_send:
                Navigator.openPostImgDynamic(this, 2);
                break;
            case R.id.btn_video:
                if (friendInfo != null) {
                    CallLauncher.startCall(this, friendInfo.getUserId(), AVChatType.VIDEO);
                }
                break;

            // Tapping the header preview moves the player into the full-size cover with sound on:
            // runInBackground is called before the player leaves its parent, runInForeground after
            // it is added to the new one, then playback starts again.
            case R.id.fl_video_head:
                videoPlayer.setVolume(1, 1);
                flVideoCover.setVisibility(View.VISIBLE);
                videoPlayer.runInBackground(true);
                flVideoHead.removeAllViews();
                flVideoCover.addView(videoPlayer);
                videoPlayer.runInForeground();
                videoPlayer.start();
                break;

            // Reverse of the header tap: the cover hides, the sound is muted, and the player goes
            // back into the header frame with the same background and foreground order.
            case R.id.fl_video_cover:
                flVideoCover.setVisibility(View.GONE);
                videoPlayer.setVolume(0, 0);
                videoPlayer.runInBackground(true);
                flVideoCover.removeAllViews();
                flVideoHead.addView(videoPlayer);
                videoPlayer.runInForeground();
                videoPlayer.start();
                break;
        }
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.e("live onError", "video reload Exception");
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the player is actually playing; on versions below Android N it also
        // calls runInBackground(false).
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                videoPlayer.runInBackground(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the details only when setNeedReload(true) was called and this is the user's
        // own profile.
        if (needReload && isSelf) {
            loadDetails();
        }
        // Resumes playback whenever the player reports it can play, whether or not it was playing
        // before the pause.
        if (videoPlayer != null && videoPlayer.isPlayable()) {
            videoPlayer.runInForeground();
            videoPlayer.start();
        }
    }

    /**
     * Early header fill from the cached follow-list entry before the network result: avatar,
     * gender icon (1 gives the male icon, any other value the female icon), age, video price, name
     * and flags at their stated sizes. The growth items get only their titles here, until
     * bindFriendInfo fills in server values.
     */
    private void bindUserInfo(FollowListItem userInfo) {
        ImageLoader.display(userInfo.getAvatar(), ivHead);
        givRichValue.setGrowing(new GrowingInfo(getString(R.string.rich_value)));
        givCharmValue.setGrowing(new GrowingInfo(getString(R.string.charm_value)));
        givFansValue.setGrowing(new GrowingInfo(getString(R.string.fans_value)));
        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.getGender() == 1 ?
                        R.mipmap.ic_male : R.mipmap.ic_female, 0, 0, 0);
        tvGenderAge.setText(getString(R.string.format_age, userInfo.getAge()));

        tvVideoPrice.setText(userInfo.getVideoPrice());

        tvName.setText(userInfo.getNickname());
        showFlagImagesWithSize(userInfo.getFlags());
    }

    /**
     * Runs inside loadDetails' flatMap step; a null result stores null in friendInfo and leaves
     * the page as it was.
     */
    private void bindFriendInfo(UserInfo userInfo) {
        friendInfo = userInfo;
        if (friendInfo == null) {
            return;
        }

        // The video URL is turned into a path by MediaUtils; only a non-empty path puts the player
        // in the header and starts async preparation, and a failed setDataSource only prints the
        // stack trace, leaving the header frame empty.
        String path = MediaUtils.getInstance().getVideoPath(this, userInfo.getVideoUrl());
        if (!TextUtils.isEmpty(path)) {
            flVideoHead.removeAllViews();
            flVideoHead.setVisibility(View.VISIBLE);
            flVideoHead.addView(videoPlayer);
            try {
                videoPlayer.setDataSource(path);
                videoPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        friendUserId = friendInfo.getUserId();
        // A follow state of 0 means not followed, so the button offers Follow with the unfollow
        // icon; any other value offers Unfollow with the follow icon.
        mBtnFollow.setText(friendInfo.getFollowState() == 0 ? R.string.follow : R.string.unfollow);
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0,
                friendInfo.getFollowState() == 0 ? R.mipmap.ic_unfollow : R.mipmap.ic_follow, 0, 0);
        ImageLoader.display(userInfo.getAvatar(), ivHead);

        // Growth entries map to rich, charm and fans by position; for example a list of two
        // entries sets rich and charm and leaves fans as it was, and entries beyond the third are
        // ignored.
        if (userInfo.getGrowingList() != null && !userInfo.getGrowingList().isEmpty()) {
            GrowingItemView[] items = {givRichValue, givCharmValue, givFansValue};
            for (int i = 0; i < userInfo.getGrowingList().size() && i < items.length; i ++) {
                GrowingInfo growing = userInfo.getGrowingList().get(i);
                items[i].setGrowing(growing);

            }
        }


        tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                userInfo.getGender() == 1 ?
                        R.mipmap.ic_male : R.mipmap.ic_female, 0, 0, 0);
        tvGenderAge.setText(getString(R.string.format_age, userInfo.getAge()));
        // An empty video price hides its label; the text is set either way.
        if (TextUtils.isEmpty(userInfo.getVideoPrice()) || userInfo.getVideoPrice().equals("")) {
            tvVideoPrice.setVisibility(View.GONE);
        }
        tvVideoPrice.setText(userInfo.getVideoPrice());

        if (TextUtils.isEmpty(userInfo.getMsgPrice()) || userInfo.getMsgPrice().equals("")) {
            tv_msg_price.setVisibility(View.GONE);
        }
        tv_msg_price.setText(userInfo.getMsgPrice());
        tvAudioPrice.setText(userInfo.getAudioPrice());
        tvName.setText(userInfo.getNickname());
        // Server flags go through showFlagImages, which scales every flag to 16dp high, unlike the
        // stated sizes used for cached flags.
        showFlagImages(userInfo.getFlags());
        if (giftView != null) {
            giftView.updateInfo(userInfo, isSelf);
        }
        if (blogView != null) {
            blogView.showBlogs(userInfo, isSelf);
        }
        // The dynamic count is the size of the blog list in the loaded details; it is left
        // unchanged when that list is missing.
        if (userInfo.getBlogInfo() != null && userInfo.getBlogInfo().getBlogs() != null) {
            tv_dynamic_num.setText(String.valueOf(userInfo.getBlogInfo().getBlogs().size()));
        }
    }

    //展示旗帜
    private void showFlagImages(List<PageInfo> mPageInfoList) {
        // Rebuilds the flag row on each call. Each flag is 16dp high with its width scaled to keep
        // the aspect ratio using integer math: a 60 by 20 flag gives 60*16/20 = 48dp wide. Null
        // entries and entries with a zero width or height are skipped, so the division never gets
        // zero, and each image gets a 5dp right margin.
        flagLayout.removeAllViews();
        if (mPageInfoList == null || mPageInfoList.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        ImageView imageView;
        for (int i = 0; i < mPageInfoList.size(); i++) {
            if (mPageInfoList.get(i) == null ||
                    mPageInfoList.get(i).getWidth() == 0 || mPageInfoList.get(i).getHeight() == 0) {
                continue;
            }
            imageView = new ImageView(this);
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    (mPageInfoList.get(i).getWidth() * 16 / mPageInfoList.get(i).getHeight()), metrics);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
            ImageLoader.displayWithScale(mPageInfoList.get(i).getUrl(), imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    private void showFlagImagesWithSize(List<PageInfo> mPageInfoList) {
        // Rebuilds the flag row using each entry's width and height as dp directly: a 60 by 20
        // entry is loaded at 60dp by 20dp in pixels into a wrap-content view, with a 5dp right
        // margin.
        flagLayout.removeAllViews();
        if (mPageInfoList == null || mPageInfoList.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width;
        int height;
        ImageView imageView;
        for (int i = 0; i < mPageInfoList.size(); i++) {
            imageView = new ImageView(this);
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    mPageInfoList.get(i).getWidth(), metrics);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    mPageInfoList.get(i).getHeight(), metrics);
            ImageLoader2.displayWithSize(mPageInfoList.get(i).getUrl(), imageView, width, height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * The flag comes from the menu's blacklist state: true removes at once with no dialog, and
     * false first asks for confirmation.
     */
    private void toggleBlacklist(boolean removeFromBlacklist) {
        if (removeFromBlacklist) {
            removeFromBlacklist();
        } else {
            confirmBlacklist();
        }
    }

    /**
     * On success the local state becomes 0, so the next more menu offers blacklisting again; a
     * failure only shows a toast, and no loading dialog is shown.
     */
    private void removeFromBlacklist() {
        RelationApi.removeBlacklist(friendInfo.getUserId())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showText("移除黑名单成功");
                        friendInfo.setBlacklistState(0);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showText("移除黑名单失败");
                    }
                });
    }

    /**
     * Ignored until details load; a follow state of 0 follows, and any other value unfollows.
     */
    private void toggleFollow() {
        if (friendInfo == null) {
            return;
        }
        if (friendInfo.getFollowState() == 0) {
            followFriend();
        } else {
            unfollowFriend();
        }
    }

    /**
     * On success it updates the local state and the button, and raises the fans count by one in
     * place instead of reloading, so 10 becomes 11; a failure shows the server message and leaves
     * everything as it was.
     */
    private void followFriend() {
        loadingDialog.show();
        UserApi.follow(friendInfo.getUserId())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showRes(R.string.follow_success);
                        friendInfo.setFollowState(1);
                        mBtnFollow.setText(R.string.unfollow);
                        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_follow, 0, 0);
                        GrowingInfo growingItem = givFansValue.getGrowing();
                        if (growingItem != null) {
                            growingItem.setValue(growingItem.getValue() + 1);
                        }
                        givFansValue.setGrowing(growingItem);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showText(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void unfollowFriend() {
        loadingDialog.show();
        UserApi.unfollow(friendInfo.getUserId())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showRes(R.string.del_follow_success);
                        friendInfo.setFollowState(0);
                        mBtnFollow.setText(R.string.follow);
                        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_unfollow, 0, 0);
                        GrowingInfo growingItem = givFansValue.getGrowing();
                        // Lowers the fans count by one but never below zero: 5 becomes 4, while 0
                        // stays 0.
                        if (growingItem != null && growingItem.getValue() > 0) {
                            growingItem.setValue(growingItem.getValue() - 1);
                        }
                        givFansValue.setGrowing(growingItem);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showText(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void showMoreMenu() {
        if (friendInfo == null) {
            return;
        }
        // A blacklist state of 1 means blocked. The value is read once when the menu opens, and it
        // picks both the second item's label and which action toggleBlacklist takes.
        boolean inBlacklist = friendInfo.getBlacklistState() == 1;
        new ActionSheetDialog(this)
                .create()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportMenu();
                    }
                })
                .addSheetItem(inBlacklist ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toggleBlacklist(inBlacklist);
                            }
                        })
                .show();
    }

    /**
     * Only the positive button calls addToBlacklist; cancelling or tapping outside just closes the
     * dialog.
     */
    private void confirmBlacklist() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.black_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addToBlacklist();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * On success the local state becomes 1, so the next more menu offers removal; there is no
     * loading dialog, and a failure only shows a toast.
     */
    private void addToBlacklist() {
        RelationApi.addBlacklist(friendInfo.getUserId())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showText("加入黑名单成功");
                        friendInfo.setBlacklistState(1);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showText("加入黑名单失败");
                    }
                });
    }

    private void showReportMenu() {
        // The reasons come from ReportReason.list(); the code of the tapped reason is sent, and
        // the dialog closes even when the adapter returns no item.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ReportReason.list());
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason item = adapter.getItem(which);
                        if (item != null) {
                            reportFriend(item.code);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the loading dialog for the request and closes it on both success and failure, each
     * with its own message.
     */
    private void reportFriend(int reason) {
        loadingDialog.show();
        RelationApi.report(friendInfo.getUserId(), reason)
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showRes(R.string.tip_off_success);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showRes(R.string.tip_off_failed);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Ignored until details load; item 0 of the call-type list starts a video call, and any other
     * item starts an audio call.
     */
    private void showCallTypeDialog() {
        if (friendInfo == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(R.array.call_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallLauncher.startCall(FriendDetailsActivity.this, friendInfo.getUserId(),
                                which == 0 ? AVChatType.VIDEO : AVChatType.AUDIO);
                    }
                })
                .show();
    }
}
