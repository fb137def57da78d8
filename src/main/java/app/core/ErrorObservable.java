/*
 * Observable that emits no items and signals an error made afresh for each subscriber by calling
 * errorSupplier.
 */
package app.core;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public final class ErrorObservable<T> extends Observable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override  // Observable
    public void subscribeActual(Observer<? super T> observer) {
        Throwable error;
        try {
            // If the supplier returns null, a NullPointerException with this message is delivered
            // as the error.
            error = ObjectHelper.requireNonNull(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        }
        catch(Throwable e) {
            // A throwable raised by the supplier is delivered as the error itself, except that
            // throwIfFatal rethrows fatal errors such as VirtualMachineError.
            error = e;
            Exceptions.throwIfFatal(e);
        }
        // Sends onSubscribe with an empty disposable and then onError, so the observer still sees
        // the required subscribe-first order.
        EmptyDisposable.error(error, observer);
    }
}
