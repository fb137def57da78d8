/*
 * Three callbacks: a Disposable for the subscription, a T value on success and a Throwable on
 * error.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface SingleResultObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);
}
