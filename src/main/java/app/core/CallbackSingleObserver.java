package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The upstream Disposable is held in this object itself, so disposing replaces that reference.
 * Neither callback checks the disposed state before running.
 */
public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleResultObserver<T>, Disposable {
    private static final long serialVersionUID = -7012088219455310787L;
    public final ValueConsumer<? super T> onSuccessAction;
    public final ValueConsumer<? super Throwable> onErrorAction;

    public CallbackSingleObserver(ValueConsumer<? super T> onSuccessAction, ValueConsumer<? super Throwable> onErrorAction) {
        this.onSuccessAction = onSuccessAction;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public void dispose() {
        io.reactivex.internal.disposables.a_2.a(this);
    }

    @Override
    public boolean isDisposed() {
        return this.get() == io.reactivex.internal.disposables.a_2.DISPOSED;
    }

    @Override
    public void onError(Throwable error) {
        try {
            this.onErrorAction.accept(error);
        }
        catch(Throwable e) {
            // A failing error callback never escapes. After the fatal check, the original error
            // and the callback's failure go to the hook together.
            RxPlugins.throwIfFatal(e);
            RxHooks.onError(new io.reactivex.exceptions.a_2(error, e));
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        io.reactivex.internal.disposables.a_2.f(this, disposable);
    }

    @Override
    public void onSuccess(T value) {
        try {
            this.onSuccessAction.accept(value);
        }
        catch(Throwable e) {
            // A failing success callback does not propagate to the caller. Its exception is sent
            // to the global hook instead.
            RxPlugins.throwIfFatal(e);
            RxHooks.onError(e);
        }
    }
}
