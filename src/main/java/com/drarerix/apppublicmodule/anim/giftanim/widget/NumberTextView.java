/*
 * Renders a string as a row of digit images. Every constructor inflates a layout into this view,
 * keeps its inner LinearLayout found by id, and creates one shared LayoutParams. Each setNumber
 * call then clears that row and appends one ImageView per character, choosing the drawable from
 * the character.
 */
package com.drarerix.apppublicmodule.anim.giftanim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.apppublicmodule.R;

/**
 * 以图片显示数字的控件
 */
public class NumberTextView extends LinearLayout {

    /**
     * Row that holds the digit images; it is found in the inflated layout, so it is only usable
     * after initViews, which every constructor calls.
     */
    public LinearLayout container;

    public LayoutParams itemParams;

    public NumberTextView(Context context) {
        super(context);
        initViews();
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_number_calculator_layout, this);
        container = findViewById(R.id.numberLl);
        // This one LayoutParams instance is shared by every digit ImageView, so changing it later
        // changes the layout of all digits at once.
        itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces rather than appends: "120" gives three images in the order 1, 2, 0, and a later
     * call with "5" leaves one image. An empty string only clears the row, and a null argument
     * throws at number.length().
     */
    public void setNumber(String number) {
        container.removeAllViews();
        for (int i = 0; i < number.length(); i++) {
            char digit = number.charAt(i);
            container.addView(createDigitImage(digit));
        }
    }

    private ImageView createDigitImage(char digit) {
        ImageView iv = new ImageView(getContext());
        switch (digit) {
            case '0':
                iv.setImageResource(R.drawable.number_0);
                break;
            case '1':
                iv.setImageResource(R.drawable.number_1);
                break;
            case '2':
                iv.setImageResource(R.drawable.number_2);
                break;
            case '3':
                iv.setImageResource(R.drawable.number_3);
                break;
            case '4':
                iv.setImageResource(R.drawable.number_4);
                break;
            case '5':
                iv.setImageResource(R.drawable.number_5);
                break;
            case '6':
                iv.setImageResource(R.drawable.number_6);
                break;
            case '7':
                iv.setImageResource(R.drawable.number_7);
                break;
            case '8':
                iv.setImageResource(R.drawable.number_8);
                break;
            case '9':
                iv.setImageResource(R.drawable.number_9);
                break;
            // Any other character, such as '.' or 'x', lands here, so an ImageView is still added
            // for it but has no drawable.
            default:
                break;
        }
        iv.setLayoutParams(itemParams);
        return iv;
    }

    /**
     * Only delegates to LinearLayout; digits keep the default horizontal layout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
