/*
 * Keeps the last object passed to connect in a public field until disConnect sets it back to null.
 */
package app.core;

import com.ss.union.game.sdk.core.base.router.base.in.IRouterConnector;

public class RouterConnectorHolder<T> implements IRouterConnector<T> {
    public T target;

    @Override
    public void connect(T c) {
        this.target = c;
    }

    @Override
    public void disConnect() {
        this.target = null;
    }
}
