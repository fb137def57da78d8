/*
 * Keeps one Disposable in an atomic reference and is itself a Disposable. Disposing the holder
 * disposes the current content and marks it, so contents set later are disposed on arrival.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DisposableHolder extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public DisposableHolder() {
    }

    public DisposableHolder(Disposable composite) {
        lazySet(composite);
    }

    /**
     * Swaps in the new value without disposing the old one, unlike update, which disposes it; both
     * return false once the holder is disposed.
     */
    public boolean setOnce(Disposable newDisposable) {
        return DisposableHelper.replace(this, newDisposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    public boolean update(Disposable newDisposable) {
        return DisposableHelper.set(this, newDisposable);
    }
}
