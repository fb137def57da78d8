/*
 * Hosts a ProgressWebView that a subclass creates, attaching the upload and custom-view listeners
 * before handing control to the subclass's init. When the page asks for a file, onUploadFile
 * stores the web view's callback and opens an image picker, and onActivityResult later answers
 * that callback once and clears it. setWebClient reports each finished load as success or failure,
 * using a flag that onReceivedError sets, and only lets the web view load web URLs itself.
 */
package com.ralrilor.game.pbn.modules.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import app.core.UrlOpener
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.modules.webview.widget.ProgressWebView

abstract class BaseWebViewActivity<T : ViewBinding> : BaseActivity<T>(), ProgressWebView.UploadFileListener {

    /**
     * Callbacks for the pending file request: one takes a single Uri, the other an array; only the
     * one that is non-null gets the result.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    var mWebView: ProgressWebView? = null
    /**
     * Request code used both to launch the picker and to match its result.
     */
    private val FILECHOOSER_RESULTCODE = 1
    var mIsLandScape = false
    /**
     * Only ever set to true here, so after one error every later onPageFinished reports failure
     * unless a subclass resets it.
     */
    var isLoadFailure = false

    private var mWebOrignTitle: String? = null

    open val webOrignTitle: String? get() = mWebOrignTitle

    private fun setWebViewListener() {
        mWebView?.setOnUploadFile(this)
        mWebView?.setCustomViewListener(EmptyCustomViewListener());
    }


    /**
     * Order matters: the view must exist before listeners attach, and init runs with them already
     * in place.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mWebView = initProgressWebView()
        setWebViewListener()
        init()
    }

    abstract fun initProgressWebView(): ProgressWebView

    abstract fun init()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return
            // A cancelled picker or a missing intent yields null, which still answers the
            // callback.
            val result =
                if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
            // If both callbacks are set, the single-Uri one wins and the array one is left
            // untouched.
            if (mUploadMessage != null) {
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            } else if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                // Multi-selection fills the array from clipData; e.g. two picked images give two
                // Uris, replacing the Uri.EMPTY placeholders.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results!![i] = item.uri
                    }
                }
                // A data string overrides the clipData result with a one-element array.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // Answered exactly once, then cleared so a stale callback is never reused.
        mUploadCallbackAboveL!!.onReceiveValue(results)
        mUploadCallbackAboveL = null
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.destroyWebView()
    }

    override fun onUploadFile(
        uploadMsg: ValueCallback<Uri>?,
        uploadCallbackAboveL: ValueCallback<Array<Uri>>?
    ) {
        // Any earlier pending callbacks are replaced here.
        mUploadMessage = uploadMsg
        mUploadCallbackAboveL = uploadCallbackAboveL
        val filesIntent = Intent(Intent.ACTION_GET_CONTENT)
        filesIntent.addCategory(Intent.CATEGORY_OPENABLE)
        filesIntent.type = "image/*"
        val finalIntent = Intent.createChooser(filesIntent, "File Chooser")
        startActivityForResult(finalIntent, FILECHOOSER_RESULTCODE)
    }

    /**
     * 装载webClient
     *
     * @param webView
     */
    open fun setWebClient(
        webView: ProgressWebView?,
        listener: PageLoadListener?
    ) {
        // A null view gets no client.
        webView ?: return
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                // Title read failures are only printed, so the listener is still notified.
                try {
                    mWebView?.let {
                        mWebOrignTitle = view?.title
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isLoadFailure) {
                    listener?.onLoadFailure()
                } else {
                    listener?.onLoadSuccess()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                isLoadFailure = true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Returning false lets the WebView load the URL itself.
                if (TextUtils.isEmpty(url)) {
                    return false
                }
                if (UrlOpener.isWebUrl(url)) {
                    return false
                }
                // App-scheme links go to an external activity; if none can start, false hands the
                // URL back to the WebView.
                if (UrlOpener.isAppScheme(url)) {
                    return try {
                        val intent =
                            Intent(Intent.ACTION_VIEW,
                                Uri.parse(url))
                        startActivity(intent)
                        true
                    } catch (ignore: Exception) {
                        false
                    }
                }
                // Every other URL is consumed and not loaded.
                return true
            }
        })
    }

    interface PageLoadListener {
        fun onLoadSuccess()
        fun onLoadFailure()
    }

}
