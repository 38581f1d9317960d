/*
 * Builds a horizontal strip of filter items once and shows it as a popup just above an anchor
 * view. The constructor inflates the layout, measures it, attaches a FilterAdapter, loads its data
 * and selects the first item; showAt then places the popup.
 */
package app.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarerix.record.R;
import app.lib.base.popup.PopupView;
import app.core.common.adapter.FilterAdapter;

public class FilterPopupWindow
{
	public Activity activity;
	public View contentView;
	public int contentHeight;
	public int contentWidth;
	public PopupView popup;
	public FilterAdapter adapter;
	
	public FilterPopupWindow(Activity activity)
	{
		this.activity = activity;
		contentView = LayoutInflater.from(activity).inflate(R.layout.window_filters_layout, null);
		RecyclerView rvFilters = contentView.findViewById(R.id.rv_filters);
		rvFilters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		// Zero specs ask for the view's natural size without a parent, and showAt uses
		// contentHeight to sit the popup above the anchor.
		contentView.measure(0, 0);
		contentHeight = contentView.getMeasuredHeight();
		contentWidth = contentView.getMeasuredWidth();
		adapter = new FilterAdapter();
		rvFilters.setAdapter(adapter);
		adapter.loadData();
		adapter.setSelectedPosition(0);
	}
	
	/**
	 * A null listener is ignored, so this cannot clear one that was set earlier.
	 */
	public void setItemClickListener(BaseQuickAdapter.OnItemClickListener listener)
	{
		if(adapter != null && listener != null)
		{
			adapter.setOnItemClickListener(listener);
		}
	}
	
	/**
	 * Each call wraps the same contentView in a new PopupView. For example, an anchor at screen y
	 * 1200 with content 150 tall puts the popup at y 1050.
	 */
	public void showAt(View view)
	{
		popup = new PopupView.PopupBuilder(activity)
				.setView(contentView)
				.create();
		popup.prepare();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// show the popup directly above the anchor view
		popup.showAtLocation(view, 0, 0, location[1] - contentHeight);
	}
}
