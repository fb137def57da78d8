package app.core;

import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Defers the creation of the actual Flowable that gets subscribed to.
 *
 * @param <T> the value type
 */
public final class DeferredFlowable<T> extends io.reactivex.e_2<T> {

    public final Callable<? extends Publisher<? extends T>> source;

    public DeferredFlowable(Callable<? extends Publisher<? extends T>> source) {
        this.source = source;
    }

    /**
     * source is called again for every subscriber, so each subscriber gets its own publisher. If
     * the call throws or returns null (checked with that message), s gets the error and nothing is
     * subscribed.
     */
    @Override
    public void t5(Subscriber<? super T> s) {
        Publisher<? extends T> p;
        try {
            p = io.reactivex.internal.functions.b_2.f(source.call(), "The publisher supplied is null");
        } catch (Throwable e) {
            RxPlugins.throwIfFatal(e);
            io.reactivex.internal.subscriptions.a_2.b(e, s);
            return;
        }
        p.subscribe(s);
    }
}
