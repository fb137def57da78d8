package app.core;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.b2;

public abstract class BaseObservable<T> extends Flowable<T> {

    /**
     * takeOne and takeFirstN always pass a positive n, so they always take the wrapping path.
     */
    public Flowable<T> takeOne() {
        return takeFirstN(1);
    }

    public Flowable<T> takeFirstN(int n) {
        return takeUpTo(n, io.reactivex.internal.functions.a_2.g());
    }

    public Flowable<T> takeUpTo(int n, Consumer<? super Disposable> onSubscribe) {
        // When n <= 0, connect immediately and return this through the connectable hook. Otherwise
        // AutoConnectFlowable receives n and the callback.
        if (n <= 0) {
            subscribeConsumer(onSubscribe);
            return RxHooks.onConnectableAssembly(this);
        }
        return RxHooks.onAssembly(new AutoConnectFlowable<>(this, n, onSubscribe));
    }

    public final Disposable subscribeBlocking() {
        io.reactivex.internal.util.d_2 consumer = new io.reactivex.internal.util.d_2();
        subscribeConsumer(consumer);
        return consumer.a;
    }

    public abstract void subscribeConsumer(Consumer<? super Disposable> onSubscribe);

    public Flowable<T> asFlowableCopy() {
        return RxHooks.onAssembly(new b2<>(this));
    }

}
