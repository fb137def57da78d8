/*
 * Keeps one process-wide list of RequestListener objects and forwards request events to them:
 * addListener and removeListener keep the list free of duplicates, while onRequest and onFail pass
 * a request start or failure to every registered listener in the order they were added.
 */
package com.ralrilor.game.pbn.common.http.listener

import app.core.RequestListener

object RequestListenerManager {
    private val requestListenerList = mutableListOf<RequestListener>()
    fun addListener(requestListener: RequestListener) {
        if (!requestListenerList.contains(requestListener)) {
            requestListenerList.add(requestListener)
        }
    }

    fun removeListener(requestListener: RequestListener) {
        if (requestListenerList.contains(requestListener)) {
            requestListenerList.remove(requestListener)
        }
    }

    fun onFail(
        code: Int, url: String, remoteCode: String, remoteMsg: String, exception: Exception
    ) {
        requestListenerList.forEach {
            it.onFailure(code, url, remoteCode, remoteMsg, exception)
        }
    }

    fun onRequest(url: String) {
        requestListenerList.forEach {
            it.onStart(url)
        }
    }
}
