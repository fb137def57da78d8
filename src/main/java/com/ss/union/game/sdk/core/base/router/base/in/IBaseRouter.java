package com.ss.union.game.sdk.core.base.router.base.in;

/**
 * A router forwards calls to the implementation registered with it.
 */
public interface IBaseRouter<T> {
    void register(T t);

    void unRegister(T t);
}
