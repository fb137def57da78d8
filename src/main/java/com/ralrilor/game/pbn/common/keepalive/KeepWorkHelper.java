/*
 * Coordinates a keep-alive scheme from one shared instance. It starts and binds a work service and
 * rebinds it whenever the connection drops. It also drives a periodic loop on a dedicated
 * HandlerThread, whose handler is sent message 100 after a configurable delay. Timing lives in
 * static fields: workIntervalMillis sets the normal delay, pauseIntervalMillis the paused delay,
 * and startWindowMillis together with lastStartTime decides whether startPeriodWork only
 * reschedules a running loop or rebuilds it. Callers must call init with a service class before
 * startWorkService has any effect, and must add period workers before startPeriodWork, which
 * returns early with none; stopWorker sets stop flags that block rebinding and tell the handler to
 * stop.
 */
package com.ralrilor.game.pbn.common.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Keep;

import com.ralrilor.game.pbn.common.keepalive.callback.BroadcastReceiverCallback;
import com.ralrilor.game.pbn.common.keepalive.callback.KeepWorker;
import com.ralrilor.game.pbn.common.keepalive.receiver.ScreenReceiver;
import com.ralrilor.game.pbn.common.keepalive.service.AbsWorkService;
import com.ralrilor.game.pbn.common.keepalive.worker.ThreadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepWorkHelper {
    public static final String ACTION_STOP_WORK = "com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper.ACTION_STOP_WORK";
    /**
     * Delay in milliseconds between loop runs, 15 minutes by default; volatile so a write on one
     * thread is seen by other threads that read it.
     */
    public static volatile long workIntervalMillis = 15 * 60 * 1000;
    /**
     * Length of the window after lastStartTime during which the loop counts as already started; 10
     * minutes by default, shortened to 5 s by setIntervalTime when lockOpen is set.
     */
    private static long startWindowMillis = 10 * 60 * 1000;
    public static volatile long pauseIntervalMillis = 60 * 1000;
    /**
     * Wall-clock millis of the last full loop start; stopWorker resets it to 0 so that
     * hasStartWork returns false afterwards.
     */
    public static volatile long lastStartTime;
    public static volatile long currentIntervalMillis = workIntervalMillis;
    /**
     * Service class that startWorkService binds; stays null until init receives a non-null class.
     */
    public static Class<? extends AbsWorkService> workServiceClass;
    private static HandlerThread workThread;
    private static ThreadHandler workHandler; //work loop handler
    private static boolean lockOpen; //锁屏相关业务
    private static boolean notiOpen;//通知栏开关
    public static final int SCREEN_OFF = 0; //screen off event flag
    public static final int SCREEN_ON = 1; //screen on event flag
    /**
     * Static, so the entry for a service class is shared by all callers; an entry is added only
     * once onServiceConnected fires, not when bindService is called.
     */
    private static final Map<Class<? extends Service>, ServiceConnection> serviceConnections = new HashMap<>(); //binder service connection
    private ScreenReceiver screenReceiver;  //screen broadcast receiver (to receive user present and screen on/off)
    private List<BroadcastReceiverCallback> callbacks = new ArrayList<>(); //receiver callbacks for screen broadcast receiver
    /**
     * Workers keyed by caller-chosen int; the first worker added for a key wins.
     */
    private HashMap<Integer, KeepWorker> periodWorkers = new HashMap<>(); //work loops
    /**
     * Once true, bindWorkService refuses to bind and disconnect callbacks stop rebinding; only
     * startWorkService clears it.
     */
    private boolean workStopped = false;

    public static Map getServiceConnections() {
        return serviceConnections;
    }

    public static boolean isHelperStopped(KeepWorkHelper helper) {
        return helper.workStopped;
    }

    @Keep
    public static KeepWorkHelper getInstance() {
        return InstanceHolder.getInstance2();
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance2 touches this class, and the
     * JVM's class initialisation makes that lazy creation thread-safe.
     */
    public static class InstanceHolder {
        private static final KeepWorkHelper INSTANCE = new KeepWorkHelper();

        private InstanceHolder() {
        }

        public static KeepWorkHelper getInstance2() {
            return INSTANCE;
        }
    }

    private KeepWorkHelper() {
    }

    /**
     * set currentIntervalMillis and reschedule the work loop
     */
    private void scheduleWork(long time) {
        currentIntervalMillis = time;
        // Before startPeriodWork has created the handler, only the interval field changes, and it
        // takes effect when the loop starts.
        if (workHandler != null) {
            // Clears every pending message and runnable first, so the loop never has two scheduled
            // runs, then queues message 100 after the new delay.
            workHandler.removeCallbacksAndMessages(null);
            workHandler.sendEmptyMessageDelayed(100, currentIntervalMillis);
        }
    }

    @Keep
    public static boolean hasStartWork() {
        // Example with the 10-minute window: a start 4 minutes ago gives 240000 <= 600000, so
        // true; after stopWorker sets lastStartTime to 0, the difference is the full epoch time
        // and the result is false.
        return System.currentTimeMillis() - lastStartTime <= startWindowMillis;
    }

    public static void startServiceSafely(Context context, Intent intent) {
        // startService can throw, for example when the system refuses a background start; the
        // failure is swallowed so callers simply go on to bind.
        try {
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * add period worker
     */
    @Keep
    public KeepWorkHelper addPeriodWork(int workKey, KeepWorker worker) {
        if (worker != null) {
            // A duplicate key is ignored rather than replacing the stored worker; a null worker is
            // dropped. The builder-style return allows chained calls.
            if (periodWorkers.isEmpty() || !periodWorkers.containsKey(workKey)) {
                periodWorkers.put(workKey, worker);
            }
        }
        return this;
    }

    /**
     * get worker loops
     */
    public HashMap<Integer, KeepWorker> getPeriodWorkers() {
        return periodWorkers;
    }

    public boolean isWorkStopped() {
        return workStopped;
    }

    /**
     * dispatch screen event to outer callbacks
     */
    public void dispatchScreenEvent(int what) {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (BroadcastReceiverCallback callback : callbacks) {
                // Codes other than SCREEN_ON and SCREEN_OFF reach no callback.
                switch (what) {
                    case SCREEN_ON:
                        callback.onReceiveScreenON();
                        break;
                    case SCREEN_OFF:
                        callback.onReceiveScreenOFF();
                        break;
                }
            }
        }
    }

    public void registerScreenReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            screenReceiver = new ScreenReceiver();
            // Registered on the application context so the receiver is not tied to the lifetime of
            // the caller's context; any registration failure is silently ignored.
            context.getApplicationContext().registerReceiver(screenReceiver, intentFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * unbind work service
     */
    public void unbindWorkService(Service context, Class<? extends Service> serviceClass) {
        if (context != null) {
            Map serviceConnections = getServiceConnections();
            if (serviceConnections != null && !serviceConnections.isEmpty()) {
                if (serviceConnections.containsKey(serviceClass)) {
                    try {
                        ServiceConnection serviceConnection = (ServiceConnection) serviceConnections.get(serviceClass);
                        // The entry is removed before unbinding, so the map forgets the connection
                        // even when unbindService throws.
                        serviceConnections.remove(serviceClass);
                        if (serviceConnection != null) {
                            context.getApplicationContext().unbindService(serviceConnection);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * bind work service
     */
    public void bindWorkService(final Context context, final Class<? extends Service> serviceClass) {
        if (context != null && serviceClass != null && !isHelperStopped(this)) {
            final Context appContext = context.getApplicationContext();
            final Intent intent = new Intent(appContext, serviceClass);
            // The service is started before it is bound, so it keeps running after the binding
            // goes away.
            startServiceSafely(appContext, intent);
            ServiceConnection serviceConnection = (ServiceConnection) getServiceConnections().get(serviceClass);
            // A bind is attempted only when no connection is stored yet; because storing waits for
            // onServiceConnected, two quick calls can both bind, and that case is handled in
            // onServiceConnected.
            if (serviceConnection == null) {
                try {
                    appContext.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                            // Records this connection and unbinds any other connection that was
                            // stored for the same class, so only one binding per class stays live.
                            ServiceConnection previous = (ServiceConnection) getServiceConnections().put(serviceClass, this);
                            if (previous != null && previous != this) {
                                try {
                                    appContext.unbindService(previous);
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName componentName) {
                            // After the entry is dropped, the same connection object is used to
                            // start and bind again, unless stopWorker has run in the meantime.
                            getServiceConnections().remove(serviceClass);
                            if (!isHelperStopped(KeepWorkHelper.this)) {
                                startServiceSafely(appContext, intent);
                                try {
                                    appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        @Override
                        public void onBindingDied(ComponentName name) {
                            if (!isHelperStopped(KeepWorkHelper.this)) {
                                // A dead binding is treated like a disconnect, so the service is
                                // restarted and rebound.
                                this.onServiceDisconnected(name);
                            }
                        }
                    }, Context.BIND_AUTO_CREATE);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * init
     */
    @Keep
    public void init(Class<? extends AbsWorkService> clazz) {
        if (clazz != null) {
            workServiceClass = clazz;
        }
    }

    /**
     * init
     *
     * @param workInterval  work interval
     * @param pauseInterval pause interval
     */
    @Keep
    public void init(Class<? extends AbsWorkService> clazz, long workInterval, long pauseInterval) {
        // The intervals are set before the class is stored, and currentIntervalMillis is reset so
        // it does not keep an older value.
        workIntervalMillis = workInterval;
        currentIntervalMillis = workIntervalMillis;
        pauseIntervalMillis = pauseInterval;
        init(clazz);
    }

    /**
     * check if is lock
     */
    @Keep
    public boolean isIsLockOpen() {
        return lockOpen;
    }

    /**
     * check if is Notification
     */
    @Keep
    public boolean isIsNotiOpen() {
        return notiOpen;
    }

    public void unregisterScreenReceiver(Context context) {
        try {
            if (screenReceiver != null) {
                context.getApplicationContext().unregisterReceiver(screenReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Keep
    public void pauseWorkLoop() {
        scheduleWork(pauseIntervalMillis);
    }

    @Keep
    public void registerReceiverCallback(BroadcastReceiverCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Keep
    public void restartWorkLoop() {
        scheduleWork(workIntervalMillis);
    }

    @Keep
    public void setIntervalTime(boolean openLock, boolean openNoti, long screenOff, long screenOn) {
        // With openLock true, the openNoti flag is stored into lockOpen; otherwise it is stored
        // into notiOpen. The branch below then reads lockOpen, whichever way it was set.
        if (openLock) {
            lockOpen = openNoti;
        } else {
            notiOpen = openNoti;
        }
        // Example: with lockOpen false, setIntervalTime(false, x, 60000, 30000) makes the loop
        // delay 60000 ms and the start window 30000 ms.
        if (!lockOpen) {
            workIntervalMillis = screenOff;
            currentIntervalMillis = workIntervalMillis;
            startWindowMillis = screenOn;
        } else {
            // With lockOpen set, fixed values replace both arguments: a 150 ms loop delay and a 5
            // s start window.
            workIntervalMillis = 150;
            currentIntervalMillis = workIntervalMillis;
            startWindowMillis = 5 * 1000;
        }
    }

    /**
     * set if is lock
     */
    @Keep
    public void setIsLockOpen(boolean lockOpen) {
        KeepWorkHelper.lockOpen = lockOpen;
    }

    @Keep
    public void setIsNotiOpen(boolean notiOpen) {
        KeepWorkHelper.notiOpen = notiOpen;
    }

    @Keep
    public void startPeriodWork() {
        if (periodWorkers == null || periodWorkers.isEmpty()) {
            return;
        }
        // Inside the start window, with the thread and handler both alive, the loop is only
        // delayed by the normal interval rather than run at once.
        if (hasStartWork() && workHandler != null && workThread != null) {
            scheduleWork(workIntervalMillis);
        } else {
            // Otherwise the loop is rebuilt: the start time is stamped so later calls fall inside
            // the window.
            lastStartTime = System.currentTimeMillis();
            if (workThread == null) {
                // The thread is created once and reused; THREAD_PRIORITY_URGENT_AUDIO is a high
                // priority in Android's scheduling scale.
                workThread = new HandlerThread("KeepWorker",
                        android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                workThread.start();
            }
            if (workHandler == null) {
                Looper looper = workThread.getLooper();
                workHandler = new ThreadHandler(looper);
            }
            // Clears any stop flag left by stopWorker, drops queued messages and sends message 100
            // with no delay, so the first run happens at once.
            workHandler.setStopWork(false);
            workHandler.removeCallbacksAndMessages(null);
            workHandler.sendEmptyMessage(100);
        }
    }

    @Keep
    public void startWorkService(Context context) {
        // Cleared first, because bindWorkService returns without binding while the helper is
        // stopped.
        workStopped = false;
        if (context != null && workServiceClass != null) {
            bindWorkService(context.getApplicationContext(), workServiceClass);
        }
    }

    @Keep
    public void stopWorker(Context context) {
        workStopped = true;
        // Zeroing the start time forces the next startPeriodWork call down the full restart path.
        lastStartTime = 0;
        if (workHandler != null) {
            workHandler.setStopWork(true);
        }
        if (context != null) {
            try {
                // Other components learn of the stop through this broadcast; the HandlerThread
                // itself is not quit here.
                context.getApplicationContext().sendBroadcast(new Intent(KeepWorkHelper.ACTION_STOP_WORK));
            } catch (Exception ignored) {
            }
        }
    }


    @Keep
    public void unRegisterReceiverCallback(BroadcastReceiverCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        // Removal matches by equals; a null or unregistered callback is ignored.
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }
}
