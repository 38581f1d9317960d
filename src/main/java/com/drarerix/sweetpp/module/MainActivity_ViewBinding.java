/*
 * Looks up the main screen's web view, hide icon, web container and bottom tab layout in a root
 * view and stores them on a MainActivity. It then loads five tab-icon drawables and six tab label
 * strings from that view's context into the same activity. The one-argument constructor uses the
 * activity's window decor view as the root. unbind clears the four view fields and can run only
 * once per binding.
 */
package com.drarerix.sweetpp.module;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.web.BrowserView;

/**
 * Main activity view binding.
 */

public class MainActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, which uses that to reject a second call.
	 */
	public MainActivity target;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target)
	{
		// Searching the decor view covers the whole window, so the activity's layout must already
		// be set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, naming the quoted
		// field, so a layout change fails here rather than later.
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
		target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
		target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
		target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field \'bottomNavigation\'", TabLayout.class);

		Context context = source.getContext();
		Resources res = context.getResources();
		target.icBottomTabMsg = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_msg);
		target.icBottomTabDynamic = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_dynamic);
		target.icBottomTabDiscoverMale = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_discover_male);
		target.icBottomTabMine = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_mine);
		target.icBottomTabSign = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_sign);
		target.msg = res.getString(R.string.msg);
		target.home = res.getString(R.string.private_live);
		target.mine = res.getString(R.string.mine);
		target.dynamic = res.getString(R.string.dynamic);
		target.live = res.getString(R.string.live);
		target.sign = res.getString(R.string.sign);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MainActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the views are cleared; the drawables and strings loaded in the constructor stay on
		// the activity.
		target.webView = null;
		target.iv_hide = null;
		target.rl_web = null;
		target.bottomNavigation = null;
	}
}
