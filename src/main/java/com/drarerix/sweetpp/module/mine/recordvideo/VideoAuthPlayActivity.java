/*
 * Loops the recorded clip from the intent's path and offers two ways forward. Re-record reopens
 * the recorder with the same name_auth flag and closes this screen. Submit sends the file as a
 * multipart upload and, on success, returns RESULT_OK and closes. With no path, nothing plays and
 * submit does nothing. The loading dialog covers the upload and is dismissed on both outcomes.
 */
package com.drarerix.sweetpp.module.mine.recordvideo;

import android.widget.TextView;
import android.widget.VideoView;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;

import java.io.File;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;
import app.net.api.VideoService;
import app.ui.LoadingDialog2;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Plays back a recorded video (extra "video_path") before it is sent: submit uploads it for the
 * video verification (video/videoverify.php), re-record goes back to recording.
 */
public class VideoAuthPlayActivity extends BaseActivity {
    public VideoView vv_video;
    public TextView tv_rerecord;
    public TextView tv_submit;
    public String videoPath;
    public LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        vv_video = findViewById(R.id.vv_video);
        tv_rerecord = findViewById(R.id.tv_rerecord);
        tv_submit = findViewById(R.id.tv_submit);
        setBack();
        setTitle(R.string.video_auth);
        loadingDialog = new LoadingDialog2(this);
        tv_rerecord.setOnClickListener(v -> rerecord());
        tv_submit.setOnClickListener(v -> submit());
    }

    @Override
    public void init() {
        videoPath = getIntent().getStringExtra("video_path");
        if (videoPath != null) {
            vv_video.setVideoPath(videoPath);
            // Looping is set on the MediaPlayer once it is prepared, since the VideoView has no
            // player before that.
            vv_video.setOnPreparedListener(mp -> mp.setLooping(true));
            vv_video.start();
        }
    }

    public void rerecord() {
        // name_auth is passed on so the new recording continues the same verification flow.
        Navigator.openVideoRecordWithAuth(this, getIntent().getBooleanExtra("name_auth", false));
        finish();
    }

    public static MultipartBody.Part part(String path) {
        File file = new File(path);
        // The form field is named "file" and sent as video/mp4 under the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
    }

    public Single<?> upload() {
        // The reply is only mapped as a BaseResponse, and submit ignores its content.
        return ApiGenerator.createService(VideoService.class).verifyVideo(part(videoPath))
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public void submit() {
        if (videoPath == null) return;
        // Checked before the dialog opens, so a missing file never starts a request.
        if (!new File(videoPath).isFile()) {
            // the recorder wrote nothing there
            ToastUtil.show(R.string.video_file_missing);
            return;
        }
        loadingDialog.show();
        upload().subscribe(new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object data) {
                loadingDialog.dismiss();
                ToastUtil.show(R.string.upload_success);
                // RESULT_OK tells a caller that started this screen for a result that the video
                // was sent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops playback before the base teardown so the player lets go of the file and the
        // surface.
        if (vv_video != null) vv_video.stopPlayback();
        super.onDestroy();
    }
}
