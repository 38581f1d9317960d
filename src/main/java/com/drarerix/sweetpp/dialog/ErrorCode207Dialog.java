/*
 * Builds a dialog from an ErrorDialogInfo that must be supplied through setDialogInfo before init
 * runs. It shows a top image, a title, content, and one Button per non-null ButtonInfo in
 * ll_option. A button with a positive delay starts at 0.4 alpha with a countdown label and ignores
 * clicks until the countdown ends. countdownRunnable ticks once a second on ll_option and stops
 * after maxCountdown or once the dialog is dismissed. Clicking an enabled button either just
 * dismisses or passes its tag to ActivityHelper and then dismisses.
 */
package com.drarerix.sweetpp.dialog;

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

import java.util.ArrayList;
import java.util.List;

public class ErrorCode207Dialog extends BaseDialogFragment {
    @BindView(R.id.v_title_space)
    public View v_title_space;
    @BindView(R.id.iv_top)
    public ImageView iv_top;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.ll_option)
    public LinearLayout ll_option;
    public ErrorDialogInfo dialogInfo;
    //最大倒计时时间
    public int maxCountdown=0;
    /**
     * The number of ticks already run. It is incremented after each pass, so the first pass sees
     * 0.
     */
    public int elapsedSeconds;
    public List<Button> countdownButtons;
    public Runnable countdownRunnable=new Runnable() {
        @Override
        public void run() {
            if (countdownButtons!=null) {
                for (Button button : countdownButtons) {
                    // A button is skipped once its delay tag has been cleared, so finished buttons
                    // are not rewritten.
                    if (button.getTag()==null ||
                            button.getTag(R.id.tag_text)==null) continue;
                    int delay=(int)button.getTag();
                    String text=(String)button.getTag(R.id.tag_text);
                    // Example with delay 3: passes at 0, 1 and 2 show "text （3s）", "（2s）" and
                    // "（1s）". At 3 the tag is cleared, the alpha restored and the plain text
                    // shown.
                    if (elapsedSeconds==delay) {
                        button.setTag(null);
                        button.setAlpha(1F);
                        setButtonHtml(text, button);
                    }else {
                        setButtonHtml(String.format("%s （%ss）",
                                text,delay-elapsedSeconds), button);
                    }
                }
            }
            // Reposting stops once elapsedSeconds reaches maxCountdown. With delays 2 and 5,
            // maxCountdown is 5, so passes run at 0 through 5.
            if (elapsedSeconds<maxCountdown && !dismissed && ll_option!=null) ll_option.postDelayed(this,1000L);
            elapsedSeconds++;
        }
    };

    @Override
    public int getDialogWidth() {
        // The width is the screen width minus 70dp.
        return ScreenUtils.screenWidth-ScreenUtils.dpToPx(70F);
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        // With no info or no context the layout keeps its inflated defaults.
        if (dialogInfo==null || getContext()==null) return;
        // An empty bgimgUrl falls back to the bundled top drawable.
        ImageLoader2.load(TextUtils.isEmpty(dialogInfo.bgimgUrl)?R.drawable.bg_dialog_top:dialogInfo.bgimgUrl, iv_top,
                ImageView.ScaleType.FIT_END);
        tv_title.setText(TextUtils.isEmpty(dialogInfo.title)?"":dialogInfo.title);
        tv_title.setVisibility(TextUtils.isEmpty(dialogInfo.title)?View.GONE:View.VISIBLE);
        v_title_space.setVisibility(TextUtils.isEmpty(dialogInfo.title)?View.GONE:View.VISIBLE);
        tv_content.setText(!TextUtils.isEmpty(dialogInfo.content)?dialogInfo.content:"");
        // Clearing first means a repeated init does not duplicate the buttons.
        ll_option.removeAllViews();
        if (dialogInfo.button!=null) {
            for (int i = 0; i < dialogInfo.button.size(); i++) {
                ButtonInfo buttonInfo = dialogInfo.button.get(i);
                if (buttonInfo == null) continue;
                //添加按钮
                Button button = new Button(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(45F));
                params.leftMargin = params.rightMargin = ScreenUtils.dpToPx(15F);
                params.bottomMargin = ScreenUtils.dpToPx(10F);
                button.setLayoutParams(params);
                try {
                    // An empty color uses the round30 drawable. A parseable color builds a
                    // 30dp-radius GradientDrawable. A color that parseColor rejects throws, and
                    // the catch falls back to the round10 drawable.
                    if (TextUtils.isEmpty(buttonInfo.getBackgroundColor())) button.setBackgroundResource(R.drawable.common_bg_pink_round30_sp);
                    else {
                        int radius=ScreenUtils.dpToPx(getContext(), 30F);
                        int colorInt=Color.parseColor(buttonInfo.getBackgroundColor());
                        GradientDrawable gradientDrawable=new GradientDrawable();
                        gradientDrawable.setColor(colorInt);
                        gradientDrawable.setCornerRadius(radius);
                        button.setBackground(gradientDrawable);
                    }
                }catch (Exception e){
                    button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                }
                try {
                    // The text color falls back to white when it is empty or when parsing throws.
                    button.setTextColor(TextUtils.isEmpty(buttonInfo.getTextColor())?
                            ContextCompat.getColor(getContext(),R.color.white):Color.parseColor(buttonInfo.getTextColor()));
                }catch (Exception e){
                    button.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                }
                setButtonHtml(buttonInfo.getText(), button);
                button.setTextSize(16F);
                //判断是否需要加倒计时
                setupCountdown(buttonInfo,button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null tag marks a button still counting down, so the click is
                        // ignored.
                        if (v.getTag()!=null) return;
                        // Tags containing "closepopup" only dismiss. Any other tag, including
                        // null, is handed to ActivityHelper before dismissing.
                        if (buttonInfo.getTag()!=null && buttonInfo.getTag().contains("closepopup")){
                            dismiss();
                        }else {
                            ActivityHelper.handleAction(getActivity(),buttonInfo.getTag());
                            dismiss();
                        }
                    }
                });
                ll_option.addView(button);
            }
            if (countdownButtons!=null && countdownButtons.size()>0){
                // The first tick is posted rather than run directly, so it executes on the UI
                // thread after init returns and shows the full remaining time.
                ll_option.post(countdownRunnable);
            }
        }
    }

    private void setButtonHtml(String text,Button button){
        // A null text leaves the button's current label unchanged.
        if (text==null) return;
        // Both branches parse the text as HTML; the flag-taking overload exists only from API 24
        // (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            button.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            button.setText(Html.fromHtml(text));
        }
    }

    private void setupCountdown(ButtonInfo buttonInfo, Button button) {
        int delay=buttonInfo.getDelay();
        if (delay>0){
            // maxCountdown keeps the largest delay so the runnable keeps ticking until the slowest
            // button is released.
            if (maxCountdown<delay) maxCountdown=delay;
            button.setTag(delay);
            // The raw text is stored under tag_text so each tick can rebuild the label from it.
            button.setTag(R.id.tag_text,buttonInfo.getText());
            button.setAlpha(0.4F);
            if (countdownButtons==null) countdownButtons=new ArrayList<>();
            countdownButtons.add(button);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_error207;
    }

    /**
     * Returns this for chaining. Without this call before init, init returns early.
     */
    public ErrorCode207Dialog setDialogInfo(ErrorDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        return this;
    }
}
