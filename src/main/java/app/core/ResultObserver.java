/*
 * Callback set receiving values, an error, completion and the subscription's Disposable.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {

    void onNext(T value);

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onComplete();
}
