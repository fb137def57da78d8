/*
 * Ignores the web view's requests to show or hide a custom view, as both callbacks do nothing.
 */
package com.ralrilor.game.pbn.modules.webview

import android.view.View
import android.webkit.WebChromeClient
import com.ralrilor.game.pbn.modules.webview.widget.ProgressWebView

class EmptyCustomViewListener : ProgressWebView.CustomViewListener {
    override fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
    }

    override fun hideCustomView() {
    }

}
