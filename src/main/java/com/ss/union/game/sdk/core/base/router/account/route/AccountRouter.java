/*
 * Single shared AccountApi that forwards each call to whatever implementation was registered
 * through CoreBaseRouter. With none registered, every call logs a warning; isAvailable then
 * returns false and request returns without ever invoking the callback.
 */
package com.ss.union.game.sdk.core.base.router.account.route;

import com.ss.union.game.sdk.core.base.router.base.in.CoreBaseRouter;

import core.AccountApi;
import core.AppLog;
import app.core.DefaultFragmentCallback;

public class AccountRouter extends CoreBaseRouter<AccountApi> implements AccountApi {


    private AccountRouter() {
    }

    public static class InstanceHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static AccountRouter instance = new AccountRouter();

        private InstanceHolder() {
        }
    }

    public static AccountRouter getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public boolean isAvailable(int appId) {
        if (router != null) {
            return router.isAvailable(appId);
        } else {
            AppLog.warn("router == null ,please register router");
            // Reports unavailable when nothing is registered.
            return false;
        }
    }

    @Override
    public void request(int appId, DefaultFragmentCallback callback) {
        if (router != null) {
            router.request(appId, callback);
        } else {
            // The callback is never called on this path, so callers waiting on it get no reply.
            AppLog.warn("router == null ,please register router");
        }
    }
}
