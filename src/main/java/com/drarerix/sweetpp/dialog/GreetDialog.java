/*
 * Shows a grid of greeting candidates and a spinner of preset messages, and sends the chosen
 * message to candidates when the greet button is pressed. Data comes either from setGreetInfo
 * before the dialog is shown, which init applies through bindData, or later through showResult,
 * the OrderView callback, which fills the adapter and spinner the same way. Tapping a row's check
 * icon flips its checked flag, and the greet button reads that flag. Tapping elsewhere on a row
 * opens its link or the user's details. Every dismissal detaches the presenter and reports 103 to
 * any result listener.
 */
package com.drarerix.sweetpp.dialog;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.sweetpp.R;

import app.config.data.model.GreetInfo;
import common.app.data.api.model.GreetItem;
import app.nav.Navigator;
import common.app.ui.adapter.GreetAdapter;
import lib.app.main.link.ActivityHelper;
import common.app.ui.mvp.presenter.GreetPresenter;
import app.ui.view.OrderView;
import lib.app.main.widget.GridSpacingItemDecoration;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;

import java.util.List;

/**
 * 打招呼弹窗
 */

public class GreetDialog extends BaseDialogFragment implements OrderView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.sp_content)
    public Spinner sp_content;
    @BindView(R.id.v_bg)
    public View v_bg;
    @BindView(R.id.rv_greet)
    public RecyclerView rv_greet;
    @BindView(R.id.btn_greet)
    public Button btn_greet;
    @BindView(R.id.tv_next)
    public TextView tv_next;

    public GreetAdapter greetAdapter;
    /**
     * Read only once, by init through bindData, so it must be set before the dialog's views are
     * created; later data has to go through showResult.
     */
    public GreetInfo greetInfo;
    /**
     * Created in init, so onClick and onDismiss rely on init having run first.
     */
    public GreetPresenter presenter;

    @Override
    public void init() {
        presenter = new GreetPresenter(this);
        ViewGroup.LayoutParams layoutParams = v_bg.getLayoutParams();
        // The background is 1.6 times the dialog width tall. For example, on a 1080 px wide screen
        // where dpToPx(100) gives 300, the width is 780 and the height is 1248.
        layoutParams.height = (int) (getDialogWidth() * 1.6);
        greetAdapter = new GreetAdapter();
        greetAdapter.setOnItemChildClickListener(this);
        greetAdapter.setOnItemClickListener(this);
        rv_greet.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_greet.setAdapter(greetAdapter);
        // The spacing decoration is given 3 columns and 5 dp gaps; its column count has to match
        // the GridLayoutManager span of 3.
        rv_greet.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(5.0F), true));

        // Runs last because bindData writes into the adapter and spinner set up above.
        bindData();
    }

    /**
     * A null greetInfo, or a null list inside it, leaves the matching view as it was.
     */
    private void bindData() {
        if (greetInfo != null) {

            if (greetInfo.items != null) {
                greetAdapter.setNewData(greetInfo.items);
            }

            if (greetInfo.spinnerItems != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetInfo.spinnerItems);
                sp_content.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_greet;
    }

    @Override
    public int getDiaLogHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dpToPx(100.0F);
    }

    @OnClick({R.id.btn_greet, R.id.tv_next})
    public void onClick(View view) {
        // Clicks after dismissal, or inside the fast double-click window, are dropped so that
        // greetings are not sent twice.
        if (dismissed) return;
        if (DoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_greet:
                // One message goes to each item whose checked flag is false and which has
                // userInfo, using the spinner's current text tagged say_hello. With no spinner
                // selection nothing is sent. For example, if there are three items and only the
                // second is checked, the first and third are messaged.
                List<GreetItem> greetItems = greetAdapter.getData();
                for (int i = 0; i < greetItems.size(); i++) {
                    if (!greetItems.get(i).checked && greetItems.get(i).userInfo != null && sp_content.getSelectedItem() != null) {
                        CommonTextMsg commonTextMsg = new CommonTextMsg<>();
                        commonTextMsg.text_ext = "say_hello";
                        commonTextMsg.msg = sp_content.getSelectedItem().toString();
                        presenter.sendMessage(greetItems.get(i).userInfo.userId, commonTextMsg);
                    }
                }
                // Closes straight after the sends are handed to the presenter, without waiting for
                // results; onGreetSent does nothing.
                dismiss();
                break;
            case R.id.tv_next:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on every dismissal, whether it came from a button or any other way.
        presenter.detachView();
        if (resultListener != null) {
            resultListener.onDialogResult(103, null);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GreetItem greetItem = (GreetItem) adapter.getItem(position);
        if (greetItem == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_check:
                // Flips the flag and rebinds only that row, so its check icon redraws.
                greetItem.checked = !greetItem.checked;
                adapter.setData(position, greetItem);
                break;
        }
    }

    @Override
    public void onGreetSent(int position) {

    }

    @Override
    public void showResult(GreetInfo greetInfo) {
        // Same steps as bindData, but it uses the argument, so the stored greetInfo field is not
        // changed.
        if (greetInfo != null) {
            if (greetInfo.items != null) {
                greetAdapter.setNewData(greetInfo.items);
            }

            if (greetInfo.spinnerItems != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetInfo.spinnerItems);
                sp_content.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GreetItem greetItem = (GreetItem) adapter.getItem(position);
        if (greetItem == null) {
            return;
        }
        // A non-empty url takes precedence; the user's details open only when there is no url.
        if (!TextUtils.isEmpty(greetItem.url)) {
            ActivityHelper.openLink(getActivity(), greetItem.url);
        } else if (greetItem.userInfo != null) {
            Navigator.openFriendDetails(getActivity(), greetItem.userInfo.userId);
        }
    }

    /**
     * Returns this so it can be chained before showing the dialog.
     */
    public GreetDialog setGreetInfo(GreetInfo greetInfo) {
        this.greetInfo = greetInfo;
        return this;
    }
}
