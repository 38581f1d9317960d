/*
 * Shows the current user's avatar, nickname and id, and sends taps on a fixed set of rows to the
 * matching screens. The stored user is shown at once and on each resume. A server fetch runs in
 * init and whenever the tab becomes visible again, and its result is shown only if the fragment is
 * still attached. show tolerates being called before the views are looked up. Each click reads the
 * stored user again, so rows that need the id or phone use whatever is current.
 */
package com.drarerix.sweetpp.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.base.BaseMainFragment;
import com.drarerix.sweetpp.module.blogs.BlogMineActivity;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;

import app.base.common.utils.ImageLoader2;
import app.data.UserApi;
import app.nav.Navigator;
import core.app.data.net.callback.ApiCallback2;
import lib.app.core.data.model.UserInfo;

/**
 * The mine tab: the own avatar, name and id (reloaded from the server whenever the tab shows), and
 * the entries to the own screens: profile, edit, posts, income, coins, prices, real-name and video
 * verification, notifications, the login password, user search, sharing an invitation and settings.
 */
public class MineFragment extends BaseMainFragment implements View.OnClickListener {
    public ImageView iv_head;
    public TextView tv_nickname;
    public TextView tv_id;

    /**
     * Each id here must exist in fragment_mine, because init sets the listener without a null
     * check. A new row needs both an entry here and a branch in onClick.
     */
    private static final int[] ENTRIES = {R.id.ll_user, R.id.tv_edit_info, R.id.tv_my_blogs, R.id.tv_my_income,
            R.id.tv_charge, R.id.tv_price_setting, R.id.tv_name_auth, R.id.tv_video_auth, R.id.tv_notify_setting,
            R.id.tv_set_password, R.id.tv_search, R.id.tv_share, R.id.tv_settings};

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.mine);
    }

    @Override
    public void init() {
        // Views are found through getView(), so this must run after the fragment's view exists.
        View root = getView();
        iv_head = root.findViewById(R.id.iv_head);
        tv_nickname = root.findViewById(R.id.tv_nickname);
        tv_id = root.findViewById(R.id.tv_id);
        for (int id : ENTRIES) root.findViewById(id).setOnClickListener(this);
        // The stored user is shown first for an immediate display, then refresh replaces it with
        // the server copy.
        show(UserApi.getCurrentUser());
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from an own screen: what it changed is in the stored user
        show(UserApi.getCurrentUser());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs hides and shows the fragment without a new onResume, so the server copy
        // is fetched here.
        if (!hidden) refresh();
    }

    private void refresh() {
        UserInfo me = UserApi.getCurrentUser();
        // Without a logged-in user there is no id to ask for, so nothing is fetched.
        if (me == null) return;
        UserApi.getMyDetails(me.getUserId()).subscribe(new ApiCallback2<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The reply may arrive after the fragment is detached, and show calls getString,
                // which needs an attached fragment.
                if (isAdded()) show(data);
            }
        });
    }

    private void show(UserInfo user) {
        // tv_nickname is null until init has looked up the views, which lets onResume call this
        // safely before then.
        if (user == null || tv_nickname == null) return;
        ImageLoader2.loadHead(user.getAvatar(), iv_head);
        tv_nickname.setText(user.getNickname());
        // The display id is preferred, and the raw user id is used only when it is null. For
        // example, a null displayId with userId 1234 shows 1234 through format_user_id.
        tv_id.setText(getString(R.string.format_user_id, user.getDisplayId() != null ? user.getDisplayId() : user.getUserId()));
    }

    /** Shares the invitation page (with the own id) to a WeChat chat. */
    private void share(UserInfo me) {
        ShareInfo info = new ShareInfo();
        info.type = ShareInfo.ShareContentType.TYPE_WEBPAGE;
        info.shareType = ShareInfo.ShareScene.SCENE_SESSION;
        info.title = getString(R.string.mine_share_title);
        info.content = getString(R.string.mine_share_content);
        // Without a current user the id parameter is left empty instead of becoming the text
        // "null".
        info.targetUrl = "https://site.example/help/invite.php?userid=" + (me != null ? me.getUserId() : "");
        Navigator.openWxActionDefault(getActivity(), info, WXActionActivity.ActionType.ACTION_SHARE);
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so every branch sees the latest stored user. Branches that need it
        // either guard against null or pass null on.
        UserInfo me = UserApi.getCurrentUser();
        int id = v.getId();
        if (id == R.id.ll_user) {
            if (me != null) Navigator.openFriendDetails(getActivity(), me.getUserId());
        } else if (id == R.id.tv_edit_info) {
            Navigator.openEditMain(getActivity());
        } else if (id == R.id.tv_my_blogs) {
            Navigator.openActivity(getActivity(), BlogMineActivity.class);
        } else if (id == R.id.tv_my_income) {
            Navigator.openMyIncome(getActivity());
        } else if (id == R.id.tv_charge) {
            Navigator.openChargeCoin(getActivity());
        } else if (id == R.id.tv_price_setting) {
            Navigator.openPriceSetting(getActivity());
        } else if (id == R.id.tv_name_auth) {
            Navigator.openNameAuth(getActivity());
        } else if (id == R.id.tv_video_auth) {
            Navigator.openVideoRecord(getActivity());
        } else if (id == R.id.tv_notify_setting) {
            Navigator.openNotifySetting(getActivity());
        } else if (id == R.id.tv_set_password) {
            // The phone, or null when there is no user, goes to the password screen under the
            // extra "data".
            Navigator.openActivityWithExtra(getActivity(), SetPasswordActivity.class, "data", me != null ? me.getPhone() : null);
        } else if (id == R.id.tv_search) {
            Navigator.openSearch(getActivity());
        } else if (id == R.id.tv_share) {
            share(me);
        } else if (id == R.id.tv_settings) {
            Navigator.openSettings(getActivity());
        }
    }
}
