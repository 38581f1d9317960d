package app.main.widget.dialog;

import android.content.Context;

import app.ui.LoadingDialog2;

/**
 * Blocking progress dialog showing a string resource.
 */
public class LoadingProgressDialog extends LoadingDialog2 {

    public LoadingProgressDialog(Context context, int msgId) {
        super(context, msgId);
    }
}
