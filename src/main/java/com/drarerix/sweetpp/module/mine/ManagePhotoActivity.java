/*
 * Shows the user's album photos in a three-column grid and keeps that grid matched to what the
 * server last returned. The first list comes as JSON from the launching intent. Adding runs
 * picker, then upload, then the album request, and its AccountInfo reply replaces the grid through
 * show. A tap passes the whole list and the tapped position to DeletePhotosActivity, and the list
 * that screen returns, read as AccountInfo, replaces the grid the same way.
 */
package com.drarerix.sweetpp.module.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.JsonUtils;
import app.config.AccountInfo;
import app.data.UserApi;
import app.net.api.UserService;
import app.ui.LoadingDialog2;
import core.app.data.net.callback.ApiCallback2;
import lib.app.core.data.model.PhotoItem;
import lib.app.ui.list.mine.album.PhotoAdapter;
import shared.app.common.picker.ImagePicker;

/**
 * The own album (extra "album_photo", the photos' JSON): a tap opens the photo for deleting, the
 * title's add button uploads a picked image and puts it in the album (user/dating_album_photo/set.php).
 */
public class ManagePhotoActivity extends BaseActivity {
    /**
     * Request code for the delete screen. The picker is handed every result too, so only this
     * check keeps the two flows apart.
     */
    public static final int REQUEST_DELETE = 2;
    public RecyclerView rv_photo;
    public final PhotoAdapter adapter = new PhotoAdapter();
    public ImagePicker picker;
    public LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void initView() {
        rv_photo = findViewById(R.id.rv_photo);
        setBack();
        setTitle(R.string.manage_photo);
        // The lambda reads picker at tap time, so creating it two lines later is enough.
        setTitleRightText(getString(R.string.add_photo), v -> picker.pickFromAlbum());
        loadingDialog = new LoadingDialog2(this);
        picker = new ImagePicker(this, false);
        picker.setOnPickListener(this::addPhoto);
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photo.setAdapter(adapter);
        // The full current list is serialized so the delete screen gets every photo plus the index
        // of the tapped one.
        adapter.setOnItemClickListener((a, view, position) -> startActivityForResult(new Intent(this, DeletePhotosActivity.class)
                .putExtra("photoList", JsonUtils.toJson(adapter.getData())).putExtra("position", position), REQUEST_DELETE));
    }

    @Override
    public void init() {
        adapter.setNewData(JsonUtils.fromJsonList(getIntent().getStringExtra("album_photo"), PhotoItem.class));
    }

    private void addPhoto(String path) {
        loadingDialog.show();
        // The upload yields the image URL, and flatMap chains the album request onto it. The
        // dialog stays up across both calls, and one callback handles a failure in either.
        UserApi.uploadImage(path).flatMap(url -> {
            Map<String, Object> photo = new HashMap<>();
            photo.put("url", url);
            photo.put("type", "1");
            // The server receives a one-element JSON array holding this url/type map.
            return ApiGenerator.createService(UserService.class).setAlbum(JsonUtils.toJson(Collections.singletonList(photo)))
                    .compose(ResponseTransformer.forClass(AccountInfo.class));
        }).subscribe(new ApiCallback2<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo data) {
                loadingDialog.dismiss();
                // The reply carries the whole album, so the grid is replaced rather than appended
                // to.
                show(data);
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.show(message);
            }
        });
    }

    private void show(AccountInfo info) {
        // A null reply or a null photo list keeps the current grid instead of clearing it.
        List<PhotoItem> photos = info == null ? null : info.photos;
        if (photos != null) adapter.setNewData(photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker, which is how an album pick reaches addPhoto.
        picker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELETE && resultCode == 2 && data != null) {
            // Only result code 2 with data counts. The returned list is read as AccountInfo so
            // show can apply its null checks.
            show(JsonUtils.fromJson(data.getStringExtra("photoList"), AccountInfo.class));
        }
    }
}
