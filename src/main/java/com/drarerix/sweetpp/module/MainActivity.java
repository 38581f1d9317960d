/*
 * init builds the five tab fragments, attaches the tab listener and selects the tab from the
 * intent; onTabSelected then adds or shows that fragment. The three start-up notices are fetched
 * together in loadNotices and walked by showNextNotice through noticeStep. onDialogResult resumes
 * that walk whenever a notice dialog reports 102, 103 or 104. Server prompts arrive as Handler
 * messages on prompts, registered with MessageBus in init and removed in onDestroy. showPrompt and
 * showBox turn them into toasts or boxes.
 */
package com.drarerix.sweetpp.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.ErrorCode207Dialog;
import com.drarerix.sweetpp.dialog.GreetDialog;
import com.drarerix.sweetpp.dialog.HeadTipsDialog;
import com.drarerix.modellib.data.model.ErrorButtonInfo;
import com.drarerix.sweetpp.dialog.NotifyPermissionDialog;
import com.drarerix.sweetpp.module.blogs.BlogFragment;
import com.drarerix.sweetpp.module.home.NewFriendListFragment;
import com.drarerix.sweetpp.module.home.SignFragment;
import com.drarerix.sweetpp.module.login.RedPacketDialog;
import com.drarerix.sweetpp.module.mine.MineFragment;
import com.drarerix.sweetpp.module.msg.MsgFragment;
import com.drarerix.sweetpp.web.BrowserView;
import com.drarerix.sweetpp.nim.NimManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.api.response.ResponseTransformer;
import app.config.data.model.CallInfo;
import app.config.data.model.FullscreenInfo;
import app.config.data.model.GreetInfo;
import app.main.core.net.response.ApiResponse;
import app.net.api.NearbyApi;
import app.ui.view.ErrorView;
import io.reactivex.Single;
import lib.app.core.data.model.UserInfo;

import java.util.Collections;

import app.base.common.util.ToastUtil;
import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import app.svga.cache.SvgaCacheUtils;
import shared.app.data.event.bus.MessageBus;
import d.u.d.j.feed.BlogNewsManager;

