package app.core;

/**
 * Checks a GM package's activation code with the server.
 */
public interface ActivationCodeRequester {
    void verify(String code, VerifyCallback callback);
}
