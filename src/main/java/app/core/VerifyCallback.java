package app.core;

/**
 * Outcome of checking an activation code.
 */
public interface VerifyCallback {
    void onSuccess();

    void onFail(int code, String message);
}
