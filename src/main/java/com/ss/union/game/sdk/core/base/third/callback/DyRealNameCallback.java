/*
 * Receives a real-name result entity, or an error code and message.
 */
package com.ss.union.game.sdk.core.base.third.callback;

import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

public interface DyRealNameCallback {
    void onSuccess(DyRealNameEntity entity);

    void onFail(int errorCode, String errorMessage);
}
