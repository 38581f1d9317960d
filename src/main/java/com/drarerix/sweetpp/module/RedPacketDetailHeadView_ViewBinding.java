/*
 * Looks up the five header views inside a RedPacketDetailHeadView and stores them on it. unbind
 * clears them and rejects a repeat call.
 */
package com.drarerix.sweetpp.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

/**
 * RedPacketDetailHeadView view binding.
 */

public class RedPacketDetailHeadView_ViewBinding implements Unbinder
{
	public RedPacketDetailHeadView target;

	@UiThread
	public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target)
	{
		// The header is itself the view tree, so it serves as its own search root; its layout must
		// be inflated before this runs.
		this(target, target);
	}

	@UiThread
	public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, naming the field
		// in the message.
		target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
		target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
		target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
		target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
		target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		RedPacketDetailHeadView target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so any later unbind reaches the exception above.
		this.target = null;

		target.iv_head = null;
		target.tv_remark = null;
		target.tv_from = null;
		target.tv_coin_num = null;
		target.tv_total = null;
	}
}
