package app.core

import com.facebook.FacebookException

/**
 * A callback for sdk requests.
 */
interface FacebookCallback<RESULT> {
    /**
     * Called when the sdk request completed successfully.
     */
    fun onSuccess(result: RESULT)

    /**
     * Called when the sdk request is cancelled.
     */
    fun onCancel()

    /**
     * Called when the sdk request failed with an error.
     */
    fun onError(error: FacebookException)
}
