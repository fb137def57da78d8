package core

import com.ralrilor.casLogin.bean.pojo.LoginBean

/**
 * The outcome of one login flow.
 */
interface LoginListener {
    fun onSuccess(loginBean: LoginBean?)

    fun onFailure(t: Throwable?, ret: Int)

    fun onCancel()

    fun onError(t: Throwable?, ret: Int)
}
