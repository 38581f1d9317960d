/*
 * Wraps a WxPlayer video view and a play-button overlay in one frame, so a caller can start,
 * pause, resume and release playback of a single video. The constructor inflates and binds the
 * layout, then attaches a media controller whose title play sets. A tap or togglePlayPause shows
 * the overlay while paused and hides it while playing. pause and resume leave the overlay as it
 * is.
 */
package com.drarerix.sweetpp.module.dynamic;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.wxplayer.WxMediaController;
import com.drarerix.sweetpp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {
    @BindView(R.id.videoView)
    public WxPlayer videoView;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    public WxMediaController mediaController;
    public Activity activity;

    public DynamicVideoLayout(@NonNull Activity context) {
        super(context);
        this.activity = context;
        // Binding must happen before initMediaController, which calls into videoView.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.item_dynamic_video, this), this);
        initMediaController();
    }

    private void initMediaController() {
        mediaController = new WxMediaController(activity);
        videoView.setMediaController(mediaController);
    }

    public void play(String title, String url) {
        iv_play.setVisibility(View.GONE);
        if (videoView != null) {
            // Any earlier playback is released before the new path is set, so one call can switch
            // from one video to another.
            videoView.release();
        }
        mediaController.setTitle(title);
        videoView.setVideoPath(url);
        videoView.startPlayback();
    }

    public void pause() {
        // Only a playing video is paused, so calling this while stopped does nothing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.startPlayback();
        }
    }

    public void togglePlayPause() {
        if (videoView == null) {
            return;
        }
        // The overlay visibility follows the new state: visible after a pause, hidden after a
        // start.
        if (videoView.isPlaying()) {
            videoView.pause();
            iv_play.setVisibility(View.VISIBLE);
        } else {
            videoView.startPlayback();
            iv_play.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_play, R.id.videoView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (videoView != null) {
                    videoView.startPlayback();
                    iv_play.setVisibility(View.GONE);
                }
                break;
            case R.id.videoView:
                if (videoView != null) {
                    // A tap on the video always pauses, even if it is already paused, and shows
                    // the overlay.
                    videoView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    public void release() {
        // The player and its controller are each checked for null before they are freed.
        if (videoView != null) {
            videoView.release();
        }
        if (mediaController != null) {
            mediaController.release();
        }
    }
}
