/*
 * A single shared Flowable that completes every subscriber at once with no items; as a
 * ResultCallable its call() yields null. The private constructor keeps EMPTY the only instance.
 */
package app.core;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

/**
 * Singleton source whose {@link #call()} returns null.
 */
public final class EmptyFlowable extends Flowable<Object> implements ResultCallable<Object> {

	public static final Flowable<Object> EMPTY = new EmptyFlowable();

	private EmptyFlowable() {
		// singleton
	}

	@Override
	public void subscribeActual(Subscriber<? super Object> subscriber) {
		EmptySubscription.complete(subscriber);
	}

	@Override
	public Object call() {
		return null;
	}
}
