package app.core.module.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

/**
 * Countdown after an SMS code was sent: the send button shows the seconds left and cannot be
 * tapped until the time is up; onFinish (also called when the screen closes) stops the countdown
 * and gives the button back its own text.
 */
public class SendCodeTimer extends CountDownTimer {
    private final Context context;
    private final TextView textView;
    private final CharSequence text;

    public SendCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(context.getString(R.string.format_resend_code, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        cancel();
        textView.setEnabled(true);
        textView.setText(text);
    }
}
