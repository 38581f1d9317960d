/*
 * A dialog fragment that shows a red packet, either still closed, already opened or carrying an
 * error. The packet and its opened flag arrive through bundle arguments or the chained setters,
 * and init fills the views from them. The open button asks the server to open the packet and then
 * shows the result. showOnMain puts the dialog in a static slot, and showPending shows it later on
 * a given activity.
 */
package com.drarerix.sweetpp.module.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.modellib.data.model.ButtonInfo;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;
import app.data.UserApi;
import app.config.RedPacketResult;
import core.app.data.net.callback.ApiCallback2;
import lib.app.main.link.ActivityHelper;

/**
 * 显示红包的对话框
 */
public class RedPacketDialog extends BaseDialogFragment {
    /**
     * Argument keys read in parseBundle; the setters fill the same fields directly.
     */
    public static final String RED_PACKET_KEY = "red_packet";
    public static final String RED_OPENED_KEY = "red_opened";

    public static final String RED_ERROR_KEY = "red_error";

    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.tv_detail_tips)
    public TextView tv_detail_tips;
    @BindView(R.id.btn_open)
    public Button btnOpen;
    @BindView(R.id.layout_opened)
    public View layoutOpened;
    @BindView(R.id.tv_opened)
    public TextView tvOpened;
    @BindView(R.id.tv_error)
    public TextView tvError;

    /**
     * When true and the packet has money, init shows the amount at once instead of the open
     * button; the login screens pass false.
     */
    public boolean redOpened = false;

    public UserUpdateResp.Redpacket redPacket;

    @Override
    public int getLayoutID() {
        return R.layout.activity_red_packet;
    }

    /**
     * Screen width minus 150 dp; for example, on a 1080 px screen where dp2px(150) gives 450, the
     * width is 630 px.
     */
    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(150);
    }

    @Override
    public int getDiaLogHeight() {
        return ScreenUtils.dp2px(350);
    }

    @Override
    public void init() {
        // Without a packet, the views keep their layout defaults.
        if (redPacket == null) return;
        // Empty money means the packet can't be opened: the button and the opened area are hidden,
        // and the error text is shown instead.
        if (TextUtils.isEmpty(redPacket.money)) {
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(redPacket.error);
        } else {
            if (redOpened) {
                showOpened(redPacket.money);
            }
        }
        // The header image, name and remark are filled in either way, error or not.
        ButtonInfo buttonInfo = redPacket.button;
        if (buttonInfo != null) tv_detail_tips.setText(buttonInfo.getText());
        ImageLoader2.loadImage(redPacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redPacket.name));
        tv_remark.setText(redPacket.remark);
    }

    @OnClick({R.id.btn_close, R.id.btn_open, R.id.tv_detail_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_open:
                if (redPacket == null) return;
                // On success, the open button is replaced by result.content; on failure only a
                // toast is shown and the button stays for another try.
                UserApi.openRedPacket(redPacket.id).subscribe(new ApiCallback2<RedPacketResult>() {
                    @Override
                    public void onSuccess(RedPacketResult result) {
                        showOpened(result.content);
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtil.show(errMsg);
                    }
                });
                break;
            case R.id.tv_detail_tips:
                // Follows the button's link and then closes; without a button, nothing happens.
                if (redPacket != null && redPacket.button != null) {
                    ActivityHelper.handleLink(getActivity(), redPacket.button.getLink());
                    dismiss();
                }
                break;
        }
    }

    private void showOpened(String content) {
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvOpened.setText(content);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // Arguments override the fields only when a bundle is present, and redOpened defaults to
        // false.
        if (bundle != null) {
            redPacket = (UserUpdateResp.Redpacket) bundle.getSerializable(RED_PACKET_KEY);
            redOpened = bundle.getBoolean(RED_OPENED_KEY, false);
        }
    }


    /**
     * Returns this so the setters can be chained, as the login screens do.
     */
    public RedPacketDialog setRedPacket(UserUpdateResp.Redpacket redPacket) {
        this.redPacket = redPacket;
        return this;
    }

    public RedPacketDialog setRedOpened(boolean redOpened) {
        this.redOpened = redOpened;
        return this;
    }

    /**
     * The login screens open the main screen and finish at once: the packet is shown there, when
     * MainActivity resumes (showPending).
     */
    private static RedPacketDialog pending;

    /**
     * A later call replaces an earlier instance that has not yet been shown.
     */
    public void showOnMain() {
        pending = this;
    }

    /**
     * Shows the dialog once and clears the slot; if the activity is finishing, the packet stays
     * pending for the next call.
     */
    public static void showPending(FragmentActivity activity) {
        if (pending != null && !activity.isFinishing()) {
            pending.show(activity.getSupportFragmentManager(), null);
            pending = null;
        }
    }
}
