/*
 * Shows a full-width, bottom-anchored dialog with a tip message, a tip button and an optional
 * countdown. showCountDown packs the message, seconds and button into the arguments, and
 * parseBundle reads them back into the fields that init uses. When seconds are non-zero, init
 * starts a CountDownTimer that rewrites tv_count through formatTime once a second and reports code
 * 1 to the result listener when it runs out. onDismiss and onDestroy both cancel that timer, so it
 * cannot fire for a dialog that is already gone.
 */
package com.drarerix.apppublicmodule;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.modellib.data.model.ButtonInfo;

import lib.common.base.util.ScreenUtils;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;

public class AvCountDownDialog extends BaseDialogFragment {
    /**
     * Argument keys written by showCountDown and read back by parseBundle, so both sides must use
     * the same constant.
     */
    public interface BundleKeys {
        String msgKey = "TIP_MSG";
        String timeKey = "TIP_TIME";
        String btnKey = "TIP_BTN";
    }

    public String tipMessage;
    public ButtonInfo tipButton;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.btn_tips)
    public Button btn_tips;
    @BindView(R.id.btn_close)
    public Button btn_close;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    /**
     * Seconds left, taken from the arguments; zero means no countdown at all.
     */
    public int remainingSeconds;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_av_count_layout;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogStyle() {
        return R.style.ActionSheetDialogStyle;
    }
    public CountDownTimer countDownTimer;

    @Override
    public void init() {
        // Bundle.getInt gives 0 for a missing key, so omitting the time takes this branch too: no
        // timer starts and the listener never receives code 1.
        if (remainingSeconds == 0) {
            tv_count.setVisibility(View.INVISIBLE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            // The duration is in milliseconds with one-second ticks, e.g. 30 seconds gives 30000
            // ms and about thirty onTick calls.
            countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only counts; the platform may skip the last tick, so onFinish does not
                    // rely on this counter.
                    remainingSeconds--;
                    // Shows what the timer reports rather than the counter, e.g. 29500 ms left is
                    // shown as "00:29".
                    tv_count.setText(formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Code 1 with null data means the countdown expired: onFinish runs only then,
                    // as dismissing cancels the timer. Closing by the close or tip button
                    // dismisses without any result.
                    if (resultListener != null) {
                        resultListener.onDialogResult(1, null);
                    }
                    dismiss();
                }
            };
            countDownTimer.start();
        }

        // A null or empty message leaves the text the layout already holds.
        if (!TextUtils.isEmpty(tipMessage)) {
            tv_tips.setText(tipMessage);
        }

        // With no button the layout's own label stays; a button whose text is empty gets the fixed
        // default label.
        if (tipButton != null) {
            btn_tips.setText(TextUtils.isEmpty(tipButton.text) ? "知道了" : tipButton.text);
        }
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a route tag the button only closes the dialog; with one it navigates and
                // leaves the dialog open, and does nothing if no navigator is registered.
                if (tipButton == null || TextUtils.isEmpty(tipButton.tag)) {
                    dismiss();
                } else {
                    AppNavigator appNavigator = NavigatorHolder.getNavigator();
                    if (appNavigator != null) {
                        appNavigator.navigate(getActivity(), tipButton.tag);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        remainingSeconds = bundle.getInt(BundleKeys.timeKey);
        tipMessage = bundle.getString(BundleKeys.msgKey);
        tipButton = (ButtonInfo) bundle.getSerializable(BundleKeys.btnKey);
    }

    /**
     * Returns quietly for a null or finishing activity; the activity must be a FragmentActivity or
     * the cast below throws.
     */
    public static void showCountDown(Activity activity, String msg, int time, ButtonInfo btn, ResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(BundleKeys.msgKey, msg);
        bundle.putInt(BundleKeys.timeKey, time);
        bundle.putSerializable(BundleKeys.btnKey, btn);
        AvCountDownDialog dialog = new AvCountDownDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(listener);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    // Formats remaining milliseconds as zero-padded "mm:ss"
    public static String formatTime(long ms) {
        // Partial seconds are dropped and each part is padded to two digits, e.g. 125999 ms gives
        // 125 s, min 2, sec 5, "02:05"; minutes above 99 keep all digits, so 6000000 ms gives
        // "100:00".
        long totalSeconds = ms / 1000;
        long min = totalSeconds / 60;
        long sec = totalSeconds % 60;
        String timeText = "";
        if (min >= 10) {
            timeText = timeText + min + ":";
        } else {
            timeText = timeText + "0" + min + ":";
        }
        if (sec >= 10) {
            timeText += sec;
        } else {
            timeText = timeText + "0" + sec;
        }
        return timeText;
    }

}
