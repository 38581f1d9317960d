// Stand-in for the KSYun player's KSYTextureView: a player view that draws nothing. It keeps real
// playback state on the main looper's clock: prepareAsync reports onPrepared (or onError for an
// empty source or a local file that is missing or empty; remote sources are taken as they are,
// nothing is fetched), then plays at once as the real view does by default; position, pause, seek
// and stop follow the clock, and each source plays for a nominal DURATION_MS before onCompletion
// (or starts over when looping).
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class KSYTextureView extends View implements IMediaPlayer {
    public static final long DURATION_MS = 15000;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8, RELEASED = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String source;
    private long position;
    private long startedAt;
    private boolean looping;
    private boolean renderingReported;

    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBuffering;
    private OnCompletionListener onCompletion;

    private final Runnable completeTask = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            if (looping) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, DURATION_MS);
                return;
            }
            position = DURATION_MS;
            state = COMPLETED;
            if (onCompletion != null) onCompletion.onCompletion(KSYTextureView.this);
        }
    };

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        reset();
        source = path;
        state = INITIALIZED;
    }

    public void reset() {
        if (state == RELEASED) throw new IllegalStateException("player released");
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        renderingReported = false;
        state = IDLE;
    }

    public void prepareAsync() {
        if (state == RELEASED || state == PREPARING) return;
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                if (!playableSource(source)) {
                    fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                state = PREPARED;
                if (onBuffering != null) onBuffering.onBufferingUpdate(KSYTextureView.this, 100);
                if (onPrepared != null) onPrepared.onPrepared(KSYTextureView.this);
                if (state == PREPARED) start();
            }
        });
    }

    private static boolean playableSource(String path) {
        if (path == null || path.trim().isEmpty()) return false;
        String local = path.startsWith("file://") ? path.substring(7) : path.startsWith("/") ? path : null;
        if (local == null) return true;
        File f = new File(local);
        return f.isFile() && f.length() > 0;
    }

    private void fail(int what, int extra) {
        handler.removeCallbacksAndMessages(null);
        state = ERROR;
        if (onError != null) onError.onError(this, what, extra);
    }

    public void start() {
        if (state == INITIALIZED) {
            prepareAsync();
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) position = 0;
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completeTask);
        // Completion is timed against the fixed nominal length, not a media length: resumed at
        // position 4000, onCompletion comes 11000 ms of looper time later.
        handler.postDelayed(completeTask, DURATION_MS - position);
        if (!renderingReported) {
            renderingReported = true;
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        if (state != STARTED) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completeTask);
    }

    public void stop() {
        if (state == RELEASED || state == IDLE) return;
        handler.removeCallbacksAndMessages(null);
        position = 0;
        state = STOPPED;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = RELEASED;
        onPrepared = null;
        onError = null;
        onInfo = null;
        onBuffering = null;
        onCompletion = null;
    }

    public void seekTo(long msec) {
        // Seeks are clamped to 0..DURATION_MS. For example, seekTo(20000) lands at 15000, and
        // while started it schedules completion with no delay, so completion runs on the next
        // looper pass.
        long to = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == STARTED) {
            position = to;
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completeTask);
            handler.postDelayed(completeTask, DURATION_MS - position);
        } else if (state != RELEASED) {
            position = to;
        }
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public boolean isPlayable() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    public long getCurrentPosition() {
        if (state == STARTED) {
            // The position is derived from the looper clock. For example, if playback started at
            // uptime 1000 from position 2000, it reads 5000 at uptime 4000, and it never reads
            // past DURATION_MS.
            return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    // nothing is heard or shown, so volume, scaling and background mode change nothing here
    public void setVolume(float left, float right) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void runInBackground(boolean keepAudio) {
    }

    public void runInForeground() {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }
}
