/*
 * Turns system screen broadcasts into calls on the KeepWorkHelper singleton; other actions are
 * ignored.
 */
package com.ralrilor.game.pbn.common.keepalive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper;

/**
 * Passes screen off as SCREEN_OFF, and screen on or unlock as SCREEN_ON, to KeepWorkHelper.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            KeepWorkHelper.getInstance().dispatchScreenEvent(KeepWorkHelper.SCREEN_OFF);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            KeepWorkHelper.getInstance().dispatchScreenEvent(KeepWorkHelper.SCREEN_ON);
        }
    }
}
