/*
 * Keeps one KSYTextureView behind a lazily created static instance and passes its player events to
 * one listener. play and playWithVolume release any earlier player and build a new view that
 * registers this object for all five event kinds. Prepared, error, info and completion events go
 * to a weakly held PlayerListener. pause first reports the current position through onProgress, so
 * the listener can resume from it later. Every control method does nothing until play has created
 * a player, and after release until play is called again.
 */
package app.video;

import android.content.Context;
import android.view.ViewGroup;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import lib.common.base.util.MediaUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 前后台播放
 */
public class PlayerManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {
    /**
     * Log tag for the IOException that playAt catches.
     */
    public static final String TAG = "d.u.d.k.c";

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    public static PlayerManager instance;

    /**
     * Null before the first play and after release; every method checks for null before it touches
     * the player.
     */
    public KSYTextureView player;

    /**
     * Held weakly, so the manager does not keep the listener alive; once it is collected,
     * getListener returns null and events are dropped.
     */
    public WeakReference<PlayerListener> listenerRef;

    public static PlayerManager getInstance() {
        if (instance == null)
            instance = new PlayerManager();
        return instance;
    }

    /**
     * Replaces any earlier listener, because only one is held; VideoListHelper registers itself
     * here in its constructor.
     */
    public void setListener(PlayerListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public PlayerListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    public KSYTextureView getPlayer() {
        return player;
    }

    /**
     * Nulls the field after releasing it, so later pause, resume, start, stop and playAt calls do
     * nothing until play creates a new player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Only acts while the player is playing. The position is read before pausing and goes to the
     * listener, which can use it as the restart point.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            if (getListener() != null) {
                getListener().onProgress(player.getCurrentPosition());
            }
            player.runInBackground(true);
            player.pause();
        }
    }

    public void resume() {
        // isPlayable gates the restart, so a player that cannot play yet is left as it is.
        if (player != null && player.isPlayable()) {
            player.runInForeground();
            player.start();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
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

    public KSYTextureView play(Context context, String videoUrl) {
        // Uses a volume of 100, which initPlayer receives as a float and applies to both channels.
        return playWithVolume(context, videoUrl, 100);
    }

    /**
     * Each call builds a new KSYTextureView and returns it. The caller must add it to a layout,
     * where it fills the parent through its MATCH_PARENT layout params.
     */
    public KSYTextureView playWithVolume(Context context, String videoUrl, int volume) {
        if (player != null) {
            player.release();
        }
        initPlayer(context, videoUrl, volume);
        return player;
    }

    /**
     * Reuses the existing view instead of creating one, so it needs an earlier play call; with no
     * player or no context it does nothing.
     */
    public void playAt(String uri, long pos) {
        if (player != null && player.getContext() != null) {
            try {
                // The player holds the earlier video, so it is reset before the new source and
                // prepared after it.
                player.reset();
                player.setDataSource(getProxyUrl(player.getContext(), uri));
                player.prepareAsync();
                // A pos of zero or less skips the seek and plays from the start.
                if (pos > 0) {
                    player.seekTo(pos);
                }
                // Returns the player to foreground mode, undoing the background mode that pause
                // sets.
                player.runInForeground();
                player.start();
            } catch (IOException e) {
                // On failure only the message is logged, and the player stays reset without a
                // source.
                AbsNimLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Registers this object for info, prepared, buffering, completion and error events. It then
     * sets the same volume on both channels and scaling mode 2, and prepares the proxy URL
     * asynchronously, so onPrepared arrives later.
     */
    private void initPlayer(Context context, String videoUrl, float volume) {
        // 创建播放器
        player = new KSYTextureView(context);
        //设置surface布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            player.setDataSource(proxyUrl);
            player.prepareAsync();
        } catch (IOException e) {
            // The exception is only printed, so the returned player has no prepared source.
            e.printStackTrace();
        }

    }

    /**
     * 获取proxy url
     */
    public String getProxyUrl(Context context, String uri) {
        // Routes every source through MediaUtils; playAt and initPlayer both play only the URL it
        // returns.
        return MediaUtils.getInstance().getProxyUrl(context, uri);
    }

    /**
     * onProgress is called only from pause; the other four methods mirror the player events.
     */
    public interface PlayerListener {
        void onCompletion();

        void onError();

        void onInfo();

        void onPrepared();

        void onProgress(long progress);

    }
}
