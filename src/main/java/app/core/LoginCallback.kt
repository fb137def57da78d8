package app.core

import com.ralrilor.casLogin.bean.pojo.LoginBean

/**
 * The answer of a phone login on the account server.
 */
interface LoginCallback {
    fun onLoginSuccess(loginBean: LoginBean?)

    fun onLoginFailed(throwable: Throwable?, code: Int)

    fun onError(throwable: Throwable?, code: Int)

    fun onCancel()
}
