package lib.ui.widget.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;

/**
 * Message text as spans: web addresses become tappable links. No emoji images ship with the app,
 * so emoji tags stay as typed whatever replaceEmotion asks.
 */
public class EmojiTextUtil {

    public static CharSequence buildEmojiText(Context context, String text, boolean replaceEmotion) {
        return formatSpannable(context, text, replaceEmotion, 0);
    }

    public static CharSequence buildEmojiTextWithColor(Context context, String text, boolean replaceEmotion, int linkColor) {
        SpannableString span = formatSpannable(context, text, replaceEmotion, 0);
        for (URLSpan url : span.getSpans(0, span.length(), URLSpan.class)) {
            span.setSpan(new ForegroundColorSpan(linkColor), span.getSpanStart(url), span.getSpanEnd(url),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * text at textSize (px; 0 keeps the view's size), linking to url when one is given.
     */
    public static CharSequence formatText(String text, int textSize, String url) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(url)) {
            span.setSpan(new URLSpan(url), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString formatSpannable(Context context, String content, boolean replaceEmotion, int scaleHeight) {
        SpannableString span = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(span, Linkify.WEB_URLS);
        return span;
    }
}
