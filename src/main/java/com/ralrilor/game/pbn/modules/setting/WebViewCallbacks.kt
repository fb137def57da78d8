/*
 * Implements PageLoadListener with empty handlers, so page load results are ignored.
 */
package com.ralrilor.game.pbn.modules.setting

import com.ralrilor.game.pbn.modules.webview.BaseWebViewActivity

class WebViewCallbacks : BaseWebViewActivity.PageLoadListener {
    override fun onLoadSuccess() {

    }

    override fun onLoadFailure() {

    }

}
