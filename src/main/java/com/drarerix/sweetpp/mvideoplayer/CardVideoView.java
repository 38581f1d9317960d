/*
 * Holds a card's video view, taken from the shared VideoPlayer. Many cards share that one player,
 * so before pausing, changing volume or releasing, each call first checks that the player is still
 * this card's.
 */
package com.drarerix.sweetpp.mvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

import app.video.VideoPlayer;

/**
 * The video of a swipe card, played by the shared VideoPlayer at full volume.
 */
public class CardVideoView extends FrameLayout {
    private KSYTextureView player;

    public CardVideoView(Context context) {
        super(context);
    }

    public CardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrl(String url, boolean looping) {
        // Drops this card's earlier player first, so a card never holds two player views.
        release();
        player = VideoPlayer.getInstance().play(getContext(), url, 100, looping);
        addView(player);
    }

    public void setPaused(boolean paused) {
        if (isCurrent()) VideoPlayer.getInstance().setPaused(paused);
    }

    public void setVolume(float volume) {
        if (isCurrent()) VideoPlayer.getInstance().setVolume(volume);
    }

    /**
     * Frees the shared player only while it is this card's.
     */
    public void release() {
        if (isCurrent()) VideoPlayer.getInstance().release();
        player = null;
        removeAllViews();
    }

    private boolean isCurrent() {
        // An identity check: if another card has started playing since, the shared player has been
        // replaced, and this card must leave it alone.
        return player != null && player == VideoPlayer.getInstance().player;
    }
}
