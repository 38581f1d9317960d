/*
 * Shows a tip text, and when built with a title, animates the tip with zero to three trailing
 * dots, one step per second. Constructors only store the texts; onCreate inflates the layout,
 * binds the views and applies the texts. dismiss stops the Handler that runs the dot loop.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drarerix.record.R;

public class LoadingDialog2
extends Dialog {
    public TextView tips;
    public int tipsResId = 0;
    public String message = null;
    public boolean cancelable = false;
    public Handler handler = null;
    public int dotIndex = 0;
    public TextView title;
    public String titleText = null;
    /**
     * Reposts itself before updating, so the loop keeps ticking every 1000 ms even if one update
     * throws. dotIndex % 4 sets the dot count, so dotIndex 6 gives "..".
     */
    public Runnable dotRunnable = new Runnable(){

        public void run() {
            try {
                LoadingDialog2.this.handler.postDelayed(LoadingDialog2.this.dotRunnable, 1000L);
                String dots = null;
                switch (LoadingDialog2.this.dotIndex % 4) {
                    case 0: {
                        dots = "";
                        break;
                    }
                    case 1: {
                        dots = ".";
                        break;
                    }
                    case 2: {
                        dots = "..";
                        break;
                    }
                    case 3: {
                        dots = "...";
                    }
                }
                LoadingDialog2.this.tips.setText(LoadingDialog2.this.message + dots);
                LoadingDialog2.this.dotIndex = 1 + LoadingDialog2.this.dotIndex;
            }
            catch (Exception e) {
                Log.e("倒计时timer", e.toString());
            }
        }
    };

    public LoadingDialog2(Context context) {
        super(context, R.style.dialog_style);
    }

    public LoadingDialog2(Context context, int msgId) {
        super(context, R.style.dialog_style);
        this.tipsResId = msgId;
    }

    public LoadingDialog2(Context context, String message, boolean cancelable) {
        super(context, R.style.dialog_style);
        this.cancelable = cancelable;
        this.message = message;
    }

    public LoadingDialog2(Context context, String title, String message) {
        super(context, R.style.dialog_style);
        this.titleText = title;
        this.message = message;
    }

    /**
     * Removing the callbacks ends the self-reposting loop, which would otherwise keep updating the
     * dismissed dialog's views; handler stays null when no title was set.
     */
    @Override
    public void dismiss() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.dotRunnable);
        }
        super.dismiss();
    }

    /**
     * The views exist only after setContentView, and updateTexts needs them bound first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.t_loading);
        this.setCancelable(this.cancelable);
        this.bindViews();
        this.updateTexts();
    }

    private void updateTexts() {
        // A resource id from the (Context, int) constructor wins over message, and the tip is
        // hidden when neither is set.
        if (this.tipsResId != 0) {
            this.tips.setText(this.tipsResId);
        } else if (this.message != null) {
            this.tips.setText(this.message);
        }
        if (this.tipsResId == 0 && TextUtils.isEmpty(this.message)) {
            this.tips.setVisibility(View.GONE);
        } else {
            this.tips.setVisibility(View.VISIBLE);
        }
        // Only the (Context, String, String) constructor sets titleText, so only that dialog
        // starts the dot loop, from dotIndex 0.
        if (this.titleText != null && this.title != null) {
            this.title.setText(this.titleText);
            this.dotIndex = 0;
            this.handler = new Handler();
            this.handler.post(this.dotRunnable);
        }
    }

    private void bindViews() {
        this.tips = this.findViewById(R.id.tipsLoding);
        this.title = this.findViewById(R.id.title);
    }

    public boolean hasTitle() {
        return this.titleText != null;
    }

    /**
     * Before onCreate the text is only stored; while the loop runs, the next tick appends dots to
     * this message.
     */
    public void setMessage(String message) {
        this.message = message;
        if (this.tips != null && message != null) {
            this.tips.setText(message);
        }
    }

    public static interface ClickListener {
        public void onClick(View view);
    }

}
