/*
 * Shows a full-screen consent dialog that the user cannot cancel. Its protocol text links to two
 * bundled HTML pages, and its two buttons report the user's choice to a callback. createDialog
 * inflates the binding and builds and shows the MaterialDialog. initView and onLazyClick both use
 * that lateinit binding, so they rely on createDialog having run first. Link taps go through
 * jumpProtocol, which throttles repeated opens. The cancel and continue buttons pass a result code
 * to mOnCallBack and then dismiss the dialog.
 */
package com.ralrilor.game.pbn.modules.splash.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.DialogSplashBinding
import com.ralrilor.game.pbn.modules.setting.WebViewActivity
import com.ralrilor.game.pbn.utils.partialColorWithClick
import com.blankj.utilcode.util.ColorUtils
import app.core.PaddedDialogBehavior
import app.core.StringResources

class SplashDialog : BaseDialogFragment() {

    private lateinit var binding: DialogSplashBinding
    private lateinit var materialDialog: MaterialDialog

    override fun createDialog(): Dialog {
        binding = DialogSplashBinding.inflate(layoutInflater)
        materialDialog = MaterialDialog(requireContext(), PaddedDialogBehavior()).customView(null, binding.root, noVerticalPadding = true,
            horizontalPadding = false)
        // The dialog view and its window are both transparent, so only the inflated layout draws,
        // over a background dimmed at 0.8.
        materialDialog.view.setBackgroundResource(R.color.transparent)
        materialDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        materialDialog.window?.setDimAmount(0.8f)
        materialDialog.cancelOnTouchOutside(false)
        // Binds the dialog to this fragment's lifecycle.
        materialDialog.lifecycleOwner(this)
        materialDialog.show()
        // Outside touches are disabled above and the back key is swallowed here, which leaves the
        // two buttons as the only way to close the dialog.
        materialDialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    //拦截返回键
                    true
                }

                else -> false
            }
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Stretches the root layout to the full app screen width and height so the dialog covers
        // the screen.
        binding.layoutRoot.apply {
            layoutParams = layoutParams.apply {
                width = ScreenUtils.getAppScreenWidth()
                height = ScreenUtils.getAppScreenHeight()
            }
        }
        val clickableStr = StringResources.getString(R.string.splash_protocol)
        val userAgreementIndex = clickableStr.indexOf(userAgreementStr, 0, ignoreCase = true)
        val privacyPolicyIndex = clickableStr.indexOf(privacyPolicyStr, 0, ignoreCase = true)
        // The phrases are passed privacy first, in the same order as the spans below, so the
        // privacy phrase opens privacy_policy.html and the agreement phrase opens
        // user_agreement.html.
        binding.tvProtocol.text = partialColorWithClick(
            clickableStr,
            arrayOf(privacyPolicyStr, userAgreementStr),
            ColorUtils.getColor(R.color.color_9B4FE7),
            arrayOf(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpProtocol("file:///android_asset/privacy_policy.html", "隐私条款")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Link text keeps the highlight color but draws without an underline.
                    ds.isUnderlineText = false
                }
            },
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        jumpProtocol("file:///android_asset/user_agreement.html", "用户协议")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                })
        )
        // Without LinkMovementMethod the spans would draw but would not respond to taps.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    private var lastClickTime: Long = 0L
    /**
     * These property initializers run at construction, so both phrases are set before initView
     * reads them, even though they are declared below it.
     */
    private val userAgreementStr = "《用户协议》"
    private val privacyPolicyStr = "《隐私条款》"

    private fun jumpProtocol(url: String, title: String) {
        val nowTime = System.currentTimeMillis()
        // Taps within 400 ms of the last opened page are ignored. For example, an open at 1000 ms
        // blocks a tap at 1300 ms but not one at 1450 ms. The time is stored only after a launch,
        // and the initial 0 lets the first tap through.
        if (nowTime - lastClickTime < 400) {
            return
        }
        WebViewActivity.startActivity(context, url, title)
        lastClickTime = nowTime
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(binding.tvCancel, binding.tvContinue) {
            when (it.id) {
                R.id.tv_cancel -> {
                    // Cancel reports 0 and continue reports 1, both with an empty message. Because
                    // the callback call is null-safe, the dialog still dismisses when no callback
                    // is set.
                    mOnCallBack?.onResult(0, "")
                    dismiss()
                }

                R.id.tv_continue -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
            }
        }
    }


}
