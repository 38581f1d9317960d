/*
 * Collects post text and local picture paths, uploads each picture one after another, then submits
 * the post with the returned urls and a locked flag. paths holds the picked files in order, and
 * ll_media shows a thumbnail for each. Publishing needs text or at least one path, and a loading
 * dialog covers the whole chain until success or error. The album picker and the video recorder
 * both reply through onActivityResult; a recorded video hands off to the video post screen and
 * this one finishes. addBlog is the step PostVideoDynamicActivity overrides to send a video
 * instead of pictures.
 */
package com.drarerix.sweetpp.module.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.base.common.utils.JsonUtils;
import app.main.core.net.response.BaseResponse;
import app.main.ui.mvp.presenter.FriendBlogPresenter;
import app.nav.Navigator;
import app.net.api.NearbyApi;
import app.ui.LoadingDialog2;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import shared.app.common.picker.ImagePicker;

/**
 * Publishes a post: its text, up to nine pictures from the album and whether only paying viewers
 * may see it. Each file is uploaded (nearby/blogs/upload.php), then the post is added
 * (nearby/blogs/add.php), the open feed lists start over and the screen closes. tv_video records a
 * video instead, which goes on to PostVideoDynamicActivity.
 */
public class PostImgDynamicActivity extends BaseActivity {
    /**
     * addMedia hides the add button once paths holds nine entries, which stops further album picks
     * from this screen.
     */
    public static final int MAX_PICTURES = 9;
    public EditText et_content;
    public LinearLayout ll_media;
    public ImageView iv_add;
    public CheckBox cb_locked;
    public TextView tv_video;
    /**
     * Local file paths in pick order; publish uploads them in this order, so the url list keeps
     * the same order.
     */
    public final List<String> paths = new ArrayList<>();
    public ImagePicker picker;
    public LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_post_dynamic;
    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_content);
        ll_media = findViewById(R.id.ll_media);
        iv_add = findViewById(R.id.iv_add);
        cb_locked = findViewById(R.id.cb_locked);
        tv_video = findViewById(R.id.tv_video);
        setBack();
        setTitle(R.string.post_dynamic);
        setTitleRightText(getString(R.string.publish), v -> publish());
        loadingDialog = new LoadingDialog2(this);
        picker = new ImagePicker(this, false);
        // Each picked file arrives through addMedia; the picker only sees results that
        // onActivityResult forwards to it.
        picker.setOnPickListener(this::addMedia);
        iv_add.setOnClickListener(v -> picker.pickFromAlbum());
        // The "type" extra, defaulting to 2, is passed to the recorder and later to the video post
        // screen.
        tv_video.setOnClickListener(v -> Navigator.openVideoRecordForResult(this, getIntent().getIntExtra("type", 2)));
    }

    @Override
    public void init() {
    }

    public void addMedia(String path) {
        paths.add(path);
        ImageView view = new ImageView(this);
        // The add button's layout width is reused as both sides of each square thumbnail.
        int size = iv_add.getLayoutParams().width;
        // Inserting before the row's last child keeps the thumbnails in pick order ahead of that
        // last child.
        ll_media.addView(view, ll_media.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        ImageLoader2.load(path, view);
        // For example, the ninth path hides the button, while eight or fewer keep it visible.
        iv_add.setVisibility(paths.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, so the picker can handle its own album replies.
        picker.onActivityResult(requestCode, resultCode, data);
        // A successful reply with request code 100 and a "video_path" switches to the video post
        // screen, and this screen finishes, dropping any pictures picked here.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getStringExtra("video_path") != null) {
            Navigator.openPostVideoDynamic(this, data.getStringExtra("video_path"), getIntent().getIntExtra("type", 2));
            finish();
        }
    }

    /**
     * Sends the file as the multipart part "file" with a generic binary type and maps the response
     * to its "url" entry.
     */
    private static Single<String> upload(String path) {
        File file = new File(path);
        return ApiGenerator.createService(NearbyApi.class).uploadBlogPicture(MultipartBody.Part.createFormData("file",
                file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)))
                .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(result -> result.get("url"));
    }

    /** Text and media sent as the post: the pictures' urls as a JSON list, or the video's url. */
    public Single<BaseResponse> addBlog(String text, List<String> urls, int locked) {
        // The third argument stays empty here; the video subclass puts the video url there and
        // sends an empty picture list instead.
        return ApiGenerator.createService(NearbyApi.class).addBlog(text, JsonUtils.toJson(urls), "", locked)
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public void publish() {
        final String text = et_content.getText().toString().trim();
        // The text is trimmed first, so whitespace-only text with no pictures counts as empty.
        if (TextUtils.isEmpty(text) && paths.isEmpty()) {
            ToastUtil.show(R.string.post_dynamic_empty);
            return;
        }
        loadingDialog.show();
        final int locked = cb_locked.isChecked() ? 1 : 0;
        // concatMapSingle uploads one file at a time in paths order, and toList gathers the urls
        // (an empty list when no pictures were picked) before the post is added; a failed upload
        // skips addBlog and goes to onError.
        Observable.fromIterable(paths).concatMapSingle(PostImgDynamicActivity::upload).toList()
                .flatMap(urls -> addBlog(text, urls, locked))
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        loadingDialog.dismiss();
                        ToastUtil.show(R.string.post_dynamic_success);
                        FriendBlogPresenter.blogAdded();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // The dialog is dismissed on failure too, and the text and picks stay in
                        // place for another try.
                        loadingDialog.dismiss();
                        ToastUtil.show(message);
                    }
                });
    }
}
