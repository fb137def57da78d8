/*
 * Single that succeeds with the stored value for every subscriber.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public final class SingleJust<T> extends Single<T> {
    public final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override 
    public void subscribeActual(SingleObserver<? super T> observer) {
        // The observer gets an already disposed Disposable, since there is nothing to cancel, and
        // onSuccess follows at once on the subscribing thread.
        Disposable disposable = Disposables.disposed();
        observer.onSubscribe(disposable);
        observer.onSuccess(this.value);
    }
}
