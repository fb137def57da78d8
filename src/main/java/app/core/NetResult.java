package app.core;

import java.util.Map;

/**
 * Outcome of one SDK request. data is the parsed body (the whole JSON body for JSON calls) and
 * rawBody its text. code and message start as the network layer reported them (0 and "success"
 * when the call went through) and are replaced by setError with the server's error_code and
 * error_msg.
 */
public class NetResult<T, R> {
    public T data;
    public int httpCode;
    public String httpMessage;
    public String rawBody;
    public int code;
    public String message;
    public Throwable error;
    public Map<String, String> headers;
    public R request;
    /** Server time in seconds. */
    public long serverTimestamp;
    public String logId;

    public NetResult(T data, int httpCode, String httpMessage, String httpBody, int code, String message,
                     Throwable error, Map<String, String> headers, R request) {
        this.data = data;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.rawBody = httpBody;
        this.code = code;
        this.message = message;
        this.error = error;
        this.headers = headers;
        this.request = request;
    }

    public void setError(int code, String message, String logId) {
        this.code = code;
        this.message = message;
        this.logId = logId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
