package app.core;

import android.os.Handler;
import android.os.Message;

/**
 * Runs QueuedWork's handler messages itself, so an exception from pending SharedPreferences work
 * does not crash the app.
 */
public class QueuedWorkHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        Handler handler = MainHandlerHolder.queuedWorkHandler;
        if (handler == null) {
            return false;
        }
        try {
            handler.handleMessage(msg);
        } catch (Throwable ignored) {
        }
        return true;
    }
}
