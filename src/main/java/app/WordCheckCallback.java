package app;

/**
 * Answer of a sensitive-word check: the result code (1 pass, 2 seen by the sender only, 3 fail) or
 * a request failure.
 */
public interface WordCheckCallback {
    void onResult(int code);

    void onFailure(int code, String message);
}
