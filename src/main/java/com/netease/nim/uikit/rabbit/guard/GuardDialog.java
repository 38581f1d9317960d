/*
 * Shows a dialog fragment that offers to send a gift, a given number of times, to a target user,
 * with texts taken from a GuardInfo. show() stores the GuardInfo as a JSON string and the target
 * as a plain string in the fragment arguments. parseBundle decodes them back into the two public
 * fields, and init then fills the layout from those fields and wires the send, close and help
 * controls. init and the send click both read guardCondition, so they rely on parseBundle having
 * filled it first.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.main.data.model.bean.GuardInfo;
import app.main.data.model.bean.gift.GiftItem;
import app.base.common.utils.JsonUtils;
import app.base.common.utils.ImageLoader2;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;

public class GuardDialog extends BaseDialogFragment {
    /**
     * Decoded from the DATA argument in parseBundle and read by init and by the send click.
     */
    public GuardInfo guardCondition;
    /**
     * Passed unchanged to sendGiftMessage as the receiver; GuardUtils.requestGuardCondition fills
     * it with a UserInfo serialized to JSON.
     */
    public String userInfo;

    /**
     * The GuardInfo travels as JSON text under GuardConstant.DATA and is rebuilt in parseBundle;
     * the fragment is shown with no tag.
     */
    public static void show(FragmentActivity context, GuardInfo guardInfo, String userInfo) {
        Bundle args = new Bundle();
        args.putString(GuardConstant.DATA, JsonUtils.toJson(guardInfo));
        args.putString(GuardConstant.TARGET, userInfo);

        GuardDialog guardDialog = new GuardDialog();
        guardDialog.setArguments(args);
        guardDialog.show(context.getSupportFragmentManager(), null);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_guard;
    }

    @Override
    public int getDialogWidth() {
        // Dialog is 50dp narrower than the screen, e.g. if dp(50) gives 150px on a 1080px-wide
        // screen, the width is 930px.
        return ScreenUtils.screenWidth - ScreenUtils.dp(50.0F);
    }

    @Override
    public void init() {
        View view = getView();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
        TextView tvGuardScore = view.findViewById(R.id.tv_guard_score);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        TextView tvGiftNum = view.findViewById(R.id.tv_gift_num);
        Button btnSend = view.findViewById(R.id.btn_send);
        TextView tvGuardIntro = view.findViewById(R.id.tv_guard_intro);
        ImageButton btnClose = view.findViewById(R.id.btn_close);

        tvTitle.setText(guardCondition.title);
        tvSubTitle.setText(guardCondition.subTitle);
        tvDesc.setText(guardCondition.desc);
        tvGuardScore.setText(guardCondition.guardScore);
        // %s formatting turns a count of 3 into "X 3".
        tvGiftNum.setText(String.format("X %s", guardCondition.count));

        GiftItem gift = guardCondition.gift;
        // With no gift, the image, gift name and coin views keep whatever the layout sets.
        if (gift != null) {
            ImageLoader2.display(gift.imageUrl, ivGift);
            tvGiftName.setText(String.format("%s X %s", guardCondition.gift.name, guardCondition.count));
            // Coin text is price times count, e.g. price 10 and count 3 put "30" into the
            // format_coin string.
            tvCoin.setText(getContext().getString(R.string.format_coin, String.valueOf(guardCondition.gift.price * guardCondition.count)));
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty message id from the callback counts as success and closes the
                // dialog; an empty or null id leaves it open and shows a send-failure toast.
                NimCustomMsgManager.sendGiftMessage(getActivity(), userInfo, guardCondition.gift, guardCondition.count, 1, new AppNavigator.SendGiftCallback() {
                    @Override
                    public void onCallBack(String msgId) {
                        if (!TextUtils.isEmpty(msgId)) {
                            dismiss();
                        } else {
                            ToastUtil.show("发送失败");
                        }
                    }
                });
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Underlines the intro text so it reads as a link to the help page.
        TextPaint paint = tvGuardIntro.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);

        tvGuardIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator navigator = NavigatorHolder.getNavigator();
                // Without a registered navigator the tap does nothing.
                if(navigator != null) {
                    navigator.openUrl(getActivity(), "https://app.example/user/guardhelp.php", null, true, null);
                }
            }
        });
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // Only a non-null bundle is read; a null bundle leaves both fields null.
        super.parseBundle(bundle);
        if (bundle != null) {
            String data = bundle.getString(GuardConstant.DATA);
            userInfo = bundle.getString(GuardConstant.TARGET);
            guardCondition = JsonUtils.fromJson(data, GuardInfo.class);

            // A missing or empty target, or DATA that does not decode into a GuardInfo, shows a
            // load-failure toast and closes the dialog.
            if (guardCondition == null || TextUtils.isEmpty(userInfo)) {
                ToastUtil.show("获取守护信息失败");
                dismiss();
            }
        }
    }

    /**
     * Argument keys that show() writes and parseBundle reads; both sides must use the same
     * constants.
     */
    public interface GuardConstant {
        String DATA = "data";
        String TARGET = "target";
    }
}
