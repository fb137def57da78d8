/*
 * Flowable that calls the supplied Callable anew for each subscriber and subscribes that
 * subscriber to the Publisher it returns. If the call throws or returns null, the subscriber
 * receives the error through an empty subscription and is never subscribed upstream.
 */
package app.core;

import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;

/**
 * Defers the creation of the actual Flowable that gets subscribed to.
 *
 * @param <T> the value type
 */
public final class DeferredFlowable<T> extends Flowable<T> {

    public final Callable<? extends Publisher<? extends T>> source;

    public DeferredFlowable(Callable<? extends Publisher<? extends T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Publisher<? extends T> p;
        try {
            p = ObjectHelper.requireNonNull(source.call(), "The publisher supplied is null");
        } catch (Throwable e) {
            // Fatal JVM errors are rethrown here instead of being delivered to the subscriber's
            // onError.
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }
        p.subscribe(s);
    }
}
