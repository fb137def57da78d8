package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver2<T> implements ResultObserver<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        io.reactivex.internal.disposables.a_2.a(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == io.reactivex.internal.disposables.a_2.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // onStart runs only when the disposable is accepted into upstream.
        if(io.reactivex.internal.disposables.a_2.f(this.upstream, disposable)) {
            this.onStart();
        }
    }

    /**
     * Subscription hook for subclasses. It does nothing by default.
     */
    public void onStart() {
    }
}
