/*
 * Bridges a Completable to a Reactive Streams Subscriber: completion and error pass straight
 * downstream, and the downstream's cancel() disposes the upstream Disposable. A Completable emits
 * no items, so request() has nothing to do.
 */
package app.core;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * 取消转发的Subscriber
 */
public final class ForwardingSubscriber<T> implements CompletableObserver, Subscription {

	public final Subscriber<? super T> downstream;
	public Disposable upstream;

	public ForwardingSubscriber(Subscriber<? super T> downstream) {
		this.downstream = downstream;
	}

	@Override
	public void onSubscribe(Disposable d) {
		// validate rejects a null or second Disposable, so downstream.onSubscribe runs at most
		// once.
		if (DisposableHelper.validate(this.upstream, d)) {
			this.upstream = d;
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onComplete() {
		downstream.onComplete();
	}

	@Override
	public void onError(Throwable e) {
		downstream.onError(e);
	}

	@Override
	public void request(long n) {
		// do nothing
	}

	@Override
	public void cancel() {
		upstream.dispose();
	}
}
