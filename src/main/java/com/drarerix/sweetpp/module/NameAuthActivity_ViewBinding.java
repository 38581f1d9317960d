/*
 * Binds NameAuthActivity's two picture views, two text fields and commit button from a root view.
 * Clicks on both pictures and the button go to the activity's onClick through debouncing
 * listeners. The one-argument constructor searches the window decor view. unbind clears the
 * fields, removes the three listeners and works only once.
 */
package com.drarerix.sweetpp.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

/**
 * NameAuthActivity view binding.
 */

public class NameAuthActivity_ViewBinding implements Unbinder
{
	public NameAuthActivity target;
	/**
	 * Kept only so unbind can remove the click listener set on it.
	 */
	public View pic1View;
	public View pic2View;
	public View commitView;

	@UiThread
	public NameAuthActivity_ViewBinding(NameAuthActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NameAuthActivity_ViewBinding(final NameAuthActivity target, View source)
	{
		this.target = target;
		View view;
		// Throws at once if the id is missing; the quoted text names both the field and the click
		// method that need it.
		view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onClick'");
		target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
		pic1View = view;
		// The debouncing listener collapses rapid repeated clicks, so a quick double tap does not
		// open the dialog or submit twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onClick'");
		target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
		pic2View = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		// The button has no field on the activity; its view is held here only so its listener can
		// be removed later.
		view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		NameAuthActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivPic1 = null;
		target.ivPic2 = null;
		target.etId = null;
		target.etName = null;
		// Removing the listeners stops the views from keeping a reference to the activity through
		// the anonymous classes.
		pic1View.setOnClickListener(null);
		pic1View = null;
		pic2View.setOnClickListener(null);
		pic2View = null;
		commitView.setOnClickListener(null);
		commitView = null;
	}
}
