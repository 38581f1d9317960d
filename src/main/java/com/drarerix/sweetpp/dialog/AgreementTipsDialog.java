/*
 * Shows a dialog that cannot be cancelled by an outside touch and holds the clause text with two
 * inline links. The links are clickable spans that open the agreement and privacy pages in a
 * browser through Navigator. Tapping agree stores false under the FIRST_START key and dismisses.
 * Tapping disagree finishes the host activity and dismisses. The base dialog calls getLayoutID,
 * getDialogWidth, getGravity and init, and its binding routes both buttons to onClick.
 */
package com.drarerix.sweetpp.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.sweetpp.R;

import app.nav.Navigator;
import lib.common.base.util.ScreenUtils;

public class AgreementTipsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_clause_content)
    public TextView tv_clause_content;

    /**
     * The cast requires a FragmentActivity; any other Activity makes this throw
     * ClassCastException. No tag is given to the fragment manager.
     */
    public static void show(Activity activity) {
        new AgreementTipsDialog().show(((FragmentActivity) activity).getSupportFragmentManager(),
                null);
    }

    @NonNull
    private ClickableSpan createUserAgreementSpan() {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the fixed policy page through Navigator, using the host activity as
                // context.
                Navigator.openBrowser(getActivity(), "https://site.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

    @NonNull
    private ClickableSpan createPrivacyPolicySpan() {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The privacy URL carries the package name, Base64-encoded with NO_WRAP so that no
                // line break ends up in the query. Any exception, such as a null activity after
                // detach, is printed and the click is ignored.
                try {
                    String appId = getActivity().getPackageName();
                    String encodePkg = Base64.encodeToString(
                            appId.getBytes(), Base64.NO_WRAP);
                    String urlPrivacy = String.format("%s?_t=%s",
                            "https://site.example/help/privacy.php", encodePkg);
                    Navigator.openBrowser(getActivity(), urlPrivacy, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link styling with a fixed color and no underline, the same
                // as the other span.
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width minus 80dp, so the centered dialog keeps 40dp on each
        // side. For example, 1080px at density 3 gives 1080 - 240 = 840px.
        return ScreenUtils.screenWidth-ScreenUtils.dpToPx(getContext(), 80F);
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        SpannableString userAgreement = new SpannableString("《用户协议》"),
                privacyPolicy = new SpannableString("《用户隐私权政策》");
        // Each span covers its whole bracketed title. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text
        // appended next to it outside the link.
        userAgreement.setSpan(createUserAgreementSpan(), 0, userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(createPrivacyPolicySpan(), 0, privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder
                .append("在你使用陌约APP前，请你认真阅读并了解")
                .append(userAgreement)
                .append("和")
                .append(privacyPolicy)
                .append("，点击同意即表示你已阅读并同意全部条款。");

        tv_clause_content.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not respond.
        tv_clause_content.setMovementMethod(LinkMovementMethod
                .getInstance());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_agreement_tips;
    }

    @OnClick({R.id.tv_agree,R.id.tv_disagree})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            // Records acceptance under the FIRST_START key in PropertiesUtil before the dialog
            // closes.
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.FIRST_START, false);
            dismiss();
        } else if (id == R.id.tv_disagree){
            // Declining closes the host activity. The null check covers a dialog that is no longer
            // attached.
            if (getActivity() != null) getActivity().finish();
            dismiss();
        }
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
    }
}
