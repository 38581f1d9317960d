/*
 * Shows a bottom sheet card for one user. show() packs the user and room ids into the fragment
 * arguments, parseBundle reads them back, and init wires the buttons and asks the presenter for
 * the profile. The presenter answers through the PersonalInfoMvpView callbacks. The loaded profile
 * is kept in user, and the follow callbacks change its follow state locally and redraw from it
 * instead of loading it again.
 */
package com.drarerix.sweetpp.module.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.rabbit.mvp.mvpview.PersonalInfoMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.PersonalInfoPresenter;
import com.pingan.baselibs.base.BaseDialogFragment;

import lib.app.core.data.model.SecurityMenu;
import lib.app.core.data.model.UserInfo;

/**
 * A room member's card: name and id, follow or unfollow, a gift in the room, and the patrol's
 * message ban and account ban with their lifting (the server lets only patrol staff do those).
 */
public class UserCardDialog extends BaseDialogFragment implements PersonalInfoMvpView {
    /**
     * Scene value passed with the mute and freeze requests; the unmute and unfreeze requests take
     * none.
     */
    public static final int SCENE_ROOM = 1;
    /**
     * Set only by parseBundle from the arguments written in show(); roomId goes to the mute,
     * unmute and freeze requests.
     */
    public String userId, roomId;
    /**
     * Null until loadUserInfoSuccess runs. Until then the follow button does nothing, and the gift
     * button only closes the card.
     */
    public UserInfo user;
    public TextView tv_card_name, btn_card_follow;
    public PersonalInfoPresenter presenter;

    public static UserCardDialog show(FragmentActivity host, String userId, String roomId) {
        UserCardDialog dialog = new UserCardDialog();
        Bundle args = new Bundle();
        // These keys must match the ones parseBundle reads. Fragment arguments survive the
        // fragment being recreated, which plain fields would not.
        args.putString("userid", userId);
        args.putString("roomid", roomId);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), null);
        return dialog;
    }

    @Override
    public void parseBundle(Bundle bundle) {
        userId = bundle.getString("userid");
        roomId = bundle.getString("roomid");
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_user_card;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        View root = getView();
        tv_card_name = root.findViewById(R.id.tv_card_name);
        btn_card_follow = root.findViewById(R.id.btn_card_follow);
        // Created before any listener can fire and before the load below; it is detached again in
        // onDestroyView.
        presenter = new PersonalInfoPresenter(this);
        btn_card_follow.setOnClickListener(v -> {
            // Taps are ignored until the profile has arrived, because the follow state is not
            // known before then.
            if (user == null) return;
            // Follow state 0 means not followed. Any other value counts as followed, so the tap
            // unfollows.
            if (user.getFollowState() == 0) presenter.follow(userId);
            else presenter.unFollow(userId);
        });
        root.findViewById(R.id.btn_card_gift).setOnClickListener(v -> {
            // Only a ChatRoomActivity host can open the gift shop. With any other host, or with no
            // profile yet, the tap just closes the card.
            if (getActivity() instanceof ChatRoomActivity && user != null) {
                ((ChatRoomActivity) getActivity()).openGiftShop(MsgUserInfo.fromProfile(user));
            }
            dismiss();
        });
        // Each ban button calls the presenter at once, with no confirmation; the result comes back
        // as a toast from the matching success callback.
        root.findViewById(R.id.btn_card_mute).setOnClickListener(v -> presenter.forbidMsg(userId, SCENE_ROOM, roomId));
        root.findViewById(R.id.btn_card_unmute).setOnClickListener(v -> presenter.unForbidMsg(userId, roomId));
        root.findViewById(R.id.btn_card_freeze).setOnClickListener(v -> presenter.forbidAccount(userId, SCENE_ROOM, roomId));
        root.findViewById(R.id.btn_card_unfreeze).setOnClickListener(v -> presenter.unForbidAccount(userId));
        // Started last, after the views and the presenter exist, so that the answer has something
        // to fill.
        presenter.loadUserInfo(userId);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void loadUserInfoSuccess(UserInfo userInfo) {
        user = userInfo;
        // The profile is stored even when the view is already gone, so the field stays current;
        // only the drawing is skipped.
        if (getView() == null) return;
        // card_name is a format string filled with the nickname first, then the user id.
        tv_card_name.setText(getString(R.string.card_name, userInfo.getNickname(), userInfo.getUserId()));
        btn_card_follow.setText(userInfo.getFollowState() == 0 ? R.string.follow : R.string.unfollow);
    }

    @Override
    public void followSuccess() {
        // The state is set locally and redrawn through loadUserInfoSuccess without fetching the
        // profile again. For example, state 0, tap, follow succeeds, state becomes 1, and the
        // button reads unfollow.
        user.setFollowState(1);
        loadUserInfoSuccess(user);
    }

    @Override
    public void unFollowSuccess() {
        user.setFollowState(0);
        loadUserInfoSuccess(user);
    }

    @Override
    public void forbidMsgSuccess() {
        showToast(R.string.card_muted);
    }

    @Override
    public void forbidAccountSuccess() {
        showToast(R.string.card_frozen);
    }

    @Override
    public void unForbidMsgSuccess() {
        showToast(R.string.card_unmuted);
    }

    @Override
    public void unForbidAccountSuccess() {
        showToast(R.string.card_unfrozen);
    }

    /**
     * The security menu is not used by this card.
     */
    @Override
    public void getMenuSuccess(SecurityMenu menu) {
    }
}
