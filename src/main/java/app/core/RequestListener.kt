/*
 * Callbacks notified when a request starts and when it fails, with error details.
 */
package app.core

interface RequestListener {

    /**
     * 当开启请求时
     */
    fun onStart(url: String)

    /**
     * 当请求失败时
     */
    fun onFailure(code: Int, url: String, remoteCode: String, remoteMsg: String, exception: Exception)

}
