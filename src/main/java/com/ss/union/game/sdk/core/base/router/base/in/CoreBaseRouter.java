/*
 * Keeps one registered implementation for subclasses to forward to; register replaces any earlier
 * one.
 */
package com.ss.union.game.sdk.core.base.router.base.in;

public abstract class CoreBaseRouter<T> implements IBaseRouter<T> {

    public T router;
    @Override
    public void register(T t) {
        router = t;
    }

    @Override
    public void unRegister(T t) {
        // Clears the router even when t is not the one registered.
        router = null;
    }
}
