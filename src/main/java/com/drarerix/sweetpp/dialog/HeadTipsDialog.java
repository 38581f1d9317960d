/*
 * Shows a tip with an avatar, content text, an optional not-passed label and one button for each
 * entry in the error info's button list. setData must be called before init, because init draws
 * nothing when errorInfo or the context is missing. Each button either just closes the dialog or
 * first opens its tag as a link. The code the button leaves in resultCode, 103 or 102, is reported
 * to the result listener on dismissal.
 */
package com.drarerix.sweetpp.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.modellib.data.model.ButtonInfo;
import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.sweetpp.R;

import lib.app.main.link.ActivityHelper;
import lib.common.base.util.ScreenUtils;
import app.base.common.utils.ImageLoader2;

import java.util.List;

public class HeadTipsDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_not_pass)
    public TextView tv_not_pass;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_option)
    public LinearLayout ll_option;
    public ErrorDialogInfo errorInfo;
    public boolean showNotPass;
    /**
     * Starts at 103, so a dismissal that no button caused reports 103.
     */
    public int resultCode = 103;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_head_tips;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dpToPx(70.0F);
    }

    @Override
    public void init() {
        // The context is needed to build buttons and resolve colors; without it the layout stays
        // unfilled.
        if (errorInfo == null || getContext() == null) {
            return;
        }
        ImageLoader2.load(errorInfo.avatar, iv_head);
        tv_content.setText(errorInfo.content);
        tv_not_pass.setVisibility(showNotPass ? View.VISIBLE : View.GONE);
        // Old buttons are removed so that running init again does not duplicate them.
        ll_option.removeAllViews();
        List<ButtonInfo> buttons = errorInfo.button;
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ButtonInfo buttonInfo = buttons.get(i);
                // Null entries are skipped, so there can be fewer buttons than list entries.
                if (buttonInfo == null) continue;
                Button button = new Button(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40.0F));
                layoutParams.bottomMargin = ScreenUtils.dpToPx(10.0F);
                button.setLayoutParams(layoutParams);
                try {
                    // An empty color uses the default pink drawable, and any other value becomes a
                    // 25 dp rounded shape. Color.parseColor throws IllegalArgumentException on a
                    // string it cannot read, and the catch then falls back to the default
                    // drawable.
                    if (TextUtils.isEmpty(buttonInfo.getBackgroundColor())) {
                        button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                    } else {
                        int radius = ScreenUtils.dpToPx(25.0F);
                        int colorInt = Color.parseColor(buttonInfo.getBackgroundColor());
                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(colorInt);
                        shape.setCornerRadius(radius);
                        button.setBackground(shape);
                    }
                } catch (Exception e) {
                    button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                }
                try {
                    // The text is white both when no color is given and when parsing throws.
                    button.setTextColor(TextUtils.isEmpty(buttonInfo.getTextColor()) ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(buttonInfo.getTextColor()));
                } catch (Exception e) {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                // API 24 and later use the flags overload of fromHtml and older versions use the
                // one-argument form, so HTML in the button text renders on both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    button.setText(Html.fromHtml(buttonInfo.getText(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    button.setText(Html.fromHtml(buttonInfo.getText()));
                }
                button.setTextSize(16);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag that contains closepopup anywhere only closes the dialog, with
                        // 103. Any other tag, null included, goes to openLink, and the dialog
                        // closes with 102.
                        if (buttonInfo.getTag() != null && buttonInfo.getTag().contains("closepopup")) {
                            resultCode = 103;
                            dismiss();
                        } else {
                            ActivityHelper.openLink(getActivity(), buttonInfo.getTag());
                            resultCode = 102;
                            dismiss();
                        }
                    }
                });
                ll_option.addView(button);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            // Sends the code set by the last button pressed, or 103 if none was pressed.
            resultListener.onDialogResult(resultCode, null);
        }
        super.onDismiss(dialog);
    }

    public HeadTipsDialog setData(boolean showNotPass, ErrorDialogInfo errorInfo) {
        this.errorInfo = errorInfo;
        this.showNotPass = showNotPass;
        return this;
    }

}
