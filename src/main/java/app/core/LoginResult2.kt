/*
 * Result of a Facebook login: the access token, an optional authentication token, and the
 * permissions just granted or denied.
 */
package app.core

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * 登录结果
 */
data class LoginResult2 @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {
    /**
     * Prints the class name as "LoginResult", not LoginResult2.
     */
    override fun toString(): String =
        "LoginResult(accessToken=" + accessToken + ", authenticationToken=" + authenticationToken +
            ", recentlyGrantedPermissions=" + recentlyGrantedPermissions +
            ", recentlyDeniedPermissions=" + recentlyDeniedPermissions + ")"
}
