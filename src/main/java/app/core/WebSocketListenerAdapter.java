/*
 * Base class with empty WebSocket callbacks for open, text and binary messages, closing, closed
 * and failure, so a subclass overrides only the events it needs. onFailure may receive a null
 * response, as its annotation marks.
 */
package app.core;

import javax.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * WebSocket监听基本实现
 */
public abstract class WebSocketListenerAdapter {

    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
    }

    public void onFailure(WebSocket webSocket, Throwable t,
                          @Nullable Response response) {

    }

    public void onBinaryMessage(WebSocket webSocket, ByteString bytes) {

    }

    public void onTextMessage(WebSocket webSocket, String text){

    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

}
