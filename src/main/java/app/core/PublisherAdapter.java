/*
 * Presents any Reactive Streams Publisher as an RxJava Flowable by passing each subscriber
 * straight to the source, adding no operators.
 */
package app.core;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class PublisherAdapter<T> extends Flowable<T> {

    public final Publisher<? extends T> source;

    public PublisherAdapter(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }
}
