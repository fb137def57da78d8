/*
 * Callback contract for a Facebook login: a token on success, an exception on error, or a failure
 * with no detail.
 */
package app.core

import com.facebook.AccessToken

interface FacebookLoginCallback {
    fun onSuccess(token: AccessToken)
    fun onError(exception: Exception)
    fun onFailure()
}
