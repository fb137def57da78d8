/*
 * Connects a WebView and native code in both directions. registerJsHandler turns on JavaScript and
 * exposes a JsBridgeHandler under the configured interface name, so page scripts can call
 * postMessage with a JSON string. That string is parsed into a JsMessage and handed to a
 * JsMessageListener on the main thread. In the other direction, injectJsByModel turns a JsMessage
 * into a window.postMessage script, and injectJs runs it by loading it as a javascript: URL. The
 * interface name chosen at construction applies to every registration made by this instance.
 */
package com.ss.union.game.sdk.common.webview.jsbridge;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.core.JsMessage;
import app.core.JsMessageListener;
import app.core.MainThreadRunner;
import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * 针对js bridge类型的封装
 * <p>
 * 1.注入 js 到webview
 * 2.注册 js bridge到SDK的处理
 * 3.js 回调值到 webView
 */
@Keep
public class LGJsBridge {
    /**
     * Shared log tag; print writes every message at error level through Logger.
     */
    private static final String TAG = LGJsBridge.class.getSimpleName();

    /**
     * Null when the no-argument constructor is used, which makes getJsInterfaceName fall back to
     * the default name.
     */
    private String jsInterfaceName;
    private static final String DEFAULT_BRIDGE_INTERFACE_NAME = "WebViewJavascriptBridge";

    public LGJsBridge() {

    }

    /**
     * @param jsInterfaceName 注入到webview的js接口名称，为空时使用默认名称
     */
    public LGJsBridge(String jsInterfaceName) {
        this.jsInterfaceName = jsInterfaceName;
    }

    /**
     * Both null and empty names map to DEFAULT_BRIDGE_INTERFACE_NAME, e.g. new LGJsBridge("")
     * still registers as WebViewJavascriptBridge.
     */
    private String getJsInterfaceName() {
        return !TextUtils.isEmpty(jsInterfaceName) ? jsInterfaceName : DEFAULT_BRIDGE_INTERFACE_NAME;
    }

    /**********************以下js语句是模板**********************/
    private String getTemplateJs(@NonNull JsMessage jsBridgeModel) {
        // The JSON text from toJson is placed as a JavaScript literal inside JSON.stringify, so
        // the page receives a string; e.g. {"type":"a"} becomes
        // window.postMessage(JSON.stringify({"type":"a"}), location.origin); which targets only
        // the page's own origin.
        String json = jsBridgeModel.toJson();
        StringBuilder sb = new StringBuilder();
        sb.append("window").append(".").append("postMessage")
                .append("(")
                .append("JSON.stringify")
                .append("(").append(json).append(")").append(",")
                .append(" ").append("location.origin")
                .append(")").append(";");

        return sb.toString();
    }

    /**
     * js注入到 webview中
     *
     * @param webView 目标webview
     * @param js      要执行的js语句
     */
    public void injectJs(WebView webView, String js) {
        if (webView == null) {
            print("webView is null...");
            return;
        }
        // The javascript: scheme makes loadUrl evaluate the script in the current page instead of
        // navigating away.
        String url = "javascript:" + js;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    private static void print(String msg) {
        Logger.e(TAG, msg);
    }

    public void injectJsByModel(WebView webView, JsMessage jsBridgeModel) {
        String js = getTemplateJs(jsBridgeModel);
        print("templateJs = " + js);
        injectJs(webView, js);
    }


    /**
     * 注册JS桥回调
     *
     * @param webView           目标webview
     * @param jsMessageListener js消息回调
     */
    public void registerJsHandler(WebView webView, JsMessageListener jsMessageListener) {
        if (webView == null) {
            print("webView is null...");
            return;
        }
        // Each call wraps the listener in a new handler; registering again under the same name
        // replaces the object that scripts see.
        JsBridgeHandler handler = new JsBridgeHandler(jsMessageListener);
        //打开js交互
        openJsEnabled(webView);
        webView.addJavascriptInterface(handler, getJsInterfaceName());
    }

    /**
     * 开启webview的js支持
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void openJsEnabled(WebView webView) {
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // An exception from enabling JavaScript is only printed, so registration continues
            // even if the setting could not be applied.
            try {
                settings.setJavaScriptEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            print("settings is null");
        }
    }

    public static class JsBridgeHandler {
        private JsMessageListener listener;

        public JsBridgeHandler(JsMessageListener jsMessageListener) {
            this.listener = jsMessageListener;
        }

        /**
         * native js 接口约定： native 提供Api给js调用
         */
        @JavascriptInterface
        public void postMessage(String json) {
            // The WebView calls this on a background thread rather than the UI thread, which is
            // why the listener is reached through MainThreadRunner. A message whose parsed type is
            // empty is logged and dropped.
            print("postMessage json = " + json);
            final JsMessage jsMessage = new JsMessage();
            jsMessage.parse(json);
            if (TextUtils.isEmpty(jsMessage.type)) {
                print("jsBridgeModel.type is null...");
                return;
            }
            // With a null listener every message is still parsed, then ignored.
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsMessage(jsMessage);
                    }
                });
            }
        }
    }
}
