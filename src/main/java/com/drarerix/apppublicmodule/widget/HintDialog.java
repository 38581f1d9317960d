/*
 * Wraps an Android Dialog holding a title, a content text and two buttons, and exposes chained
 * setters to configure them. The constructor inflates the layout and binds the four TextViews
 * through ButterKnife, so each setter can be called right after construction. show and dismiss
 * both depend on the context field. Once dismiss has cleared it, show does nothing, so a dismissed
 * instance cannot be shown again.
 */
package com.drarerix.apppublicmodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.apppublicmodule.R;

import lib.common.base.util.ScreenUtils;

public class HintDialog {
    public Dialog dialog;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_dismiss)
    public TextView tvDismiss;
    @BindView(R.id.tv_option)
    public TextView tvOption;
    public Context context;

    public HintDialog(Context context) {
        this.context = context;
        inflate();
    }


    public HintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public void inflate() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_limit_hint_layout, null);
        // Fills the @BindView fields; every setter below dereferences them and relies on this
        // having run first.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer arithmetic that multiplies before dividing: a screen width of 1083 gives 3249 /
        // 4 = 812, not 270 * 3 = 810.
        params.width = ScreenUtils.screenWidth * 3 / 4;
        dialog.getWindow().setAttributes(params);

        // Default dismiss behaviour; setDismissButton replaces it only when it is given a non-null
        // listener.
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        if (dialog != null && context != null)
            dialog.show();
    }

    public HintDialog showDismissButton() {
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A null listener keeps the current click action, and empty text keeps the current label;
     * either way the button becomes visible.
     */
    public HintDialog setDismissButton(View.OnClickListener listener, String text) {
        if (listener != null) {
            tvDismiss.setOnClickListener(listener);
        }
        if (!TextUtils.isEmpty(text)) {
            tvDismiss.setText(text);
        }
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public HintDialog setOptionButton(View.OnClickListener listener, String text) {
        if (listener != null) {
            tvOption.setOnClickListener(listener);
        }
        // Empty or null text falls back to the built-in label.
        tvOption.setText(TextUtils.isEmpty(text)?"知道了":text);
        return this;
    }

    public HintDialog setTitle(String text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the context makes any later show a no-op.
        context = null;
    }
}
