/*
 * Counts the bytes passed to write, without keeping them, and credits them to the GraphRequest set
 * by setCurrentRequest; while no request is set, writes are ignored. Each request gets one
 * com.facebook.j, created on its first counted write with the handler and kept in
 * progressByRequest. totalBytes sums everything counted across all requests.
 */
package app.core

import android.os.Handler
import com.facebook.GraphRequest
import java.io.OutputStream
import java.util.HashMap

internal class RequestProgressOutputStream(private val handler: Handler?) : OutputStream(), RequestOutputStream {

    val progressByRequest: MutableMap<GraphRequest, com.facebook.j> = HashMap()
    private var currentRequest: GraphRequest? = null
    private var currentProgress: com.facebook.j? = null

    var totalBytes: Int = 0
        private set

    override fun setCurrentRequest(request: GraphRequest?) {
        currentRequest = request
        // Looks up any tracker made earlier for this request, so counts keep adding up after
        // switching away and back.
        currentProgress = if (request != null) {
            progressByRequest[request]
        } else {
            null
        }
    }

    fun addBytes(count: Long) {
        val request = currentRequest ?: return

        var currentProgressCopy = currentProgress
        if (currentProgressCopy == null) {
            currentProgressCopy = com.facebook.j(handler, request)
            currentProgress = currentProgressCopy
            progressByRequest[request] = currentProgressCopy
        }

        currentProgressCopy.b(count)
        totalBytes += count.toInt()
    }

    override fun write(buffer: ByteArray) {
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        addBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        addBytes(1)
    }
}
