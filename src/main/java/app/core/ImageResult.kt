/*
 * Holds the outcome of a Facebook ImageRequest: the bitmap, any error and the cached-redirect
 * flag, exposed through read-only getters.
 */
package app.core

import android.graphics.Bitmap
import com.facebook.internal.ImageRequest

class ImageResult(private val request: ImageRequest, private val error: Exception?, private val cachedRedirect: Boolean, private val bitmap: Bitmap?) {
    fun getBitmap() = bitmap
    fun getError() = error

    fun getRequest() = request
    fun isCachedRedirect() = cachedRedirect
}
