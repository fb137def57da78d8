/*
 * Base observer that owns exactly one upstream Disposable through an atomic reference, so
 * disposing and subscribing can happen on different threads without losing the handle.
 */
package app.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements MaybeResultObserver<T>, Disposable {
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.disposable);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce keeps only the first disposable; if the observer was already disposed, the
        // incoming one is disposed at once and onStart is skipped.
        if (DisposableHelper.setOnce(this.disposable, disposable)) {
            onStart();
        }
    }

    /**
     * Hook for subclasses that runs once, right after a successful subscription.
     */
    public void onStart() {
    }
}
