/*
 * Callback for JavaScript messages, annotated to run on the main thread.
 */
package app.core;

import androidx.annotation.MainThread;

public interface JsMessageListener {

    /**
     * js 消息回调
     */
    @MainThread
    void onJsMessage(JsMessage message);
}
