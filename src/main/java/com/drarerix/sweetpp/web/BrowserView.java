/*
 * A WebView set up for in-app browsing: its constructors turn on JavaScript and DOM storage, keep
 * link navigation inside the view, and pass each page title to titleListener.
 */
package com.drarerix.sweetpp.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web page view: JavaScript on, links open inside it, and the page title goes to the
 * title listener.
 */
public class BrowserView extends WebView {
    public interface TitleListener {
        void onTitle(String title);
    }

    /**
     * Read each time a title arrives, so it can be set or replaced after construction; while it is
     * null, titles are dropped.
     */
    public TitleListener titleListener;

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes the view load followed links itself instead of handing them
        // to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) titleListener.onTitle(title);
            }
        });
    }

    public void loadPage(String url) {
        // A null url is ignored.
        if (url != null) loadUrl(url);
    }
}
