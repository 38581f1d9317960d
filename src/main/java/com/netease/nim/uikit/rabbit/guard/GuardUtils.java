/*
 * Static helpers for the guard feature. requestGuardCondition loads a target's guard info and user
 * info together and opens GuardDialog once both have arrived. showGuardDialog builds the same gift
 * layout in a plain AlertDialog directly from a GuardInfo. showGuardSuccessDialog starts
 * GuardSuccessDialogActivity from the application context with a GuardMsg.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;

import app.base.common.utils.JsonUtils;
import app.base.common.utils.ImageLoader2;
import app.base.common.util.ToastUtil;
import app.base.common.ContextHolder;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import app.main.data.model.bean.GuardInfo;
import app.main.data.model.bean.gift.GiftItem;
import app.main.data.net.callback.ApiCallback;
import io.reactivex.Flowable;

public class GuardUtils {

    /**
     * context must be a FragmentActivity, because the dialog is shown through a cast to it; a
     * loading dialog stays up until both results arrive or an error is reported.
     */
    public static void requestGuardCondition(final Activity context, String target) {
        final LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        loadingDialog.show();
        // Single-element arrays let the anonymous callback keep both results across separate
        // onNext calls, since captured locals cannot be reassigned.
        final GuardInfo[] condition = new GuardInfo[1];
        final UserInfo[] userInfo = new UserInfo[1];

        // merge runs both requests together and passes each result to onNext as it arrives, in
        // either order.
        Flowable.merge(UserApi.getGuardInfo(target).toFlowable(), UserApi.getUserInfo(target).toFlowable())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Null results are skipped, so the dialog waits for a non-null value of
                        // each type.
                        if(result == null) return;

                        if (result instanceof GuardInfo) {
                            condition[0] = (GuardInfo) result;
                        } else if(result instanceof UserInfo) {
                            userInfo[0] = (UserInfo) result;
                        }

                        // The dialog needs both results, which may arrive in either order
                        if(condition[0] != null && userInfo[0] != null) {
                            // The user info is sent as JSON and becomes GuardDialog's target
                            // string.
                            GuardDialog.show((FragmentActivity) context, condition[0], JsonUtils.toJson(userInfo[0]));
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // An error shows its message and removes the loading dialog, and
                        // GuardDialog is not opened.
                        ToastUtil.show(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Nothing is shown for a null or finishing activity.
     */
    public static void showGuardDialog(final Activity context, GuardInfo guardInfo, final String userInfo) {
        if (context == null || context.isFinishing()) return;

        // Inflated without a parent because the AlertDialog supplies its own container.
        View convertView = context.getLayoutInflater().inflate(R.layout.dialog_guard, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(convertView).create();

        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvSubTitle = convertView.findViewById(R.id.tv_sub_title);
        TextView tvDesc = convertView.findViewById(R.id.tv_desc);
        ImageView ivGift = convertView.findViewById(R.id.iv_gift);
        TextView tvGiftName = convertView.findViewById(R.id.tv_gift_name);
        TextView tvGuardScore = convertView.findViewById(R.id.tv_guard_score);
        TextView tvCoin = convertView.findViewById(R.id.tv_coin);
        TextView tvGiftNum = convertView.findViewById(R.id.tv_gift_num);
        Button btnSend = convertView.findViewById(R.id.btn_send);
        TextView tvGuardIntro = convertView.findViewById(R.id.tv_guard_intro);
        ImageButton btnClose = convertView.findViewById(R.id.btn_close);

        tvTitle.setText(guardInfo.title);
        tvSubTitle.setText(guardInfo.subTitle);
        tvDesc.setText(guardInfo.desc);
        tvGuardScore.setText(guardInfo.guardScore);
        // Unlike GuardDialog, the count is shown bare, e.g. 3 shows "3" and not "X 3".
        tvGiftNum.setText(String.valueOf(guardInfo.count));

        // With no gift, the image, name and coin views keep whatever the layout sets.
        GiftItem gift = guardInfo.gift;
        if (gift != null) {
            ImageLoader2.display(gift.imageUrl, ivGift);
            tvGiftName.setText(String.format("%s X %s", guardInfo.gift.name, guardInfo.count));
            // Coin text is price times count, e.g. price 10 and count 3 give "30".
            tvCoin.setText(context.getString(R.string.format_coin, String.valueOf(guardInfo.gift.price * guardInfo.count)));
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty message id closes the dialog; an empty id keeps it open and shows a
                // send-failure toast.
                NimCustomMsgManager.sendGiftMessage(context, userInfo, guardInfo.gift, guardInfo.count, 1, new AppNavigator.SendGiftCallback() {
                    @Override
                    public void onCallBack(String msgId) {
                        if (!TextUtils.isEmpty(msgId)) {
                           alertDialog.dismiss();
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
                alertDialog.dismiss();
            }
        });

        TextPaint paint = tvGuardIntro.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);

        // Opens the help page only if a navigator is registered; otherwise the tap does nothing.
        tvGuardIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator navigator = NavigatorHolder.getNavigator();
                if(navigator != null) {
                    navigator.openUrl(context, "https://app.example/user/guardhelp.php", null, true, null);
                }
            }
        });

        alertDialog.show();
        // Called after show(), once the window exists, to remove the default dialog background so
        // only the layout's own background appears.
        alertDialog.getWindow().setBackgroundDrawable(null);
    }

    public static void showGuardSuccessDialog(GuardMsg guardMsg) {
        // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; the GuardMsg
        // is passed as a serializable extra that the activity reads back in init.
        Context context = ContextHolder.get();
        context.startActivity(new Intent(context, GuardSuccessDialogActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(GuardSuccessDialogActivity.KEY_GUARD_MSG, guardMsg));
    }
}
