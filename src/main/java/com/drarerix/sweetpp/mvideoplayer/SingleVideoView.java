package com.drarerix.sweetpp.mvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

import app.video.PlayerManager;

/**
 * The video spot of a list row: play() puts PlayerManager's player into it, so only one row plays
 * at a time; the list helper removes the player from the row it leaves.
 */
public class SingleVideoView extends FrameLayout {

    public SingleVideoView(Context context) {
        super(context);
    }

    public SingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts url from position (ms; 0 or less from the start).
     */
    public void play(String url, long position) {
        removeAllViews();
        KSYTextureView player = PlayerManager.getInstance().play(getContext(), url);
        addView(player);
        if (position > 0) {
            player.seekTo(position);
        }
        setVisibility(VISIBLE);
    }

    public void pause() {
        PlayerManager.getInstance().pause();
    }
}
