package app.core

/**
 * 加载回调
 */
interface LoadCallback {
    /**
     * 加载成功
     */
    fun onSuccess()

    /**
     * 加载异常
     */
    fun onError()
}
