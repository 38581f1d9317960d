/*
 * Shows the details of one red packet, whose id arrives as the "data" extra. init creates a
 * presenter that loads the details and sets up the list with its adapter. Results come back
 * through the ConfigView callbacks: showConfig adds a header and the records, and showError shows
 * a toast. The presenter is detached when the activity is destroyed.
 */
package com.drarerix.sweetpp.module.login;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.RedPacketDetailHeadView;

import app.base.lib.utils.StatusBarUtils;
import app.base.common.util.ToastUtil;
import app.config.ConfigInfo;
import app.client.data.model.bean.RedPacketInfo;
import app.client.main.adapter.RedPacketAdapter;
import app.ui.view.ConfigView;
import app.client.main.mvp.presenter.RedPacketDetailPresenter;

public class RedPacketDetailActivity extends BaseActivity implements ConfigView {
    public RedPacketDetailPresenter presenter;
    public RedPacketAdapter adapter;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public int getContentViewId() {
        // Along with returning the layout, this makes the status bar translucent and sets
        // isStatusBarTextBlack to false so its text is not drawn black.
        StatusBarUtils.setTranslucent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // If the id is empty, a toast is shown and neither the presenter nor the adapter is
        // created.
        String id = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show("获取红包信息失败");
            return;
        }
        presenter = new RedPacketDetailPresenter(this);
        presenter.loadDetail(id);
        adapter = new RedPacketAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void showError(String errMsg) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void showConfig(ConfigInfo data) {
        // Null data leaves the list as it is; the header is added only when redPacketInfo is
        // present, and the records then become the adapter's data.
        if (data != null) {
            RedPacketInfo info = data.redPacketInfo;
            if (info != null) {
                RedPacketDetailHeadView headView = new RedPacketDetailHeadView(this);
                headView.setData(info);
                adapter.addHeaderView(headView);
            }
            adapter.setNewData(data.records);
        }
    }

    @Override
    public void onProgress(int tag) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when init returned early for a missing id.
        if (presenter != null) presenter.detachView();
    }
}
