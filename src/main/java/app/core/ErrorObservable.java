package app.core;

import java.util.concurrent.Callable;

public final class ErrorObservable<T> extends io.reactivex.j<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override  // io.reactivex.j
    public void subscribeActual(ResultObserver<? super T> observer) {
        // The supplier runs on each subscription. If it throws, that throwable becomes the error
        // passed to the observer.
        Throwable error;
        try {
            error = io.reactivex.internal.functions.b_2.f(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        }
        catch(Throwable e) {
            error = e;
            // Fatal throwables are handed to throwIfFatal before any delivery is attempted.
            RxPlugins.throwIfFatal(e);
        }
        io.reactivex.internal.disposables.b_2.k(error, observer);
    }
}
