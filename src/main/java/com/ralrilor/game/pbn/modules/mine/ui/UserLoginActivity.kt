/*
 * Drives a phone-number and SMS-code login screen. requestVerificationCode checks the phone, locks
 * tvCode, starts the countdown and asks AuthUtils for a code; a returned token is stored in
 * verifyToken. On tvLogin, validateInputs gates submitLogin, which sends phone, code and token. A
 * successful login writes openID and accessToken into UserManager and finishes with RESULT_OK. The
 * agreement checkbox must be selected before login is allowed, and touch dispatch shows or hides
 * the keyboard around the two inputs.
 */
package com.ralrilor.game.pbn.modules.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.authorize.utils.AuthUtils
import com.ralrilor.casLogin.bean.pojo.LoginBean
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityUserLoginBinding
import com.ralrilor.game.pbn.modules.setting.WebViewActivity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.utils.partialColorWithClick
import app.core.AnalyticsTracker
import com.blankj.utilcode.util.ColorUtils
import app.core.CountingDownTimer
import app.core.LoginCallback
import app.core.PhoneUtils

class UserLoginActivity : BaseActivity<ActivityUserLoginBinding>() {
    companion object {
        fun Context.createIntent() = Intent(
            this, UserLoginActivity::class.java
        )
    }

    /**
     * Time of the last web page opened from the agreement links, used by openWebPage to ignore
     * taps within 400 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Created in initData, started in requestVerificationCode and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Replaced only when requestPhoneCode succeeds with a non-null token; submitLogin sends
     * whatever value is held at that moment.
     */
    private var verifyToken = ""

