/*
 * Shows one GrowingInfo entry as a vertical, centered stack of an image, a label and a numeric
 * value. Each constructor funnels into init, which inflates the row layout into this view and
 * binds the three child views, and setGrowing then fills them from the data object.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.sweetpp.R;

import app.module.model.data.bean.GrowingInfo;
import app.base.lib.util.ImageLoader;

public class GrowingItemView extends LinearLayout {

    @BindView(R.id.iv_src)
    public ImageView ivSrc;
    @BindView(R.id.tv_label)
    public TextView tvLabel;
    @BindView(R.id.tv_value)
    public TextView tvValue;

    public GrowingInfo growing;

    public GrowingItemView(Context context) {
        this(context, null);
    }

    public GrowingItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
        // views, and that has to happen before ButterKnife.bind can find them.
        LayoutInflater.from(getContext()).inflate(com.netease.nim.uikit.R.layout.growing_item, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public GrowingInfo getGrowing() {
        return growing;
    }

    public void setGrowing(GrowingInfo growing) {
        // The reference is stored even when null, but a null value leaves the views showing
        // whatever they showed before.
        this.growing = growing;

        if (growing != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width and height are dp values turned into pixels for the image request: at density
            // 2.0 a width of 40 gives 80 px, and the int cast drops any fraction.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.width, dm);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.height, dm);
            ImageLoader.loadImage(growing.imageUrl, ivSrc, w, h);

            tvLabel.setText(growing.label);
            tvValue.setText(String.valueOf(growing.value));
        }
    }
}
