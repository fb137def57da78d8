package app.core

/**
 * @param isLogin 是否已经登录
 */
data class LoginStateEvent(var isLogin: Boolean, var action: Int = 0)
