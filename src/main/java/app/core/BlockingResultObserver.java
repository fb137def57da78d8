/*
 * Lets a caller block until a single-use latch is released, then hand back a stored value or
 * rethrow a stored error. onComplete releases the latch. onSubscribe keeps the upstream handle so
 * that dispose can cancel it, and it cancels that handle at once if dispose already ran.
 */
package app.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingResultObserver<T> extends CountDownLatch implements ResultObserver<T>, Disposable {

    public T value;

    public Throwable error;

    public Disposable upstream;

    /**
     * Volatile so that a dispose on one thread is seen by onSubscribe on another.
     */
    public volatile boolean disposed;

    public BlockingResultObserver() {
        super(1);
    }

    /**
     * Waits until the latch is released if necessary, then returns the value or rethrows the error.
     * @return the received value or null
     */
    public final T blockingGet() {
        // A count of zero means onComplete already ran, so the call returns without waiting.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }

        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return value;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        if (disposed) {
            d.dispose();
        }
    }
}
