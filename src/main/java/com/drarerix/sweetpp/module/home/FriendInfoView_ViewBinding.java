/*
 * Fills FriendInfoView's @BindView fields from its inflated layout and clears them again.
 * ButterKnife.bind in FriendInfoView.initViews creates this binding. Its constructor looks up each
 * ID under the source view and assigns the result to the matching field, and unbind nulls the same
 * sixteen fields.
 */
package com.drarerix.sweetpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class FriendInfoView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding already released.
     */
    public FriendInfoView target;

    @UiThread
    public FriendInfoView_ViewBinding(FriendInfoView target) {
        // The one-argument form treats the target itself as the view to search.
        this(target, target);
    }

    @UiThread
    public FriendInfoView_ViewBinding(FriendInfoView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field from its description, when
        // the ID is missing or the view has another type.
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.vipBar = Utils.findRequiredViewAsType(source, R.id.vip_bar, "field 'vipBar'", LinearLayout.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'ivVip'", ImageView.class);
        target.medalTitle = Utils.findRequiredViewAsType(source, R.id.medal_title, "field 'medalTitle'", TextView.class);
        target.medalSubtitle = Utils.findRequiredViewAsType(source, R.id.medal_subtitle, "field 'medalSubtitle'", TextView.class);
        target.rvMedals = Utils.findRequiredViewAsType(source, R.id.rv_medals, "field 'rvMedals'", RecyclerView.class);
        target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        target.tvGiftSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_sum, "field 'tvGiftSum'", TextView.class);
        target.ll_album = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'll_album'", LinearLayout.class);
        target.tv_num_photo = Utils.findRequiredViewAsType(source, R.id.tv_num_photo, "field 'tv_num_photo'", TextView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        target.receive_gift_bar = Utils.findRequiredViewAsType(source, R.id.receive_gift_bar, "field 'receive_gift_bar'", RelativeLayout.class);
        // These two are bound as plain View, so no type check applies.
        target.receive_gift_view = Utils.findRequiredView(source, R.id.receive_gift_view, "field 'receive_gift_view'");
        target.receive_gift_btview = Utils.findRequiredView(source, R.id.receive_gift_btview, "field 'receive_gift_btview'");

    }

    @Override
    @CallSuper
    public void unbind() {
        FriendInfoView target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, so this binding can't release the target
        // again.
        this.target = null;

        target.tvId = null;
        target.tvSignature = null;
        target.vipBar = null;
        target.ivVip = null;
        target.medalTitle = null;
        target.medalSubtitle = null;
        target.rvMedals = null;
        target.ll_medal = null;
        target.rv_label = null;
        target.tvGiftSum = null;
        target.ll_album = null;
        target.tv_num_photo = null;
        target.rv_photo = null;
        target.receive_gift_bar = null;
        target.receive_gift_view = null;
        target.receive_gift_btview = null;
    }
}
