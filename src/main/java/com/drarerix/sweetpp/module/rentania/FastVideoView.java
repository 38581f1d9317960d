/*
 * Shows the connected call as two avatar pictures and a tips line. bindData stores the two urls,
 * and show() loads the large and small image views from them.
 */
package com.drarerix.sweetpp.module.rentania;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;

/**
 * The connected fast video: the other user large, oneself small; a tap on the small picture swaps
 * the two; the tips line shows the call's charge.
 */
public class FastVideoView extends BaseFastView {
    public LinearLayout largeSizePreviewLayout;
    public LinearLayout smallSizePreviewLayout;
    public FrameLayout smallSizePreviewFrameLayout;
    public ImageView smallSizePreviewCoverImg;
    public TextView tvTips;
    public View touchLayout;
    public ImageView ivLargeCover;
    /**
     * Which url sits in the large view and which in the small one; click swaps them.
     */
    public String largeUrl, smallUrl;

    public FastVideoView(Context context) {
        super(context);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video;
    }

    public void bindData(String otherAvatar, String ownAvatar, String tips) {
        largeUrl = otherAvatar;
        smallUrl = ownAvatar;
        tvTips.setText(tips);
        show();
    }

    private void show() {
        ImageLoader2.load(largeUrl, ivLargeCover);
        ImageLoader2.load(smallUrl, smallSizePreviewCoverImg);
    }

    /**
     * Swaps through a temporary variable: large A and small B become large B and small A, then
     * both views reload.
     */
    public void click(View view) {
        String url = largeUrl;
        largeUrl = smallUrl;
        smallUrl = url;
        show();
    }
}
