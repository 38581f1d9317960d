/*
 * A title bar inflated from base_title_layout into this RelativeLayout, with fields kept for the
 * title, back, right text, right image and divider views. The code constructor also applies the
 * bar colour and height from resources, while the XML constructor leaves those to the layout
 * attributes. Each setter that takes a listener also makes its view visible. Setting the right
 * text does not hide the right image, and setting the image does not hide the text. Several
 * methods are plain aliases.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

/**
 * A screen's title bar: back button (tv_title_back, hidden until given a listener), centred title
 * (tv_title_name), and on the right a text (tv_title_right) or an image (iv_title_right), each
 * hidden until set.
 */
public class TitleLayout extends RelativeLayout {
    /**
     * Public so callers can style the title view directly.
     */
    public TextView titleView;
    private TextView backView;
    private TextView rightText;
    private ImageView rightImage;
    private View divider;

    public TitleLayout(Context context) {
        super(context);
        // Children must exist before anything else is configured.
        setup();
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_title_bar));
        // These params only apply when the bar is added without its own params, as when built in
        // code.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_title_bar_height)));
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // attachToRoot true makes the layout's children direct children of this view, which is why
        // findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.base_title_layout, this, true);
        titleView = findViewById(R.id.tv_title_name);
        backView = findViewById(R.id.tv_title_back);
        rightText = findViewById(R.id.tv_title_right);
        rightImage = findViewById(R.id.iv_title_right);
        divider = findViewById(R.id.base_title_divider);
    }

    public TitleLayout setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleLayout setOnBackClickListener(View.OnClickListener listener) {
        // The back view is shown even when listener is null.
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setBackClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    /**
     * Back button with a text (0 for none) and an image (0 keeps the current one).
     */
    public void setLeftButton(int textRes, int imageRes, View.OnClickListener listener) {
        // textRes 0 clears the text. For example, setLeftButton(0, icon, l) leaves only the icon.
        backView.setText(textRes != 0 ? getContext().getText(textRes) : "");
        if (imageRes != 0) setLeftImage(imageRes);
        setOnBackClickListener(listener);
    }

    public void setLeftImage(int imageRes) {
        // The drawable goes on the left of the back text, and 0 removes it.
        backView.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
    }

    public void setRightText(CharSequence text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setRightText(int textRes, View.OnClickListener listener) {
        // getText keeps any styling in the string resource.
        setRightText(getContext().getText(textRes), listener);
    }

    public void addRightText(int textRes, View.OnClickListener listener) {
        // Sets the right text rather than adding a second one; a later call replaces the text and
        // listener.
        setRightText(textRes, listener);
    }

    public void setRightButton(int imageRes, View.OnClickListener listener) {
        rightImage.setImageResource(imageRes);
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(listener);
    }

    public void setRightIcon(int imageRes, View.OnClickListener listener) {
        // Same as setRightButton.
        setRightButton(imageRes, listener);
    }

    /**
     * Changes the right image without showing or hiding it.
     */
    public void setRightImage(int imageRes) {
        rightImage.setImageResource(imageRes);
    }

    public void setBarBackgroundColor(int color) {
        // Takes a colour value, whereas setDividerColor takes a colour resource id.
        setBackgroundColor(color);
    }

    public void setDividerColor(int colorRes) {
        // colorRes is resolved through ContextCompat, so pass an R.color id, not an ARGB value.
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
