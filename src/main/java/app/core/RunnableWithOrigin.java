/*
 * Wraps a Runnable together with a name and a stack trace captured when the wrapper is built. It
 * runs the delegate and prints any Exception it throws rather than passing it on.
 */
package app.core;

import android.util.Log;

public class RunnableWithOrigin implements Runnable {

    public final Runnable delegate;
    public final String name;
    public final String originStackTrace;

    public RunnableWithOrigin(Runnable delegate, String name) {
        this.delegate = delegate;
        this.name = name;
        this.originStackTrace =
                Log.getStackTraceString(new RuntimeException("origin stacktrace"));
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
