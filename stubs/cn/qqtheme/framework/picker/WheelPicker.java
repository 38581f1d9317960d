// Stand-in for AndroidPicker's picker base (ConfirmPopup/WheelPicker): a bottom dialog with
// Cancel, a title and OK above the picker's wheels; OK reports the picked values.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.drarerix.sweetpp.R;

public abstract class WheelPicker {
    protected final Activity activity;
    protected int textColor = 0xFF0288CE;
    protected WheelView.DividerConfig dividerConfig;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int topPadding;
    private boolean canceledOnTouchOutside = true;
    private CharSequence title = "";
    private TextView titleView;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTopPadding(int px) {
        topPadding = px;
    }

    public void setTitleText(CharSequence text) {
        title = text == null ? "" : text;
        if (titleView != null) titleView.setText(title);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config;
    }

    /** A list does not wrap around, so there is nothing to switch here. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void show() {
        dismiss();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(0, topPadding, 0, topPadding);
        final Dialog d = new Dialog(activity);
        TextView cancel = button(activity.getString(R.string.picker_cancel), cancelTextColor);
        cancel.setId(R.id.picker_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView submit = button(activity.getString(R.string.picker_submit), submitTextColor);
        submit.setId(R.id.picker_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                onSubmit();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submit);
        root.addView(top);
        View line = new View(activity);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog = d;
        d.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        titleView = null;
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = dp(15);
        tv.setPadding(pad, dp(10), pad, dp(10));
        return tv;
    }

    /**
     * Only the text colour and divider settings reach each wheel. The library's picker also passes
     * on settings such as text size and looping, which this stub neither stores nor applies.
     */
    protected WheelView createWheelView() {
        WheelView wheel = new WheelView(activity);
        wheel.setTextColor(textColor);
        wheel.setDividerConfig(dividerConfig);
        return wheel;
    }

    protected LinearLayout.LayoutParams wheelParams(WheelView wheel, boolean weighted) {
        int height = wheel.getRowHeight() * WheelView.ROWS;
        return weighted ? new LinearLayout.LayoutParams(0, height, 1f)
                : new LinearLayout.LayoutParams(dp(72), height);
    }

    protected int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();
}
