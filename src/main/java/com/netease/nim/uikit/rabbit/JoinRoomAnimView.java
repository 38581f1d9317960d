/*
 * Plays room-arrival banners one after another from a first-in, first-out queue of TeamJoinMsg.
 * joinNewUser appends a message and starts playback only when nothing is playing. startAnim shows
 * the head item, and the animation's end listener removes that item from the view and the queue
 * and calls startAnim again, so the chain stops once the queue is empty.
 */
package com.netease.nim.uikit.rabbit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;

import app.base.lib.util.DiceUtil;
import app.module.model.data.bean.user.JoinUserInfo;

import java.util.ArrayList;
import java.util.List;

public class JoinRoomAnimView extends FrameLayout {

    /**
     * Pending arrivals; while isPlaying is true the head is the banner on screen.
     */
    public List<TeamJoinMsg> joinMsgs;
    public boolean isPlaying;
    public int type = CHAT_TYPE;
    /**
     * Scene codes that JoinRoomItem compares its type against to pick the caption text.
     */
    public static final int CHAT_TYPE = 0;
    public static final int LIVE_TYPE = 1;
    public static final int CLUB_TYPE = 2;

    public JoinRoomAnimView(@NonNull Context context) {
        super(context);

    }

    public JoinRoomAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public JoinRoomAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        joinMsgs = new ArrayList<>();
    }


    private void startAnim() {
        if (joinMsgs != null && !joinMsgs.isEmpty()) {
            final JoinUserInfo userinfo = joinMsgs.get(0).userinfo;
            final JoinRoomItem itemView = new JoinRoomItem(getContext(), userinfo, joinMsgs.get(0).scene_type);
            addView(itemView);
            // The item measured itself in its constructor, so its width is already known here,
            // before any layout pass, and can size the join animation.
            AnimatorSet animatorSet = DiceUtil.createJoinAnim(itemView.getViewWidth(), itemView);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal and dequeue come before the recursive call so that the next
                    // startAnim reads the following message, not the finished one.
                    JoinRoomAnimView.this.removeView(itemView);
                    joinMsgs.remove(0);
                    isPlaying = false;
                    startAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }

    }

    public void joinNewUser(TeamJoinMsg teamJoinMsg) {
        // The list is created here when missing, because only the three-argument constructor
        // allocates it.
        if (joinMsgs == null) {
            joinMsgs = new ArrayList<>();
        }
        if (teamJoinMsg == null) return;
        joinMsgs.add(teamJoinMsg);
        if (!isPlaying) {
            startAnim();
        }
    }

    // No-op.
    public void joinNewUser(TeamJoinMsg teamJoinMsg, int sceneType) {
    }
}
