/*
 * Shows a URL in a ProgressWebView, with an optional title taken from intent extras. startActivity
 * ignores requests that have a null context or an empty url. init reads the extras, sets the
 * title, attaches the page-load callbacks, loads the page and wires the back button. The back key
 * steps back through web history before it closes the screen.
 */
package com.ralrilor.game.pbn.modules.setting

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import com.ralrilor.game.pbn.databinding.ActivityWebLayoutBinding
import com.ralrilor.game.pbn.modules.webview.BaseWebViewActivity
import com.ralrilor.game.pbn.modules.webview.widget.ProgressWebView

class WebViewActivity : BaseWebViewActivity<ActivityWebLayoutBinding>() {

    companion object {

        const val KEY_TITLE: String = "title"

        const val KEY_URL: String = "url"

        /**
         * Title may be null, and then init leaves the layout's own title text in place.
         */
        fun startActivity(context: Context?, url: String, title: String?) {
            if (context == null || TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }

    }

    private var title: String? = null
    private var loadUrl: String? = null


    override fun init() {
        try {
            title = intent.getStringExtra(KEY_TITLE)
            loadUrl = intent.getStringExtra(KEY_URL)
            // finish() does not return from init, so initView still runs; with a null URL the let
            // below skips loading.
            if (loadUrl == null || loadUrl?.isEmpty() == true) {
                finish()
            }
            if (!TextUtils.isEmpty(title)) {
                binding.titleText.text = title
            }
            initView()
        } catch (ignore: Exception) {
            // Any exception while reading the extras or setting up the web view closes the screen.
            finish()
        }
    }

    override fun initProgressWebView(): ProgressWebView {
        return binding.webView
    }

    private fun initView() {
        // WebViewCallbacks has empty handlers, so a load success or failure changes nothing on
        // this screen.
        setWebClient(mWebView, WebViewCallbacks())
       loadUrl?.let { mWebView?.loadUrl(it) }
        binding.imageBack.setOnClickListener { finish() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed only when the page has history; otherwise the default back
            // handling runs.
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBackOrHideCustomView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
