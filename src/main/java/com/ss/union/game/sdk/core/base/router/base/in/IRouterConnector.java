package com.ss.union.game.sdk.core.base.router.base.in;

/**
 * Holds the object a router is connected to, until disConnect.
 */
public interface IRouterConnector<T> {
    void connect(T t);

    void disConnect();
}
