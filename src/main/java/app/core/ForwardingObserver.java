/*
 * Observer that relays each event to downstream along with the current upstream Disposable.
 * onSubscribe keeps d only when a_2.g returns true for the old and new values, then stores it and
 * hands it on through f.
 */
package app.core;

public final class ForwardingObserver<T> implements ResultObserver<T> {
    public final io.reactivex.internal.disposables.f<T> downstream;
    public Disposable upstream;

    public ForwardingObserver(io.reactivex.internal.disposables.f<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        downstream.c(upstream);
    }

    @Override
    public void onError(Throwable t) {
        downstream.d(t, upstream);
    }

    @Override
    public void onNext(T value) {
        downstream.e(value, upstream);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (io.reactivex.internal.disposables.a_2.g(this.upstream, d)) {
            this.upstream = d;
            downstream.f(d);
        }
    }
}
