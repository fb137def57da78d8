package core;

/**
 * The server's answer to a stored activation code.
 */
public interface ActivationVerifyCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
