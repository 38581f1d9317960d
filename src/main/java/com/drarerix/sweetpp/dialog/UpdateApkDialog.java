/*
 * Offers an app update described by UpdateInfo and starts a download through DownLoadUtil when the
 * option is tapped. setUpdateInfo must run first, because it decides whether the update is forced
 * (update type 2). A forced update hides the dismiss text and divider, blocks cancelling, and
 * shows a progress dialog in place of a toast. This class moves that progress dialog forward
 * through its DownloadListener callback. Every dismissal reports 104 to the result listener.
 */
package com.drarerix.sweetpp.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.download.DownFileService;
import com.drarerix.sweetpp.download.utils.DownLoadUtil;

import app.model.UpdateInfo;
import app.base.core.AppContext;
import app.base.common.util.ToastUtil;

public class UpdateApkDialog extends BaseDialogFragment implements DownFileService.DownloadListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_dismiss)
    public TextView tvDismiss;
    @BindView(R.id.divider)
    public View divider;
    public UpdateInfo updateInfo;
    /**
     * Set only by setUpdateInfo, and read by init and onClick.
     */
    public boolean forceUpdate = false;
    /**
     * Replaced in init by the version the update info offers.
     */
    public String currentVersion = "1.0.0";
    /**
     * Created only for forced updates; while it is null, onProgress does nothing.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void onProgress(int percent) {
        // The scale is fixed at 0 to 100. For example, 37 fills 37 of 100, and only exactly 100
        // closes the progress dialog.
        if (progressDialog != null) {
            progressDialog.setMax(100);
            progressDialog.setProgress(percent);
            if (percent == 100) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void init() {
        // With no update info, the views keep their layout defaults.
        if (updateInfo == null) {
            return;
        }
        tvTitle.setText(updateInfo.getTitle());
        tvContent.setText(updateInfo.getContent());
        currentVersion = updateInfo.getVersion();
        tvDismiss.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        divider.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_update_layout;
    }

    @OnClick({R.id.tv_option, R.id.tv_dismiss})
    public void onClick(View view) {
        if (updateInfo == null) return;
        switch (view.getId()) {
            case R.id.tv_option:
                // The download starts before the branch, so optional and forced updates both
                // download; only the feedback differs.
                DownLoadUtil.instance.setDownloadListener(UpdateApkDialog.this).startDownload(AppContext.getAppContext(), updateInfo.getDownloadUrl());
                // An optional update closes the dialog with a toast. A forced update keeps it open
                // and shows a progress dialog that cannot be cancelled.
                if (!forceUpdate) {
                    ToastUtil.show("正在下载中...");
                    dismiss();
                } else {
                    showProgressDialog(updateInfo.getTitle(), updateInfo.getContent());
                }
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }

    public UpdateApkDialog setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;

        // updateInfo must not be null, because getUpdateType is called on it here. Type 2 makes
        // the update forced.
        forceUpdate = updateInfo.getUpdateType() == 2;
        // A forced dialog cannot be closed by back or by an outside touch.
        setCancelable(!forceUpdate);
        return this;
    }

    /**
     * 进度框的按键监听
     */
    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back on the progress dialog still closes it, even though it is not cancellable.
            // Returning false lets the key event carry on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 按下返回键时关闭进度框
                progressDialog.dismiss();
            }
            return false;
        }
    };

    /**
     * 显示进度条
     */
    private void showProgressDialog(String title, String message) {
        //创建ProgressDialog对象
        progressDialog = new ProgressDialog(getContext());
        // 设置进度条风格，风格为长形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog提示信息
        progressDialog.setMessage(message);
        // 设置ProgressDialog标题
        progressDialog.setTitle(title);
        // 设置ProgressDialog进度条进度
        progressDialog.setProgress(0);
        // Set to not cancellable, so only back through keyListener or reaching exactly 100 closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        // 让ProgressDialog显示
        progressDialog.show();
    }


}
