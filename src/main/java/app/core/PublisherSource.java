/*
 * Supplies a Reactive Streams Publisher of T on request.
 */
package app.core;

import org.reactivestreams.Publisher;

public interface PublisherSource<T> {
    Publisher<T> source();
}
