/*
 * Adds connection helpers to a ConnectableFlowable whose subclasses supply connect. takeOne and
 * takeFirstN funnel into takeUpTo, which connects at once or after n subscribers.
 * subscribeBlocking connects and hands back the connection, and asFlowableCopy shares the source
 * by reference count.
 */
package app.core;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseObservable<T> extends ConnectableFlowable<T> {

    public Flowable<T> takeOne() {
        // Connects as soon as the first subscriber arrives; it places no limit on the number of
        // items.
        return takeFirstN(1);
    }

    public Flowable<T> takeFirstN(int n) {
        // Uses a no-op callback, so callers never see the connection's Disposable.
        return takeUpTo(n, Functions.emptyConsumer());
    }

    public Flowable<T> takeUpTo(int n, Consumer<? super Disposable> onSubscribe) {
        // When n <= 0, connect immediately and return this through the connectable hook. Otherwise
        // FlowableAutoConnect receives n and the callback.
        if (n <= 0) {
            connect(onSubscribe);
            return RxJavaPlugins.onAssembly(this);
        }
        return RxJavaPlugins.onAssembly(new FlowableAutoConnect<>(this, n, onSubscribe));
    }

    public final Disposable subscribeBlocking() {
        // disposable holds whatever connect passed to the consumer before returning, and stays
        // null if connect reports later.
        ConnectConsumer consumer = new ConnectConsumer();
        connect(consumer);
        return consumer.disposable;
    }

    public abstract void connect(Consumer<? super Disposable> onSubscribe);

    public Flowable<T> asFlowableCopy() {
        // Connects on the first subscriber and disconnects once all subscribers have cancelled.
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(this));
    }

}
