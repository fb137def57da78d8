/*
 * Wraps an ObservableWebView in a RelativeLayout together with a thin horizontal progress bar and
 * a hidden full-size container for custom views such as fullscreen video. Each constructor builds
 * the three children, applies general and security settings, and installs ProgressChromeClient.
 * That client feeds page progress to the bar and swaps the web view with the container when the
 * page shows or hides a custom view. File-chooser and custom-view events go to optional listeners
 * set by the host. The remaining public methods delegate to the inner web view or its WebSettings.
 */
package com.ralrilor.game.pbn.modules.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ralrilor.game.pbn.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProgressWebView extends RelativeLayout {

    /**
     * Optional and may stay null; it is notified after the container has been shown or hidden.
     */
    private CustomViewListener customViewListener;
    /**
     * The client installed at construction; setWebChromeClient does not update this field.
     */
    private WebChromeClient chromeClient;
    private Context context;
    /**
     * Topmost child; it is visible only while a custom view is attached.
     */
    private FrameLayout customViewContainer;
    private UploadFileListener uploadFileListener;
    private ProgressBar progressBar;
    private ObservableWebView webView;
    // 进度条像素
    private int progressHeight;
    // 当前进度
    private int curProgress;

    /**
     * progressHeight must be set before initViews because it becomes the progress bar's layout
     * height; 3 dp is 9 px at density 3.
     */
    public ProgressWebView(Context context) {
        super(context);
        progressHeight = ConvertUtils.dp2px(3);
        curProgress = 0;
        initViews(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressHeight = ConvertUtils.dp2px(3);
        curProgress = 0;
        initViews(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressHeight = ConvertUtils.dp2px(3);
        curProgress = 0;
        initViews(context);
    }

    public interface CustomViewListener {
        void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

        void hideCustomView();
    }

    public interface UploadFileListener {
        void onUploadFile(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback);
    }

    /**
     * Order matters: general settings first, then the security settings, then the chrome client,
     * so progress events reach the bar from the first load.
     */
    private void setupChromeClient() {
        configureSettings();
        applySecuritySettings();
        chromeClient = new ProgressChromeClient();
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Children are added in drawing order. The web view fills the layout, the progress bar is
     * drawn over its top edge, and the container, added last, covers both when visible.
     */
    private void initViews(Context context) {
        this.context = context;
        // 加入ObservableWebView
        webView = new ObservableWebView(context);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 加入progress
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout file's own size is dropped and the height
        // passed to addView is used instead.
        progressBar = (ProgressBar) inflater.inflate(R.layout.progress_horizontal, null);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        addView(progressBar, LayoutParams.MATCH_PARENT, progressHeight);
        // 加入自定义视频加载容器
        customViewContainer = new FrameLayout(context);
        addView(customViewContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        customViewContainer.setVisibility(View.GONE);
        setupChromeClient();
    }

    private void configureSettings() {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Third-party cookies are accepted for this web view only; the CookieManager setting is
        // per view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 开启localStorage
        webSettings.setDomStorageEnabled(true);
        // 开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        // 开启Javascript支持
        webSettings.setJavaScriptEnabled(true);
        // 支持ViewPort属性被显示
        webSettings.setUseWideViewPort(true);
        // With wide viewport on, pages are zoomed out so their full width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        // 关闭缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setFocusable(true);
        webView.requestFocus();
    }

    /**
     * Each name is removed whether or not it was ever added. If one call throws, the exception is
     * printed and the names after it are skipped.
     */
    private void removeJavascriptInterfaces() {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applySecuritySettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        removeJavascriptInterfaces();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * A non-static inner class, so it can reach the enclosing layout's views and listeners; the
     * private constructor means only this layout creates it.
     */
    public class ProgressChromeClient extends WebChromeClient {

        /**
         * Set together with customView; onHideCustomView relies on it being non-null whenever
         * customView is.
         */
        private WebChromeClient.CustomViewCallback customViewCallback;
        private View customView;
        private View videoLoadingView;

        private ProgressChromeClient() {}

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once from the application context and reused on later calls.
            if (videoLoadingView == null) {
                videoLoadingView = View.inflate(Utils.getApp(), R.layout.video_loading_progress, null);
            }
            return videoLoadingView;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Without a prior show, only the listener is notified. Otherwise the container is
            // hidden and emptied, the web view is shown, and then the page is told through the
            // callback.
            if (customView != null) {
                customViewContainer.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
                customView = null;
                webView.setVisibility(View.VISIBLE);
                customViewCallback.onCustomViewHidden();
            }
            if (customViewListener != null) {
                customViewListener.hideCustomView();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Stored before the branch, so getCurProgress reports 100 after the bar hides. For
            // example, 40 shows the bar at 40 of 100, while 100 hides it and leaves its last value
            // in place.
            curProgress = newProgress;
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // INVISIBLE rather than GONE keeps the web view's layout size. If a custom view is
            // already attached, the new one is refused at once by reporting it hidden, but the web
            // view is still hidden and the listener is still notified.
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customViewContainer.addView(view);
                customView = view;
                customViewCallback = callback;
                customViewContainer.setVisibility(View.VISIBLE);
            }
            if (customViewListener != null) {
                customViewListener.showCustomView(view, callback);
            }
        }
        // 文件上传
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only the array callback is passed. Returning true means the listener must call
            // filePathCallback itself, with null to cancel; returning false leaves the request to
            // the WebView's default handling.
            if (uploadFileListener != null) {
                uploadFileListener.onUploadFile(null, filePathCallback);
            }
            return uploadFileListener != null;
        }

        /**
         * Not overrides of the framework class. Each hands the single-Uri callback to the listener
         * with a null array callback, and does nothing when no listener is set.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (uploadFileListener != null) {
                uploadFileListener.onUploadFile(valueCallback, null);
            }
        }

        /**
         * The raw callback is passed through as is, and acceptType is ignored.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (uploadFileListener != null) {
                uploadFileListener.onUploadFile(valueCallback, null);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (uploadFileListener != null) {
                uploadFileListener.onUploadFile(valueCallback, null);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public int getCurProgress() {
        return curProgress;
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public ObservableWebView getWebView() {
        return webView;
    }

    /**
     * Also true while a custom view is showing, so a back press can be routed to
     * goBackOrHideCustomView to close it. It is false once the web view is destroyed.
     */
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack() || (customViewContainer.getVisibility() == View.VISIBLE && chromeClient != null);
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * Removes every child, including the progress bar and container, then destroys the web view.
     * Afterwards any method without a null check would throw.
     */
    public void destroyWebView() {
        if (webView != null) {
            removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Mirrors canGoBack by closing the custom view first. Otherwise it navigates back without
     * checking history or a null web view.
     */
    public void goBackOrHideCustomView() {
        if (customViewContainer.getVisibility() == View.VISIBLE && chromeClient != null) {
            chromeClient.onHideCustomView();
        } else {
            webView.goBack();
        }
    }

    /**
     * Null or empty URLs are ignored. After the load call, the URL is also passed to the Sensors
     * Data helper.
     */
    public void loadUrl(String url) {
        if (null != webView && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    public void reload() {
        webView.reload();
    }

    public void setAllowFileAccess(boolean allow) {
        webView.getSettings().setAllowFileAccess(allow);
    }

    public void setAppCacheEnabled(boolean flag) {
        webView.getSettings().setAppCacheEnabled(flag);
    }

    public void setAppCacheMaxSize(long size) {
        webView.getSettings().setAppCacheMaxSize(size);
    }

    public void setAppCachePath(String appCachePath) {
        webView.getSettings().setAppCachePath(appCachePath);
    }

    /**
     * Only the inner web view is colored; the layout keeps its own background. Exceptions are
     * recorded to Crashlytics instead of being thrown.
     */
    @Override
    public void setBackgroundColor(@ColorRes int color) {
        try {
            if (webView != null) {
                webView.setBackgroundColor(color);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public void setCacheMode(int mode) {
        webView.getSettings().setCacheMode(mode);
    }

    /**
     * Forwards to the web view only, so the wrapper's own clickable state stays unchanged.
     */
    @Override
    public void setClickable(boolean clickable) {
        webView.setClickable(clickable);
    }

    public void setCustomViewListener(CustomViewListener listener) {
        customViewListener = listener;
    }

    public void setDatabaseEnabled(boolean flag) {
        webView.getSettings().setDatabaseEnabled(flag);
    }

    public void setDefaultTextEncodingName(String textEncodingName) {
        webView.getSettings().setDefaultTextEncodingName(textEncodingName);
    }

    public void setDefaultZoom(WebSettings.ZoomDensity zoomDensity) {
        webView.getSettings().setDefaultZoom(zoomDensity);
    }

    public void setDomStorageEnabled(boolean flag) {
        webView.getSettings().setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean arg) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(arg);
    }

    public void setJavaScriptEnabled(boolean flag) {
        webView.getSettings().setJavaScriptEnabled(flag);
    }

    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm l) {
        webView.getSettings().setLayoutAlgorithm(l);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        webView.getSettings().setLoadWithOverviewMode(overview);
    }

    public void setOnUploadFile(UploadFileListener listener) {
        uploadFileListener = listener;
    }

    /**
     * Builds a three-layer drawable whose ids tell ProgressBar which layer to clip. The background
     * layer is transparent and set to level 10000, which means fully drawn. Both progress layers
     * use the same color. ProgressBar sets each progress layer's level as progress over max times
     * 10000, so progress 40 of 100 gives level 4000 and fills 40% of the width from the start
     * edge.
     */
    public void setProgressColors(int color) {
        ClipDrawable d = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)), Gravity.START, ClipDrawable.HORIZONTAL);
        d.setLevel(10000);
        ClipDrawable di = new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL);
        // The same color fills both the secondary and the main progress layers.
        Drawable[] l = new Drawable[]{d, new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL), di};
        LayerDrawable y = new LayerDrawable(l);
        y.setId(0, android.R.id.background);
        y.setId(1, android.R.id.secondaryProgress);
        y.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(y);
    }

    public void setSupportZoom(boolean support) {
        webView.getSettings().setSupportZoom(support);
    }

    public void setTextSize(WebSettings.TextSize t) {
        webView.getSettings().setTextSize(t);
    }

    public void setUseWideViewPort(boolean use) {
        webView.getSettings().setUseWideViewPort(use);
    }

    /**
     * Null is ignored. A replacement client stops the progress bar and custom view handling, while
     * chromeClient still refers to the original, which canGoBack and goBackOrHideCustomView
     * consult.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (client != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
