/*
 * Shows the user's photos as a horizontally paged list and, after a confirmation, deletes the
 * photo in view. initView reads the photo list JSON and the start index from the launching intent,
 * fills the adapter, and keeps position in step as pages change. Confirming the dialog calls
 * deleteCurrentPhoto, which sends the removal through PhotoPresenter and then drops the item
 * locally. The presenter answers through the MsgView callbacks. showAccount returns the account
 * JSON as the result and closes the screen once the only photo is gone. showWarning toasts the
 * error.
 */
package com.drarerix.sweetpp.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.VerticalRecyclerView;

import app.config.AccountInfo;
import app.client.data.model.bean.LoginResult;
import lib.app.core.data.model.PhotoItem;
import core.app.data.model.bean.PhotoUpdateParam;
import core.app.module.pages.photo.adapter.DeletePhotoAdapter;
import core.app.module.mvp.presenter.PhotoPresenter;
import app.ui.view.MsgView;

import app.base.common.utils.JsonUtils;
import app.base.lib.utils.StatusBarUtils;
import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;

import java.util.ArrayList;
import java.util.List;

public class DeletePhotosActivity extends BaseActivity implements MsgView {
    @BindView(R.id.rv_delete_list)
    public VerticalRecyclerView rv_delete_list;
    @BindView(R.id.tv_delete_name)
    public TextView  tv_delete_name;
    @BindView(R.id.tv_delete_report)
    public TextView tv_delete_report;
    public DeletePhotoAdapter adapter;
    /**
     * Adapter index of the page in view. It starts from the intent's position extra, or 0 if that
     * extra is absent, and the scroll listener updates it.
     */
    public int position;
    public LoginResult repository;
    public PhotoPresenter presenter;
    public Intent intent;
    public String photoListJson;
    public List<PhotoItem> photoList;
    public LoadingDialog2 loadingDialog;
    /**
     * Adapter size taken just before a removal, so showAccount can tell whether the deleted photo
     * was the only one.
     */
    public int item_count;


    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.applyStatusBar(this);
        return R.layout.activity_delete_photos;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {


    }

    @Override
    public void initView() {
        repository = UserApi.getLoginResult();
        loadingDialog=new LoadingDialog2(this);
        presenter = new PhotoPresenter();
        // The presenter is built without a view and attached afterwards, so its replies reach this
        // activity's MsgView methods.
        presenter.attachView(this);
        intent = getIntent();
        photoListJson = intent.getStringExtra("photoList");
        position = intent.getIntExtra("position", 0);
        photoList=JsonUtils.fromJsonList(photoListJson,PhotoItem.class);
        adapter = new DeletePhotoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_delete_list.setLayoutManager(layoutManager);
        adapter.setNewData(photoList);
        rv_delete_list.setAdapter(adapter);
        // PagerSnapHelper settles each fling on a single item, so the horizontal list behaves as
        // one photo per page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_delete_list);
        // Opens on the intent's start index; for example, position 2 shows the third photo first.
        rv_delete_list.scrollToPosition(position);
        // keep the current position in step with the fully shown page
        rv_delete_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int scrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Mid-swipe no item may be fully visible, and the call then returns -1. Keeping
                // the previous position stops a negative index from reaching deleteCurrentPhoto.
                if (firstPosition < 0) {
                    return;
                }
                position = firstPosition;
            }
        });
    }

    @Override
    public void showWarning(String msg) {
        ToastUtil.show(msg);
        loadingDialog.dismiss();
    }

    @Override
    @OnClick({R.id.tv_delete_back, R.id.tv_delete_name, R.id.tv_delete_report})
    public void onClick(View v) {
        super.onClick(v);
        // tv_delete_name is bound to this handler but has no case here, so tapping it only
        // triggers the base class handling.
        switch (v.getId()) {
            case R.id.tv_delete_back:
                finish();
                break;
            case R.id.tv_delete_report:
                showDeleteConfirm();
                break;

        }

    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.photo_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCurrentPhoto();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteCurrentPhoto() {
        // If the adapter gives no item for the tracked position, nothing is sent and nothing is
        // removed.
        PhotoItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        List<PhotoUpdateParam> updateList = new ArrayList<>();
        PhotoUpdateParam updateParmas = new PhotoUpdateParam();
        updateParmas.id = item.getId();
        updateParmas.url = item.getUrl();
        // The request index is one-based: position 0 is sent as 1, and position 3 as 4.
        updateParmas.index = position + 1;
        updateParmas.type = "2";
        updateList.add(updateParmas);
        // The count is read before adapter.remove. With one photo left it is 1 here, and
        // showAccount then closes the screen.
        item_count=adapter.getItemCount();
        if (item_count==0){
            ToastUtil.show("请留下本人一张照片");
            return;
        }
        // The request is sent before the local removal because both use the same position;
        // removing first would shift which item that index points to.
        presenter.updatePhotos(JsonUtils.toJson(updateList));
        adapter.remove(position);
    }

    @Override
    public void showAccount(AccountInfo info) {
        // The returned account info is serialized under the same "photoList" key the screen was
        // opened with and returned with result code 2.
        intent.putExtra("photoList", JsonUtils.toJson(info));
        setResult(2, intent);
        ToastUtil.show("照片删除成功");
        loadingDialog.dismiss();
        if (item_count==1){
            finish();
        }
    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showNotice(String msg) {

    }


    @Override
    public void showAlert(String msg) {

    }
}
