/*
 * Shows a list of ready-made views as pages, each page being the view itself at that position.
 * instantiateItem attaches the view to the pager and destroyItem removes it, and because the page
 * key is the view, isViewFromObject is a plain identity check. setViews replaces both lists and
 * asks the pager to redraw.
 */
package com.pingan.baselibs.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of views, with optional page titles.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    private List<String> titles;

    public void setViews(List<View> views, List<String> titles) {
        // The list is kept as given, not copied, and null becomes an empty list so getCount and
        // get never see null.
        this.views = views != null ? views : new ArrayList<View>();
        this.titles = titles;
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view left attached elsewhere would make addView throw an IllegalStateException, so it
        // is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives null. For example, with three views and two titles,
        // page 2 has no title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
