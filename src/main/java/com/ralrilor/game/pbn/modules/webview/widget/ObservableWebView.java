package com.ralrilor.game.pbn.modules.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * 加载本地文件时关闭Javascript的WebView
 */

public class ObservableWebView extends WebView {

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void loadUrl(String url) {
        // The prefix check is case-sensitive and throws on a null URL. JavaScript is not turned
        // back on for later non-file loads; it stays off until a caller enables it again.
        if (url.startsWith("file://")) {
            getSettings().setJavaScriptEnabled(false);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url.startsWith("file://")) {
            getSettings().setJavaScriptEnabled(false);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }
}
