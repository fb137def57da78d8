/*
 * A Single that forwards each subscription straight to the wrapped SingleSource, so any
 * SingleSource can be used where a Single is required.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SourceObservable<T> extends Single<T> {
    public final SingleSource<T> source;

    public SourceObservable(SingleSource<T> sourceFlow) {
        this.source = sourceFlow;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(observer);
    }
}
