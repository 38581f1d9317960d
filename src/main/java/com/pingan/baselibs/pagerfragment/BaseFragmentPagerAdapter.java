/*
 * Builds fragment pages from a list of items through the subclass's createFragment.
 * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for that page
 * yet. instantiateItem records whichever fragment it returns, new or restored, by position.
 * getFragment then lets RealVisibleOnPageChangeListener reach each page.
 */
package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager over a list of items: page i is createFragment(i, item i).
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    public Context context;
    private List<T> items = new ArrayList<>();
    /**
     * Keyed by page position; entries are overwritten on re-instantiation and never removed here.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public abstract Fragment createFragment(int position, T item);

    public void setItems(List<T> items) {
        // The pager only sees the new list after notifyDataSetChanged is called.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public T getItemData(int position) {
        return items.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position, items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super may hand back a fragment restored by the FragmentManager rather than one from
        // getItem, so the returned object is what gets recorded.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