    //设置协议文本
    private fun setupAgreementText() {
        val unLoginAgreement = resources.getString(R.string.login_agreement)
        val privacyPolicy = resources.getString(R.string.privacy_policy)
        val teamsService = resources.getString(R.string.teams_service)
        // If the localized agreement wraps titles in 《》, the brackets are part of each searched
        // substring, so "《Privacy》" is matched instead of "Privacy". The order is privacy policy
        // first, the same as in listener.
        val unSelectedStringArray: Array<String> =
            if (unLoginAgreement.contains("《")) {
                arrayOf("《$privacyPolicy》", "《$teamsService》")
            } else {
                arrayOf(privacyPolicy, teamsService)
            }

        val listener = arrayOf(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage("file:///android_asset/privacy_policy.html", privacyPolicy)
                }

                // Does not call super, so ClickableSpan's default link colour and underline are
                // both skipped; the text keeps the colour passed to partialColorWithClick.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage("file:///android_asset/user_agreement.html", teamsService)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
        )
        val unColor = ColorUtils.getColor(R.color.color_8084A7)
        binding.tvLoginProtocol.text =
            partialColorWithClick(unLoginAgreement, unSelectedStringArray, unColor, listener)
        // Without LinkMovementMethod, taps on ClickableSpan text never reach onClick.
        binding.tvLoginProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included. For a
     * view at (100, 200) that is 300 wide and 80 tall, x from 100 to 400 and y from 200 to 280
     * count as inside.
     */
    private fun isTouchInsideView(view: View, x: Int, y: Int): Boolean {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // point is inside view bounds
        return x in viewX..(viewX + view.measuredWidth) &&
                y in viewY..(viewY + view.measuredHeight)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is inspected. Touches outside both inputs hide the keyboard from
        // phoneInput, and touches inside either show it.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInsideView(
                    binding.codeInput, event.rawX.toInt(), event.rawY.toInt()
                )
            ) {
                if (!isTouchInsideView(
                        binding.phoneInput, event.rawX.toInt(), event.rawY.toInt()
                    )
                ) {
                    KeyboardUtils.hideSoftInput(binding.phoneInput)
                } else {
                    KeyboardUtils.showSoftInput()
                }
            } else {
                KeyboardUtils.showSoftInput()
            }
        }
        // Always forwards the event, so the keyboard handling never consumes touches.
        return super.dispatchTouchEvent(event)
    }

    override fun onLazyClick() {
        setOnClick(
            binding.imageBack,
            binding.tvLogin,
            binding.tvCode,
            binding.protocolSelectImage
        ) { v ->
            when (v) {
                binding.imageBack -> {
                    finish()
                }

                binding.tvCode -> {
                    requestVerificationCode()
                }

                binding.tvLogin -> {
                    // submitLogin does not validate anything itself, so it must stay behind this
                    // check.
                    if (validateInputs()) {
                        submitLogin()
                    }
                }

                binding.protocolSelectImage -> {
                    // Toggles the state first; refreshAgreementCheckbox then redraws the icon from
                    // the new isSelected value.
                    binding.protocolSelectImage.isSelected =
                        !binding.protocolSelectImage.isSelected
                    refreshAgreementCheckbox()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The agreement starts accepted, so login is allowed until the user unchecks it.
        binding.protocolSelectImage.isSelected = true
        // Bound to tvCode with 60 * 1000 and 1000, and held as a CountDownTimer so it can be
        // started and cancelled later.
        countDownTimer =
            CountingDownTimer(
                binding.tvCode,
                60 * 1000,
                1000
            )
        refreshAgreementCheckbox()
        setupAgreementText()
        AnalyticsTracker.logPageView("page_login")
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no further timer callbacks run for this destroyed
        // screen.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun openWebPage(url: String, title: String) {
        val current = System.currentTimeMillis()
        // lastClickTime starts at 0, so the first tap always opens a page. Taps at 1000 ms and
        // 1300 ms open only one page, because 300 is less than 400. Only opened pages update
        // lastClickTime.
        if (current - lastClickTime >= 400) {
            WebViewActivity.startActivity(this, url, title)
            lastClickTime = current
        }
    }

    /**
     * 提交登录
     */
    private fun submitLogin() {
        val code = binding.codeInput.text.toString().trim()
        val phone = binding.phoneInput.text.toString().trim()
        AuthUtils.loginByPhone(phone, code, verifyToken, object : LoginCallback {
            override fun onLoginFailed(throwable: Throwable?, code: Int) {
                // Only onLoginFailed tells the user anything; onError and onCancel below leave the
                // screen unchanged.
                ToastUtils.showShort(R.string.error_login)
            }

            override fun onLoginSuccess(loginBean: LoginBean?) {
                // A null bean or null field is stored as an empty string rather than left
                // unchanged.
                UserManager.updateUserInfo {
                    openID = loginBean?.openid ?: ""
                    accessToken = loginBean?.accessToken ?: ""
                }
                // The caller receives 4 under "loginMethodCode".
                finishWithMethod(4)
            }

            override fun onError(throwable: Throwable?, code: Int) {
            }

            override fun onCancel() {
            }
        })
    }

    private fun validateInputs(): Boolean {
        val code = binding.codeInput.text.toString().trim()
        val phone = binding.phoneInput.text.toString().trim()
        // The checks run in a fixed order and stop at the first failure. With the box ticked and
        // both fields empty, the user sees the code prompt, not the phone prompt.
        if (!binding.protocolSelectImage.isSelected) {
            ToastUtils.showShort(R.string.login_agreement_tips)
            return false
        }
        if (code.isEmpty()) {
            ToastUtils.showShort(R.string.pls_input_code)
            return false
        }
        if (phone.isEmpty()) {
            ToastUtils.showShort(R.string.pls_input_phone_number)
            return false
        }
        if (PhoneUtils.isInvalidPhone(phone)) {
            ToastUtils.showShort(R.string.input_phone_invalid)
            return false
        }
        return true
    }

    private fun finishWithMethod(method: Int) {
        val intent = Intent()
        intent.putExtra("loginMethodCode", method)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun requestVerificationCode() {
        val phone = binding.phoneInput.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showShort(R.string.pls_input_phone_number)
            return
        }
        if (PhoneUtils.isInvalidPhone(phone)) {
            ToastUtils.showShort(R.string.input_phone_invalid)
            return
        }
        // tvCode is locked and the countdown started before the asynchronous request, so repeated
        // taps cannot send more requests while it is pending.
        binding.tvCode.isClickable = false
        countDownTimer?.start()
        AuthUtils.requestPhoneCode(phone) { success, token ->
            if (success) {
                // A success with a null token leaves verifyToken and focus unchanged.
                token?.let {
                    verifyToken = it
                    binding.codeInput.requestFocus()
                }
            } else {
                ToastUtils.showShort(R.string.get_code_fail)
            }
        }
    }

    private fun refreshAgreementCheckbox() {
        // The icon is derived only from isSelected, so every change of that flag must be followed
        // by this call.
        if (binding.protocolSelectImage.isSelected) {
            binding.protocolSelectImage.setImageResource(R.mipmap.icon_checkbox_checked)
        } else {
            binding.protocolSelectImage.setImageResource(R.mipmap.icon_checkbox_uncheck)
        }
    }
}
