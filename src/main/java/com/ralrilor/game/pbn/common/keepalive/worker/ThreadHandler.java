package com.ralrilor.game.pbn.common.keepalive.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper;
import com.ralrilor.game.pbn.common.keepalive.callback.KeepWorker;

/**
 * Runs the work loop: each message 100 runs every period worker once and books the next message
 * after KeepWorkHelper.currentIntervalMillis, until stopped.
 */
public class ThreadHandler extends Handler {
    private volatile boolean stopWork;

    public ThreadHandler(Looper looper) {
        super(looper);
    }

    public void setStopWork(boolean stopWork) {
        this.stopWork = stopWork;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 100 || stopWork) {
            return;
        }
        for (KeepWorker worker : KeepWorkHelper.getInstance().getPeriodWorkers().values()) {
            try {
                worker.onWork();
            } catch (Exception ignored) {
            }
        }
        sendEmptyMessageDelayed(100, KeepWorkHelper.currentIntervalMillis);
    }
}
