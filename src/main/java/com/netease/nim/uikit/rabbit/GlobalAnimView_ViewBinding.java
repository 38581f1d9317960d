/*
 * Binds GlobalAnimView's seven view fields to children found by resource id in a source view, and
 * clears them again on unbind. The constructor fills all seven at once and unbind nulls the same
 * seven, so each binding instance can be unbound a single time.
 */
package com.netease.nim.uikit.rabbit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.netease.nim.uikit.R;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;
import com.drarerix.apppublicmodule.anim.EffectGiftAnimView;

public class GlobalAnimView_ViewBinding implements Unbinder {
    public GlobalAnimView target;

    @UiThread
    public GlobalAnimView_ViewBinding(GlobalAnimView target) {
            // Uses the target itself as the view tree to search.
            this(target, target);
            }

    @UiThread
    public GlobalAnimView_ViewBinding(GlobalAnimView target, View source) {
        this.target = target;


        // findRequiredViewAsType throws when an id is absent from the source or the view found has
        // another type; the quoted text names the field in that error.
        target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
        target.effectGiftAnimView = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'effectGiftAnimView'", EffectGiftAnimView.class);
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrageView'", DMSurfaceView.class);
        target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.joinAnimView, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
        target.ll_combo = Utils.findRequiredViewAsType(source, R.id.ll_combo, "field 'll_combo'", LinearLayout.class);
        target.ll_common = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'll_common'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GlobalAnimView target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.marquee = null;
        target.parent = null;
        target.effectGiftAnimView = null;
        target.barrageView = null;
        target.joinRoomAnimView = null;
        target.ll_combo = null;
        target.ll_common = null;
    }
}
