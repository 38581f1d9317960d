package com.drarerix.sweetpp.web;

import android.text.TextUtils;

import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;


/**
 * Shows the web page of the extra "url" under the title "title"; with "useWebTitle" the page's own
 * title replaces it. Back goes back in the page history first.
 */
public class BrowserActivity extends BaseActivity {
    public BrowserView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        setBack();
    }

    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
        if (getIntent().getBooleanExtra("useWebTitle", false)) {
            webView.titleListener = this::setTitle;
        }
        webView.loadPage(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
