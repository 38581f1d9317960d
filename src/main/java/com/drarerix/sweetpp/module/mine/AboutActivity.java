/*
 * Shows the app version on an about screen and checks for an update when the update text is
 * tapped. The presenter is built in init with this activity as its ReportView. A tap calls
 * checkUpdate, and the answer arrives in showReport, which either toasts that there is no update
 * or opens an UpdateApkDialog holding the info.
 */
package com.drarerix.sweetpp.module.mine;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.UpdateApkDialog;

import app.model.UpdateInfo;
import core.app.module.mvp.presenter.AboutPresenter;
import app.ui.view.ReportView;

import app.base.common.utils.JsonUtils;
import app.base.common.util.ToastUtil;

public class AboutActivity extends BaseActivity implements ReportView {
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;

    public AboutPresenter presenter;

    @Override
    public void init() {
        presenter = new AboutPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        // The version is a fixed literal placed into the format_version_name resource; it is not
        // read from the installed package.
        tvVersion.setText(getString(R.string.format_version_name, "1.0.1"));
    }

    @OnClick(R.id.tv_update)
    public void onViewClicked() {
        presenter.checkUpdate();
    }

    @Override
    public void showReport(UpdateInfo updateInfo) {
        // an update info equal to an empty one counts as no update
        if (updateInfo == null || JsonUtils.isEqual(new UpdateInfo(), updateInfo)){
            ToastUtil.showRes(R.string.no_update);
            return;
        }
        // The dialog is shown with no fragment tag, so it cannot later be looked up by tag.
        new UpdateApkDialog()
                .setUpdateInfo(updateInfo)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showStatus(int status) {

    }
}
