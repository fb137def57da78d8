/*
 * Ties a subclass's startWork, stopWork and onServiceKilled to the service lifecycle and to the
 * screen receiver kept by KeepWorkHelper.
 */
package com.ralrilor.game.pbn.common.keepalive.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper;

/**
 * Base of the keep-alive service: starts the subclass's work on each start, and stops it when
 * KeepWorkHelper broadcasts ACTION_STOP_WORK.
 */
public abstract class AbsWorkService extends Service {

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopWork();
            stopSelf();
        }
    };

    public abstract void startWork();

    public abstract void stopWork();

    public abstract void onServiceKilled();

    @Override
    public void onCreate() {
        super.onCreate();
        KeepWorkHelper.getInstance().registerScreenReceiver(this);
        try {
            // Registration errors are swallowed so the service still starts; in that case the stop
            // broadcast is not received.
            registerReceiver(stopReceiver, new IntentFilter(KeepWorkHelper.ACTION_STOP_WORK));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stopped helper ends the service and returns START_NOT_STICKY so the system does not
        // recreate it; otherwise START_STICKY asks for a restart after the process is killed.
        if (KeepWorkHelper.getInstance().isWorkStopped()) {
            stopWork();
            stopSelf();
            return START_NOT_STICKY;
        }
        startWork();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bare Binder lets clients bind but offers them no methods.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        try {
            // Guarded because unregistering a receiver that was never registered throws.
            unregisterReceiver(stopReceiver);
        } catch (Exception ignored) {
        }
        KeepWorkHelper.getInstance().unregisterScreenReceiver(getApplicationContext());
        // Runs on every destroy, including after the stop broadcast.
        onServiceKilled();
        super.onDestroy();
    }
}
