package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHolder extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public DisposableHolder() {
    }

    public DisposableHolder(Disposable composite) {
        // lazySet is an ordered, non-volatile store, and no other thread can see the holder during
        // construction.
        lazySet(composite);
    }

    public boolean setOnce(Disposable newDisposable) {
        return io.reactivex.internal.disposables.a_2.c(this, newDisposable);
    }

    @Override
    public void dispose() {
        io.reactivex.internal.disposables.a_2.a(this);
    }

    @Override
    public boolean isDisposed() {
        // Unlike dispose, which passes the holder, this checks only its current value.
        return io.reactivex.internal.disposables.a_2.b(get());
    }

    public boolean update(Disposable newDisposable) {
        return io.reactivex.internal.disposables.a_2.e(this, newDisposable);
    }
}
