package app.core;

import org.reactivestreams.Subscriber;

/**
 * Singleton source whose {@link #call()} returns null.
 */
public final class EmptyFlowable extends io.reactivex.e_2<Object> implements ResultCallable<Object> {

	/**
	 * Single shared instance; the private constructor allows no others.
	 */
	public static final io.reactivex.e_2<Object> EMPTY = new EmptyFlowable();

	private EmptyFlowable() {
		// singleton
	}

	@Override
	public void t5(Subscriber<? super Object> subscriber) {
		io.reactivex.internal.subscriptions.a_2.a(subscriber);
	}

	@Override
	public Object call() {
		return null;
	}
}