/**
 * The main screen: five bottom tabs (home list, cards, community, messages, mine), each showing
 * its fragment, and a full-screen web layer over them that loadUrl opens and iv_hide closes. The
 * extra "action" selects a tab. On start it shows the server's start-up notices one after another,
 * each once the one before closes (dialog results 102/103/104): the greeting dialog, the
 * avatar notice, then the full-screen page in the web layer. Opening it logs the session
 * into the IM when the IM is not on it yet, and it takes the server's prompts (MessageBus) while it
 * lives; with notifications off it asks to turn them on. It also brings the gift effects into the
 * cache (SvgaCacheUtils.fetchList).
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ErrorView,
        BaseDialogFragment.ResultListener {
    public static final String EXTRA_ACTION = "action";
    public BrowserView webView;
    public ImageView iv_hide;
    public RelativeLayout rl_web;
    public TabLayout bottomNavigation;
    public Drawable icBottomTabMsg, icBottomTabDynamic, icBottomTabDiscoverMale, icBottomTabMine, icBottomTabSign;
    public String msg, home, mine, dynamic, live, sign;
    public Fragment[] fragments;
    public GreetInfo greetInfo;
    public ErrorDialogInfo avatarNotice;
    public FullscreenInfo fullscreenInfo;
    /**
     * Index of the next notice step to try: 0 greeting, 1 avatar notice, 2 page. 3 means the walk
     * is over.
     */
    public int noticeStep;
    /**
     * Messages are handled on the main looper by showPrompt, whose true return marks each one as
     * handled.
     */
    public final Handler prompts = new Handler(Looper.getMainLooper(), this::showPrompt);

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Names and icons must follow the order of the fragments array in init, since
        // onTabSelected uses the tab position as the fragment index.
        String[] names = {home, sign, dynamic, msg, mine};
        Drawable[] icons = {icBottomTabDiscoverMale, icBottomTabSign, icBottomTabDynamic, icBottomTabMsg, icBottomTabMine};
        for (int i = 0; i < names.length; i++) {
            // Tabs are added unselected, so no fragment is shown until selectTab selects one.
            bottomNavigation.addTab(bottomNavigation.newTab().setText(names[i]).setIcon(icons[i]), false);
        }
        iv_hide.setOnClickListener(v -> rl_web.setVisibility(View.GONE));
    }

    @Override
    public void init() {
        NewFriendListFragment homeList = new NewFriendListFragment();
        homeList.setArguments(NewFriendListFragment.newArguments("recommend", NewFriendListFragment.DEFAULT_SPAN_COUNT, 0));
        fragments = new Fragment[]{homeList, new SignFragment(), new BlogFragment(), new MsgFragment(), new MineFragment()};
        BlogNewsManager.getInstance().loadLocalState();
        bottomNavigation.addOnTabSelectedListener(this);
        // Selecting after the listener is attached lets onTabSelected add the chosen fragment.
        selectTab(getIntent().getIntExtra(EXTRA_ACTION, 0));
        loadNotices();
        MessageBus.setHandler(prompts);
        SvgaCacheUtils.fetchList();
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new NotifyPermissionDialog().show(getSupportFragmentManager(), null);
        }
        LoginResult login = UserApi.getLoginResult();
        // The IM login runs only with a stored token, and only when the IM is logged out or logged
        // in as another account. After it succeeds the messages tab, fragments[3], reloads.
        if (login != null && login.getToken() != null
                && (NIMClient.getStatus() != StatusCode.LOGINED || !login.getAccount().equals(NimUIKit.getAccount()))) {
            NimManager.createLoginObservable(login.getAccount(), login.getToken())
                    .subscribe(info -> ((MsgFragment) fragments[3]).load(), e -> ToastUtil.show(e.getMessage()));
        }
    }

    /** The three start-up notices together; one that fails to load counts as none. */
    private void loadNotices() {
        NearbyApi api = ApiGenerator.createService(NearbyApi.class);
        // Single.zip waits for all three. Each source turns its own error into a blank object, so
        // one failed request does not keep the others from showing.
        Single.zip(notice(api.getGreeting(), GreetInfo.class), notice(api.getAvatarNotice(), ErrorDialogInfo.class),
                notice(api.getFullscreenInfo(), FullscreenInfo.class), (greet, avatar, fullscreen) -> {
                    showErrorDialog(greet, avatar, fullscreen);
                    return true;
                }).subscribe((done, error) -> {
        });
    }

    private static <T> Single<T> notice(Single<ApiResponse<T>> call, Class<T> type) {
        try {
            // type.newInstance() runs here, before the request, so each notice type needs a public
            // no-argument constructor. Its blank object is what a failed request yields, and
            // showNextNotice skips it when the field it checks is empty.
            return call.compose(ResponseTransformer.forClass(type)).onErrorReturnItem(type.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void showErrorDialog(GreetInfo greetInfo, ErrorDialogInfo errorDialogInfo, FullscreenInfo fullscreenInfo) {
        this.greetInfo = greetInfo;
        this.avatarNotice = errorDialogInfo;
        this.fullscreenInfo = fullscreenInfo;
        // Restarting at 0 lets a new set of notices run from the greeting, even after an earlier
        // set finished.
        noticeStep = 0;
        showNextNotice();
    }

    /** Shows the next notice there is: a dialog (whose result brings the one after), or the page. */
    private void showNextNotice() {
        // Each pass uses up a step before checking it. A step without content, or a dialog that
        // cannot show because state is already saved, moves straight on. E.g. no greeting plus an
        // avatar notice shows HeadTipsDialog and leaves noticeStep at 2.
        while (noticeStep < 3 && !isFinishing()) {
            int step = noticeStep++;
            BaseDialogFragment dialog = null;
            if (step == 0 && greetInfo != null && greetInfo.items != null && !greetInfo.items.isEmpty()) {
                dialog = new GreetDialog().setGreetInfo(greetInfo);
            } else if (step == 1 && avatarNotice != null && !TextUtils.isEmpty(avatarNotice.content)) {
                dialog = new HeadTipsDialog().setData(true, avatarNotice);
            } else if (step == 2 && fullscreenInfo != null && !TextUtils.isEmpty(fullscreenInfo.target)) {
                loadUrl(fullscreenInfo.target);
            }
            if (dialog != null && !getSupportFragmentManager().isStateSaved()) {
                dialog.setResultListener(this).show(getSupportFragmentManager(), null);
                // Returning here leaves the later steps to onDialogResult, once this dialog
                // reports its result.
                return;
            }
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Other request codes leave the notice walk where it is.
        if (requestCode == 102 || requestCode == 103 || requestCode == 104) showNextNotice();
    }

    @Override
    public void showCallError(CallInfo callInfo) {
    }

    @Override
    public void showPayResult(FullscreenInfo info) {
    }

    @Override
    public void showRoomError(UserInfo userInfo) {
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        RedPacketDialog.showPending(this);
    }

    /** A server prompt: 200/201 a toast, 202 a text with its button, 207 a box. */
    public boolean showPrompt(Message m) {
        ErrorDialogInfo box = m.obj instanceof ErrorDialogInfo ? (ErrorDialogInfo) m.obj : null;
        // A prompt with a button becomes a box with that one button; without a button the box has
        // only the content.
        if (m.obj instanceof ErrorButtonInfo) {
            ErrorButtonInfo prompt = (ErrorButtonInfo) m.obj;
            box = new ErrorDialogInfo();
            box.content = prompt.content;
            if (prompt.button != null) box.button = Collections.singletonList(prompt.button);
        }
        // A box is dropped while the screen is finishing. Strings become toasts, and any other
        // object is ignored.
        if (box != null && !isFinishing()) {
            showBox(box);
        } else if (m.obj instanceof String) {
            ToastUtil.show((String) m.obj);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Only this screen's handler is removed, so one registered meanwhile by a newer instance
        // stays in place.
        if (MessageBus.getHandler() == prompts) MessageBus.setHandler(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(EXTRA_ACTION)) selectTab(intent.getIntExtra(EXTRA_ACTION, 0));
    }

    public void selectTab(int index) {
        // An index outside the tabs falls back to 0; e.g. action 7 opens the home tab. The tab is
        // null only while no tabs exist.
        TabLayout.Tab tab = bottomNavigation.getTabAt(index >= 0 && index < fragments.length ? index : 0);
        if (tab != null) tab.select();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragments[i];
            if (i == tab.getPosition()) {
                // A fragment is added on its first selection with tag "tab" plus its index. After
                // that it is only shown or hidden, so each keeps its state between switches.
                if (f.isAdded()) ft.show(f);
                else ft.add(R.id.main_container, f, "tab" + i);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        // Allowing state loss keeps a selection after the state is saved, such as one from
        // onNewIntent, from throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** Opens the web layer on url over the tabs. */
    public void loadUrl(String url) {
        rl_web.setVisibility(View.VISIBLE);
        webView.loadPage(url);
    }

    /** A server box (codes 207/208) pushed while this screen is open. */
    public void showCommonMsg(CommonTextMsg commonTextMsg) {
        if (commonTextMsg == null || commonTextMsg.errorDialogInfo == null || isFinishing()) return;
        showBox(commonTextMsg.errorDialogInfo);
    }

    /** A server box; while another screen is in front it waits here until this one is back. */
    public void showBox(ErrorDialogInfo info) {
        getSupportFragmentManager().beginTransaction().add(new ErrorCode207Dialog().setDialogInfo(info), null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the web layer, and leaves the screen only while the layer is hidden.
        if (rl_web.getVisibility() == View.VISIBLE) {
            rl_web.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
