package app.core;

import com.ralrilor.authorize.core.result.LoginResult;

/**
 * The answer of a third-party login (Google, Facebook).
 */
public interface LoginListener {
    void onSuccess(LoginResult result);

    void onError(Throwable t, int code);

    void onCancel();
}
