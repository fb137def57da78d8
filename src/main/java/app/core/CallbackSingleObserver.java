/*
 * Turns a pair of consumers into a single-value observer that is also its own Disposable. The
 * AtomicReference it extends holds the upstream Disposable received in onSubscribe. Fatal errors
 * thrown by either consumer are rethrown. Any other exception goes to RxJavaPlugins.onError and
 * never back to the caller.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleResultObserver<T>, Disposable {
    private static final long serialVersionUID = -7012088219455310787L;
    public final Consumer<? super T> onSuccessAction;
    public final Consumer<? super Throwable> onErrorAction;

    public CallbackSingleObserver(Consumer<? super T> onSuccessAction, Consumer<? super Throwable> onErrorAction) {
        this.onSuccessAction = onSuccessAction;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes the upstream it held, if any.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return this.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onError(Throwable error) {
        try {
            this.onErrorAction.accept(error);
        }
        catch(Throwable e) {
            // When the error consumer itself throws, the original error and the new one are
            // reported together in one CompositeException.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(new CompositeException(error, e));
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first Disposable. A second one is disposed and reported as a
        // protocol violation.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public void onSuccess(T value) {
        try {
            this.onSuccessAction.accept(value);
        }
        catch(Throwable e) {
            Exceptions.throwIfFatal(e);
            // A throwing success consumer is reported on its own, because there is no earlier
            // error to pair it with.
            RxJavaPlugins.onError(e);
        }
    }
}
