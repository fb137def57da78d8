/*
 * A Completable that runs the wrapped Callable on each subscription and ignores its return value.
 * It completes if the call returns and errors if it throws, rethrows fatal errors instead, and
 * sends nothing once the observer has disposed.
 */
package app.core;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

/**
 * 根据Callable是否抛出异常来决定complete或error的Completable
 */
public final class CallableCompletable extends Completable {
	public final Callable<?> callable;

	public CallableCompletable(Callable<?> callable) {
		this.callable = callable;
	}

	@Override
	public void subscribeActual(CompletableObserver s) {
		Disposable d = Disposables.empty();
		s.onSubscribe(d);
		try {
			callable.call();
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			if (!d.isDisposed()) {
				s.onError(e);
			}
			return;
		}
		if (!d.isDisposed()) {
			s.onComplete();
		}
	}
}
