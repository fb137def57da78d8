package app.core;

import java.util.concurrent.Callable;

/**
 * 根据Callable是否抛出异常来决定complete或error的Completable
 */
public final class CallableCompletable extends BaseCompletable {
	public final Callable<?> callable;

	public CallableCompletable(Callable<?> callable) {
		this.callable = callable;
	}

	@Override
	public void subscribeActual(EventSink s) {
		// The sink gets the disposable before the call so it can cancel; terminal events are
		// skipped once it is disposed.
		Disposable d = io.reactivex.disposables.b_2.b();
		s.onSubscribe(d);
		try {
			callable.call();
		} catch (Throwable e) {
			RxPlugins.throwIfFatal(e);
			if (!d.isDisposed()) {
				s.onError(e);
			}
			// Return so onComplete is not also sent after onError.
			return;
		}
		if (!d.isDisposed()) {
			s.onComplete();
		}
	}
}
