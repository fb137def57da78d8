/*
 * Adapts the login and retry callback interfaces into one set of overridable hooks for a single
 * login flow. Every hook here is empty by default, so a subclass overrides only the ones it needs.
 * The lazy retryCallback and loginCallback forward their results to this flow's hooks, while
 * noOpCallback ignores them. clearLoginState uses noOpCallback to log out, then hands UserManager
 * a function that blanks the stored user fields.
 */
package com.ralrilor.game.pbn.modules.user.login

import core.LoginListener
import app.core.RetryListener
import com.ralrilor.authorize.utils.AuthUtils
import com.ralrilor.casLogin.bean.pojo.LoginBean
import com.ralrilor.game.pbn.modules.user.UserInfo
import com.ralrilor.game.pbn.modules.user.UserManager

abstract class LoginFlow {
    open fun onStart() {}
    open fun onRetry() {}
    open fun onLoginSuccess(loginBean: LoginBean?) {}
    open fun onLoginError(code: Int) {}
    open fun onError(code: Int) {}
    open fun onFinish() {}
    open fun onDismiss() {}
    /**
     * The logout result goes to the no-op listener, so a failed logout reaches no hook here.
     */
    open fun clearLoginState() {
        AuthUtils.logout(noOpCallback)
        UserManager.updateUserInfo(UserInfoReset.instance)
    }

    /**
     * Built on first access and then reused. It holds this flow, so calls land in whatever
     * subclass overrides exist. Both failure kinds end in onError, and its onDismiss is not
     * forwarded to the flow's onDismiss.
     */
    val retryCallback: RetryListener by lazy {
        RetryCallback(this)
    }

    // Callback that ignores every result
    val noOpCallback: RetryListener by lazy(NoOpCallbackFactory.instance)

    /**
     * onFailure and onError both call onLoginError with only the code, so a subclass cannot tell
     * them apart, and onCancel is dropped.
     */
    val loginCallback: LoginListener by lazy {
        LoginCallback(this)
    }

    private class RetryCallback(val loginFlow: LoginFlow) : RetryListener {
        override fun onDismiss() {}

        override fun onRetry() {
            loginFlow.onRetry()
        }

        override fun onFailure(t: Throwable?, ret: Int) {
            loginFlow.onError(ret)
        }

        override fun onRetryFailure(t: Throwable?, ret: Int) {
            loginFlow.onError(ret)
        }
    }

    private class NoOpCallback : RetryListener {
        override fun onDismiss() {}

        override fun onRetry() {}

        override fun onFailure(t: Throwable?, ret: Int) {}

        override fun onRetryFailure(t: Throwable?, ret: Int) {}
    }

    // Clears the stored credentials of the current user
    private class UserInfoReset private constructor() : (UserInfo) -> Unit {
        fun resetUserInfo(userInfo: UserInfo) {
            userInfo.apply {
                openID = ""
                accessToken = ""
                isBindGuest = false
            }
        }

        override fun invoke(userInfo: UserInfo) {
            resetUserInfo(userInfo)
        }

        companion object {
            internal val instance = UserInfoReset()
        }
    }

    private class NoOpCallbackFactory private constructor() : () -> NoOpCallback {
        override fun invoke(): NoOpCallback {
            return NoOpCallback()
        }

        companion object {
            internal val instance = NoOpCallbackFactory()
        }
    }

    private class LoginCallback(val loginFlow: LoginFlow) : LoginListener {
        override fun onSuccess(loginBean: LoginBean?) {
            loginFlow.onLoginSuccess(loginBean)
        }

        override fun onFailure(t: Throwable?, ret: Int) {
            loginFlow.onLoginError(ret)
        }

        override fun onCancel() {}

        override fun onError(t: Throwable?, ret: Int) {
            loginFlow.onLoginError(ret)
        }
    }
}
