/*
 * Shows a fast video invite in a system overlay window, built once from the invite layout. show()
 * puts each new valid invite into the view and adds the view only if it is not attached. A
 * non-valid notice for the shown room removes it, and so do accept and ignore. showing records
 * whether the view is in the window manager, so show and dismiss can be called in any order.
 */
package com.drarerix.sweetpp.module.rentania;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import app.base.common.utils.ImageLoader2;
import app.nav.Navigator;

/**
 * The fast video invite as a window over every app (needs the overlay permission); one window is
 * reused for each new invite; news of the shown match (the other side answered or left) closes it.
 */
public class FastVideoFloatWindow {
    public final Context context;
    public final WindowManager windowManager;
    public final View view;
    public FastVideoInviteMsg inviteMsg;
    public boolean showing;

    public FastVideoFloatWindow(Context context) {
        // The application context keeps the window from holding an activity that may close while
        // the invite is still up.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_fast_video_invite, null);
        view.findViewById(R.id.tv_accept).setOnClickListener(v -> {
            // Accepting opens the fast video screen for the invite's room with the invite as
            // caller, then removes the window.
            if (inviteMsg != null) Navigator.openFastVideo(this.context, false, inviteMsg.channelid, inviteMsg);
            dismiss();
        });
        view.findViewById(R.id.tv_ignore).setOnClickListener(v -> dismiss());
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(FastVideoInviteMsg msg) {
        if (!"video_supei_valid".equals(msg.type)) {
            // A notice for another room leaves the shown invite up. For example, with room A
            // shown, a quit notice for room B changes nothing.
            if (inviteMsg != null && TextUtils.equals(inviteMsg.channelid, msg.channelid)) dismiss();
            return;
        }
        inviteMsg = msg;
        ImageLoader2.loadHead(msg.avatar, (ImageView) view.findViewById(R.id.iv_head));
        ((TextView) view.findViewById(R.id.tv_nick)).setText(msg.nickname);
        // When the view is already attached, the new head and name are enough; adding the same
        // view a second time would fail.
        if (showing) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        windowManager.removeView(view);
        showing = false;
    }
}
