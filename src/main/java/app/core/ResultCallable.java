/*
 * Redeclares call() without a throws clause, so callers need no checked-exception handling.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * call() 不抛出受检异常的 Callable
 */
public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
