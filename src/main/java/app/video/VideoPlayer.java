/*
 * Keeps a second shared KSYTextureView behind a lazily created static instance. Unlike
 * PlayerManager, it sets looping at creation, lets callers change volume and background mode
 * directly, and has no progress report. play releases any earlier player and builds a new view
 * that registers this object for all five event kinds. Prepared, error, info and completion go to
 * a VideoPlayerCallback held weakly through listenerRef; events are dropped while that is null or
 * collected. Control methods do nothing until play has run, and after release.
 */
package app.video;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import lib.common.base.util.MediaUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Function:视频播放
 */
public class VideoPlayer implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {
    public static final String TAG = "d.u.d.k.a";

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    public static VideoPlayer instance;

    /**
     * Null before the first play and after release; every method checks for null first.
     */
    public KSYTextureView player;

    /**
     * With no reference set, or once the callback is collected, getListener returns null and
     * events are dropped.
     */
    public WeakReference<VideoPlayerCallback> listenerRef;

    public static VideoPlayer getInstance() {
        if (instance == null)
            instance = new VideoPlayer();
        return instance;
    }

    public VideoPlayerCallback getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    /**
     * Passes the flag straight to runInBackground; toForeground is the way back to foreground
     * mode.
     */
    public void setBackgroundMode(boolean start) {
        if (player != null) {
            player.runInBackground(start);
        }
    }

    public void toForeground() {
        //设置播放模式为前台播放
        if (player != null) {
            player.runInForeground();
        }
    }

    public void startPlayback() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (getListener() != null) {
            getListener().onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (getListener() != null) {
            getListener().onError();
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (getListener() != null) {
            getListener().onInfo();
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (getListener() != null) {
            getListener().onPrepared();
        }
    }

    /**
     * Each call builds a new view that fills its parent and returns it; the caller adds it to a
     * layout. Looping and volume are fixed here, though setVolume can change volume later.
     */
    public KSYTextureView play(Context context, String videoUrl, int volume, boolean looping) {
        if (player != null) {
            player.release();
        }
        initPlayer(context, videoUrl, volume, looping);
        return player;
    }
    /**
     * Nulls the field, so every later control call does nothing until play runs again.
     */
    public void release() {
        if (player != null) {
            player.release();//调用该函数释放持有的资源
            player = null;
        }
    }

    /**
     * Unlike PlayerManager.pause, this neither checks whether the player is playing nor switches
     * background mode; false simply calls start.
     */
    public void setPaused(boolean paused) {
        if (player != null) {
            if (paused) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    /**
     * Looping is set before the listeners, volume, scaling mode 2 and source, and preparation is
     * asynchronous, so onPrepared arrives later.
     */
    private void initPlayer(Context context, String videoUrl, float volume, Boolean looping) {
        // 创建播放器
        player = new KSYTextureView(context);
        //设置surface布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player.setLooping(looping);
        player.setLayoutParams(layoutParams);
        player.setBackgroundColor(0x00000000);
        // 设置各种消息回调的监听器
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setVolume(volume, volume);
        player.setVideoScalingMode(2);
        try {
            String proxyUrl = getProxyUrl(context, videoUrl);//get proxy url

            // 代理地址是本地文件时使用它，否则播放原地址
            String playUrl = proxyUrl.startsWith("file") ? proxyUrl : videoUrl;

            player.setDataSource(playUrl);
            player.prepareAsync();
            // Logs whichever URL was chosen, proxy or original.
            Log.d("proxyUrl", "proxyUrl======" + playUrl);
        } catch (IOException e) {
            // The exception is only printed, so the returned player has no prepared source.
            e.printStackTrace();
        }

    }

    /**
     * Applies one value to both channels.
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume,volume);
        }
    }

    /**
     * 获取proxy url
     */
    public String getProxyUrl(Context context, String uri) {
        return MediaUtils.getInstance().getProxyUrl(context, uri);
    }
    /**
     * Has no progress method, because this player does not report positions on pause.
     */
    public interface VideoPlayerCallback {
        void onCompletion();

        void onError();

        void onInfo();

        void onPrepared();
    }
}
