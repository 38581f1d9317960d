package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/** Stand-in for the UIKit's alert dialogs. */
public class EasyAlertDialogHelper {
    /** Shows a dialog with one button; the button dismisses it, then calls listener (may be null). */
    public static AlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                 CharSequence okText, boolean cancelable,
                                                 final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(okText, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return dialog;
    }
}
