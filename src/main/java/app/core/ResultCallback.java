/*
 * Callback reporting either a success value or an error code with text.
 */
package app.core;

public interface ResultCallback<T> {
    void onSuccess(T success);

    void onError(int errCode, String errInfo);
}
