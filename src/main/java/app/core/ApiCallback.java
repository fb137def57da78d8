/*
 * Callback for one account-server call, with a success path and a failure path.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer of one account-server call.
 */
public interface ApiCallback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);

    /**
     * Errors go to onFailure unless an implementer overrides this method.
     */
    default void onError(Call<T> call, Throwable t) {
        onFailure(call, t);
    }
}
