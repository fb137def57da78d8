/*
 * A single no-argument close hook for a reminder's listener.
 */
package com.ss.union.game.sdk.core.realName.callback;

public interface LGRealNameReminderCallback {
    void close();
}
