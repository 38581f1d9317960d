package com.drarerix.sweetpp.module.rentania;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.base.common.utils.ImageLoader2;
import app.nav.Navigator;

/**
 * A fast video invite shown at the top of the screen: who invites, accept (opens the fast video in
 * the invite's room) or ignore. News of that match (the other side answered or left) closes it.
 */
public class FastVideoFloatDialog extends BaseDialogFragment {
    public FastVideoInviteMsg inviteMsg;

    public FastVideoFloatDialog setInviteMsg(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
        return this;
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public boolean isDismissing() {
        return dismissed;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_fast_video_invite;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void init() {
        View root = getView();
        root.findViewById(R.id.tv_accept).setOnClickListener(v -> {
            if (inviteMsg != null) Navigator.openFastVideo(getActivity(), false, inviteMsg.channelid, inviteMsg);
            dismiss();
        });
        root.findViewById(R.id.tv_ignore).setOnClickListener(v -> dismiss());
        refresh();
    }

    public void refresh() {
        View root = getView();
        if (root == null || inviteMsg == null) return;
        if (!"video_supei_valid".equals(inviteMsg.type)) {
            dismiss();
            return;
        }
        ImageLoader2.loadHead(inviteMsg.avatar, (ImageView) root.findViewById(R.id.iv_head));
        ((TextView) root.findViewById(R.id.tv_nick)).setText(inviteMsg.nickname);
    }
}
