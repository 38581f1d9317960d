package com.pingan.baselibs.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.pingan.baselibs.widget.TitleLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import lib.common.base.mvp.ui.view.BaseView;

/**
 * Base of the app's screens. onCreate sets the content (getContentView(), else the layout
 * getContentViewId()) under a TitleLayout when showTitleBar(), binds ButterKnife, then calls
 * initView() and init() in that order and styles the status bar text (isStatusBarTextBlack).
 * Clicks on the title bar's back button and right text come to onClick(View).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseView {
    public boolean isStatusBarTextBlack = true;
    private TitleLayout titleBar;
    private Unbinder unbinder;

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void init();

    public View getContentView() {
        return null;
    }

    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getContentView();
        int layoutId = content == null ? getContentViewId() : 0;
        if (showTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleLayout(this);
            root.addView(titleBar);
            if (content == null && layoutId != 0) {
                content = getLayoutInflater().inflate(layoutId, root, false);
            }
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            setContentView(root);
        } else if (content != null) {
            setContentView(content);
        } else if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        initView();
        init();
        applyStatusBarText();
    }

    public TitleLayout getTitleBar() {
        return titleBar;
    }

    /**
     * Shows the title bar's back button; it finishes the screen through onClick.
     */
    public void setBack() {
        if (titleBar != null) titleBar.setOnBackClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) titleBar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /**
     * A right-hand title text in the colour colorRes; its tap comes to onClick (id tv_title_right).
     */
    public void setTitleRightText(String text, int colorRes) {
        if (titleBar == null) return;
        titleBar.setRightText(text, this);
        ((TextView) titleBar.findViewById(R.id.tv_title_right)).setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (titleBar != null) titleBar.setRightText(text, listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void applyStatusBarText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = isStatusBarTextBlack ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
