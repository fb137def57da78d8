/*
 * An SDK dialog page whose whole view is built in code. openUrl wraps a new instance in
 * DialogPresenter. The URL and title travel in the fragment's arguments: initArgument checks the
 * URL, getContentView builds the title bar and WebView, and loadData loads the page. Back presses
 * and the "<" button both try web history first. onDestroyView destroys the WebView, and the null
 * checks elsewhere rely on that.
 */
package com.ss.union.game.sdk.core.base.browser;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

/**
 * An SDK page showing a web page under a title bar with a back button. Back goes back in the
 * page's history first, then leaves the page.
 */
public class BrowserFragment extends BaseFragment<Object, Object> {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private WebView webView;

    /**
     * The URL and title go in the arguments Bundle, which the fragment keeps when it is recreated,
     * rather than in fields.
     */
    public static BrowserFragment newInstance(String url, String title) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        arguments.putString(KEY_TITLE, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Opens url in a dialog of its own; full screen, or a centred window. */
    public static void openUrl(String url, String title, boolean fullScreen) {
        new DialogPresenter(newInstance(url, title)).setFullScreen(fullScreen).show();
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public View getContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(getContext());
        // 48dp in pixels. It sets both the bar's height and the side of the square back button.
        int barHeight = StandardFragmentDialog.dp(getContext(), 48);
        TextView backView = new TextView(getContext());
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backView.setTextColor(Color.BLACK);
        backView.setGravity(Gravity.CENTER);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "<" first steps back in the page history. Only when no history is left does
                // back() leave the page.
                if (!onBackPressed()) {
                    back();
                }
            }
        });
        bar.addView(backView, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        // With no arguments or no title, the bar starts empty, and onPageFinished may fill it in
        // later.
        titleView.setText(getArguments() == null ? "" : getArguments().getString(KEY_TITLE, ""));
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        webView = new WebView(getContext());
        // JavaScript is turned on for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page's own title fills the bar only while it is empty. After the first fill,
                // later pages do not change it, and a title passed in is never replaced.
                if (TextUtils.isEmpty(titleView.getText()) && !TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        // Height 0 with weight 1 makes the WebView take all the space below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        // Reports false for a null or empty URL.
        return !TextUtils.isEmpty(arguments.getString(KEY_URL));
    }

    @Override
    public void loadData() {
        // Uses the WebView created in getContentView, so it must run after that view is built.
        webView.loadUrl(getArguments().getString(KEY_URL));
    }

    @Override
    public boolean onBackPressed() {
        // After onDestroyView the WebView is null, and back is then not consumed here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // destroy frees the WebView's resources. The field is nulled so later back handling
            // skips the dead view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
