package app.core

/** Outcome of refreshing the account's access token. */
interface TokenRefreshListener {
    fun onRefreshSuccess(accessToken: String?, refreshToken: String?)
    fun onTokenInvalid()
    fun onRefreshFail(throwable: Throwable?)
}
