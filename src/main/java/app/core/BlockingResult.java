package app.core;

/**
 * Keeps the last value received and releases waiters on error.
 */
public final class BlockingResult<T> extends BlockingResultObserver<T> {
    @Override
    public void onError(Throwable e) {
        // Clears any earlier value so a waiter sees only the error.
        value = null;
        error = e;
        countDown();
    }

    @Override
    public void onNext(T t) {
        // Overwrites without counting down, so only the last value survives.
        value = t;
    }
}
