/*
 * Callbacks for a single-result source: subscription handle, value, completion, or error.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface MaybeResultObserver<T> {
    void onComplete();

    void onError(Throwable e);

    void onSubscribe(Disposable d);

    void onSuccess(T t);
}
