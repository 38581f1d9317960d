/*
 * Runs one MediaRecorder session from a single button. The first tap checks permissions and starts
 * recording into a timestamped MP4 under the app's root dir. The next tap, the end of the 15 s
 * countdown or pausing the screen stops it. A non-null recorder is the only recording flag, and
 * release resets it together with the timer. After stopping, onRecorded passes the file path on
 * according to the intent extras and then finishes the activity.
 */
package com.drarerix.sweetpp.module.mine.recordvideo;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;

import java.io.File;

import app.base.common.util.ToastUtil;
import app.base.lib.utils.PermissionHelper;
import app.nav.Navigator;
import common.AppDirs;

/**
 * Records a video of at most 15 s with the camera and microphone (asked for at the first tap). The recording goes on by the
 * extra "jump_tag": back to the opener as "video_path" when "RESULT" is set, to the video
 * verification (201), to the profile intro video (202) or to a new post (200, with "type").
 */
public class VideoRecordActivity extends BaseActivity {
    public static final int MAX_SECONDS = 15;
    public SurfaceView sv_preview;
    public TextView tv_time;
    public TextView btn_record;
    public MediaRecorder recorder;
    public File output;
    public CountDownTimer timer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void initView() {
        sv_preview = findViewById(R.id.sv_preview);
        tv_time = findViewById(R.id.tv_time);
        btn_record = findViewById(R.id.btn_record);
        setBack();
        setTitle(R.string.record_video);
        btn_record.setOnClickListener(v -> {
            // A null recorder means idle, so the tap starts a recording after the permission
            // check. Otherwise it stops the current one.
            if (recorder == null) PermissionHelper.checkVideoPermission(this, getString(R.string.live_video_target), this::start);
            else stop();
        });
    }

    @Override
    public void init() {
    }

    private void start() {
        // The millisecond timestamp gives each take its own file.
        output = new File(AppDirs.ROOT_DIR, "record_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs its sources, then the format, then the encoders, then the output
            // and preview before prepare. Calls out of this order throw and land in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(output.getAbsolutePath());
            recorder.setPreviewDisplay(sv_preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the half-built recorder is released and reset to null, so the
            // next tap starts again from scratch.
            release();
            ToastUtil.show(R.string.record_failed);
            return;
        }
        btn_record.setText(R.string.record_stop);
        // Ticks once a second for 15 s, and onFinish stops the recording automatically.
        timer = new CountDownTimer(MAX_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Elapsed seconds are 15 minus the seconds left. With left at 12000 ms, 12000/1000
                // = 12 and the label shows 3.
                tv_time.setText(getString(R.string.format_record_time, MAX_SECONDS - (int) (left / 1000)));
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    private void stop() {
        try {
            // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded. That
            // is ignored here, and the path is still passed on.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        // release also cancels the timer, so a manual stop does not fire onFinish later.
        release();
        btn_record.setText(R.string.record_start);
        onRecorded(output.getAbsolutePath());
    }

    private void release() {
        if (timer != null) timer.cancel();
        if (recorder != null) recorder.release();
        recorder = null;
        timer = null;
    }

    public void onRecorded(String path) {
        Intent intent = getIntent();
        // type is used only by the post and intro-video targets.
        int type = intent.getIntExtra("type", 0);
        if (intent.getBooleanExtra("RESULT", false)) {
            setResult(RESULT_OK, new Intent().putExtra("video_path", path));
        } else {
            // A missing jump_tag defaults to 201, which falls into the verification branch.
            switch (intent.getIntExtra("jump_tag", 201)) {
                case Navigator.JUMP_TAG_RECORD:
                    Navigator.openPostVideoDynamic(this, path, type);
                    break;
                case 202:
                    Navigator.openImageVideo(this, path, type);
                    break;
                default:
                    Navigator.openVideoAuthPlayWithName(this, path, intent.getBooleanExtra("name_auth", false));
                    break;
            }
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here frees the camera and microphone while the screen is paused. It also
        // finishes the activity through onRecorded.
        if (recorder != null) stop();
    }
}
