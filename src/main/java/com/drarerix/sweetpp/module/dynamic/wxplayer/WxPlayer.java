package com.drarerix.sweetpp.module.dynamic.wxplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

/**
 * A video view of its own (not the shared list players): setVideoPath, startPlayback, pause,
 * release; the controller's title strip lies over the top edge.
 */
public class WxPlayer extends FrameLayout {
    private KSYTextureView player;
    private String path;

    public WxPlayer(Context context) {
        super(context);
    }

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(WxMediaController controller) {
        controller.release();
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setVideoPath(String path) {
        this.path = path;
        release();
    }

    /**
     * Prepares the path on first call (the player starts once prepared), resumes afterwards.
     */
    public void startPlayback() {
        if (player != null) {
            player.start();
            return;
        }
        player = new KSYTextureView(getContext());
        addView(player, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            removeView(player);
            player = null;
        }
    }
}
