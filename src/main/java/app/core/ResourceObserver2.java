/*
 * Base observer that keeps its upstream Disposable in an atomic reference, so dispose and
 * isDisposed can be called from any thread. It runs onStart once the first subscription is
 * accepted.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public abstract class ResourceObserver2<T> implements ResultObserver<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce rejects a second Disposable, so onStart runs at most once per instance.
        if(DisposableHelper.setOnce(this.upstream, disposable)) {
            this.onStart();
        }
    }

    public void onStart() {
    }
}
