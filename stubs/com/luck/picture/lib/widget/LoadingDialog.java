// Stand-in for the app's PictureSelector fork widget.LoadingDialog: a small modal progress dialog
// with an optional message (layout luck_loading_dialog).
package com.luck.picture.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int messageRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.luck_loading_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (messageRes != 0) {
            ((TextView) findViewById(R.id.luck_loading_text)).setText(messageRes);
        }
        setCanceledOnTouchOutside(false);
    }
}
