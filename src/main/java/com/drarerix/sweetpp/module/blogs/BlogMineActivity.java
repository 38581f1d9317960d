/*
 * Shows the current user's own posts: a titled screen with back navigation, a right title-bar icon
 * that opens BlogNewsActivity, and a BlogListFragment of type "myblog" placed in R.id.container.
 * The list is created with autoLoad on, so it fetches its first page without a tab switch.
 */
package com.drarerix.sweetpp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.drarerix.sweetpp.R;

/**
 *  描述:我的动态列表
 */
public class BlogMineActivity extends BaseActivity {

    public BlogListFragment listFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_mine;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        setBack();
        setTitle("我的动态");
        getTitleBar().setRightIcon(R.drawable.ic_blog_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores quick repeated taps so the news page is not opened twice.
                if(DoubleUtils.isFastDoubleClick()) return;

                startActivity(new Intent(BlogMineActivity.this, BlogNewsActivity.class));
            }
        });

        // A page restored after recreation (e.g. rotation) is kept instead of adding a second one.
        listFragment = (BlogListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment != null) return;

        Bundle bundle = new Bundle();
        bundle.putString("type","myblog");
        bundle.putBoolean("autoLoad",true);

        // The final true is the same autoLoad flag that BlogFragment sets only for its first tab.
        listFragment = (BlogListFragment) BasePagerFragment.newInstance(this, BlogListFragment.class, bundle, true);

        getSupportFragmentManager().beginTransaction().add(R.id.container,listFragment).commit();
    }
}
