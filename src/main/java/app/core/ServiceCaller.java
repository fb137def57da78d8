/*
 * Binds to a service and waits on a one-count latch until a connection callback arrives. It then
 * runs the caller's action on the converted service object, unbinds, and returns the action's
 * result. BindingConnection converts the binder through ServiceAction.toService and releases the
 * latch from the connected, null-binding or disconnected callbacks. Any failure along the way
 * yields null.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

public final class ServiceCaller<SERVICE, RESULT> {
    public final Context context;
    public final Intent intent;
    /**
     * Created once per caller and never reset, so only the first execute call actually waits on
     * it.
     */
    public final CountDownLatch latch;
    public final ServiceAction<SERVICE, RESULT> action;

    public ServiceCaller(Context context, Intent intent, ServiceAction<SERVICE, RESULT> action) {
        this.context = context;
        this.intent = intent;
        this.action = action;
        this.latch = new CountDownLatch(1);
    }

    public RESULT execute() {
        // Connection callbacks arrive on the main thread, so waiting there would never return;
        // calls made from the main thread get null instead.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            return null;
        }
        BindingConnection connection = null;
        try {
            connection = new BindingConnection(latch, action);
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // The connection is unbound even though the bind failed.
                unbind(connection);
                return null;
            }
            // Waits with no timeout until a callback counts down or the thread is interrupted.
            latch.await();
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Also reached when bindService throws, for example a SecurityException; the interrupt
            // flag is restored above.
            unbind(connection);
            return null;
        }
        RESULT result = null;
        try {
            // service is null if toService threw, the binding was null, or a disconnect released
            // the latch first, so the action must accept null.
            result = action.invoke(connection.service);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unbinds whether or not the action threw, so the binding ends with this call.
        unbind(connection);
        return result;
    }

    public final void unbind(BindingConnection connection) {
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public class BindingConnection implements ServiceConnection {
        public final CountDownLatch latch;
        public final ServiceAction<SERVICE, RESULT> action;
        @Nullable
        public SERVICE service;

        public BindingConnection(CountDownLatch latch, ServiceAction<SERVICE, RESULT> action) {
            this.latch = latch;
            this.action = action;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.service = action.toService(service);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    // Counting down in finally releases execute even when toService throws, which
                    // leaves service null.
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNullBinding(ComponentName name) {
            latch.countDown();
        }

        @Override
        public void onBindingDied(ComponentName name) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                latch.countDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ServiceAction<T, RESULT> {
        /**
         * toService turns the raw binder into the type that invoke receives; a RemoteException
         * from invoke is caught in execute and gives a null result.
         */
        T toService(IBinder service);

        RESULT invoke(T service) throws RemoteException;
    }
}
