/*
 * Receives the uid as a Long object rather than a primitive long.
 */
package com.ss.union.game.sdk.core.base.uid;

public interface IUidCallback {
    void onResponse(Long uid);
}
