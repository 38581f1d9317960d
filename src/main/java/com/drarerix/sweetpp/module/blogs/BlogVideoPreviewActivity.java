/*
 * Full-screen player for one blog video, built on KSYTextureView. init reads the "data" extra,
 * turns it into a play URL through MediaUtils and starts asynchronous preparation. initView turns
 * on looping and registers this activity for every player callback, and each of those callbacks is
 * empty or returns false. Taps switch between paused with the play button showing and playing with
 * it hidden. onPause, onResume and onDestroy pause, restart and release the player.
 */
package com.drarerix.sweetpp.module.blogs;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import lib.common.base.util.MediaUtils;
import app.base.lib.utils.StatusBarUtils;

import java.io.IOException;

/**
 * 视频播放页
 */
public class BlogVideoPreviewActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener {

    /**
     * The video, the play button and back all share this handler. Tapping the play button resumes
     * the paused player with start.
     */
    @OnClick({R.id.videoView, R.id.iv_play, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.videoView:
                textureView.pause();
                iv_play.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_play:
                textureView.start();
                iv_play.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.videoView)
    public KSYTextureView textureView;
    @BindView(R.id.iv_play)
    public ImageView iv_play;

    @Override
    public int getContentViewId() {
        // Light status bar text and a transparent status bar are set here, before the layout id is
        // handed back.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTransparentStatusBar(this);
        return R.layout.activity_blog_video_preview;
    }

    @Override
    public void init() {
        String path = getIntent().getStringExtra("data");
        String url = MediaUtils.getInstance().getPlayUrl(this, path);
        try {
            textureView.setDataSource(url);
            textureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // With looping on, playback restarts at the end instead of stopping.
        textureView.setLooping(true);
        textureView.setBackgroundColor(Color.TRANSPARENT);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(100, 100);
        textureView.setVideoScalingMode(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards release when the view was never bound.
        if (textureView != null) {
            textureView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video is paused; below Android N the player is also told not to keep
        // running in the background.
        if (textureView.isPlaying()) {
            textureView.pause();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                textureView.runInBackground(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPlayable gates the restart, so a player that is not ready is not started; when it is
        // ready, this also resumes a video the user had paused by tapping.
        if (textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }


    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }

}
