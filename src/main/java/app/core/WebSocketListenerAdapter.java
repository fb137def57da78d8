package app.core;

import javax.annotation.Nullable;

import buffer.ByteBlock;
import http.HttpResponse;
import http.WebSocketSession;

/**
 * WebSocket监听基本实现
 */
public abstract class WebSocketListenerAdapter {

    /**
     * Every callback is empty, so subclasses override only the events they need.
     */
    public void onOpen(WebSocketSession webSocket, HttpResponse response) {
    }

    public void onClosed(WebSocketSession webSocket, int code, String reason) {
    }

    /**
     * response may be null when the failure came without an HTTP response.
     */
    public void onFailure(WebSocketSession webSocket, Throwable t,
                          @Nullable HttpResponse response) {

    }

    public void onBinaryMessage(WebSocketSession webSocket, ByteBlock bytes) {

    }

    public void onTextMessage(WebSocketSession webSocket, String text){

    }

    public void onClosing(WebSocketSession webSocket, int code, String reason) {
    }

}
