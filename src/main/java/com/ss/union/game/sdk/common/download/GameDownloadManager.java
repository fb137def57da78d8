/*
 * Bridges the game SDK to an optional download component that is reached only by reflection,
 * through a class named in a string constant, so this code compiles and runs even when that class
 * is absent. Each public entry point resolves that class, calls its static getInstance and then
 * invokes a named method on the result. bind wraps the caller's GameDownloadStatusChangeListener
 * in a dynamic proxy of DownloadStatusChangeListener, and the proxy turns each incoming
 * download-info object into a GameDownloadShortInfo by reading its fields reflectively. Failed
 * lookups are logged, and bind also reports them to the listener.
 */
package com.ss.union.game.sdk.common.download;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.common.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.core.DataException;

public class GameDownloadManager {
    /**
     * Set to true after the first successful class lookup and never reset; a failed lookup leaves
     * it false, so the next call probes again.
     */
    private static boolean connected;
    private static final String DOWNLOAD_MANAGER_CLASS_NAME = "com.ss.union.game.sdk.common.download.DownloadManager";
    public static String TAG = "Core_Common_GameDownloadManager";

    /**
     * 参见：GameDownloadStatusChangeListener
     */
    public static GameDownloadShortInfo toShortInfo(Object downloadInfo) {
        return parseShortInfo(downloadInfo);
    }

    /**
     * Reads seven fields by name from an object of unknown type. A null argument yields a new
     * default-valued instance, so this never returns null.
     */
    private static GameDownloadShortInfo parseShortInfo(Object downloadInfo) {
        if (downloadInfo != null) {
            GameDownloadShortInfo shortInfo = new GameDownloadShortInfo();
            shortInfo.id = (Long) ReflectUtil.onObject(downloadInfo).field("id").get();
            shortInfo.status = (Integer) ReflectUtil.onObject(downloadInfo).field("status").get();
            shortInfo.totalBytes = (Long) ReflectUtil.onObject(downloadInfo).field("totalBytes").get();
            shortInfo.currentBytes = (Long) ReflectUtil.onObject(downloadInfo).field("currentBytes").get();
            shortInfo.fileName = (String) ReflectUtil.onObject(downloadInfo).field("fileName").get();
            shortInfo.failStatus = (Integer) ReflectUtil.onObject(downloadInfo).field("failStatus").get();
            shortInfo.onlyWifi = (Boolean) ReflectUtil.onObject(downloadInfo).field("onlyWifi").get();
            return shortInfo;
        }
        return new GameDownloadShortInfo();
    }


    /**
     * Registers a listener for one download; the listener may be null, and every callback to it is
     * guarded.
     */
    public static void bind(final Context context, long appId, String title, String url, String fileName, String saveFileFullPath, final GameDownloadStatusChangeListener listener) {
        try {
            // Dispatches by method name and argument count; any method that matches no branch ends
            // in the throw below.
            InvocationHandler proxy = new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                    try {
                        // These three methods use identity semantics for the proxy itself and
                        // never reach the listener.
                        if (method.getName().equals("toString"))
                            return o.getClass().toString() + "@" + Integer.toHexString(System.identityHashCode(o));
                        if (method.getName().equals("hashCode"))
                            return System.identityHashCode(o);
                        if (method.getName().equals("equals") && method.getParameterTypes()[0] == Object.class)
                            return o == args[0];
                        if (method.getName().equals("onIdle")) {
                            if (listener != null)
                                listener.onIdle();
                            return null;
                        }
                        // Requires exactly two arguments; other counts fall through to the throw
                        // and reach the listener as a failure.
                        if (method.getName().equals("onDownloadStart") && args != null && args.length == 2) {
                            if (listener != null)
                                listener.onDownloadStart();
                            return null;
                        }
                        // The argument check sits inside this branch, so a wrong count returns
                        // null silently instead of reaching the throw.
                        if (method.getName().equals("onDownloadActive")) {
                            if (listener != null && args != null && args.length == 2)
                                listener.onDownloadActive(toShortInfo(args[0]), (Integer) args[1]);
                            return null;
                        }
                        if (method.getName().equals("onDownloadPaused") && args != null && args.length == 2) {
                            if (listener != null)
                                listener.onDownloadPaused(toShortInfo(args[0]), (Integer) args[1]);
                            return null;
                        }
                        if (method.getName().equals("onDownloadFailed") && args != null && args.length == 1) {
                            if (listener != null)
                                listener.onDownloadFailed(toShortInfo(args[0]));
                            return null;
                        }
                        if (method.getName().equals("onInstalled") && args != null && args.length == 1) {
                            if (listener != null)
                                listener.onInstalled(toShortInfo(args[0]));
                            return null;
                        }
                        if (method.getName().equals("onDownloadFinished") && args != null && args.length == 1) {
                            if (listener != null)
                                listener.onDownloadFinished(toShortInfo(args[0]));
                            return null;
                        }
                        // Caught just below, so unknown callbacks turn into onDownloadFailed(null)
                        // rather than propagating to the caller.
                        throw new IllegalStateException("Method not implemented: " + method);
                    } catch (Throwable t) {
                        // Exceptions thrown by the listener itself also land here, so
                        // onDownloadFailed can run right after another callback failed; the
                        // listener must accept a null argument.
                        if (listener != null) {
                            listener.onDownloadFailed(null);
                        }
                        Logger.e(TAG, "invoke method error" + method.getName() + " exception: " + Log.getStackTraceString(t));
                    }
                    return null;
                }
            };
            // The proxy is built with this class's loader and implements only
            // DownloadStatusChangeListener, which is why the handler checks method names.
            ReflectUtil.onClass(DOWNLOAD_MANAGER_CLASS_NAME).call("getInstance")
                    .call("bind", context, appId, title, url, fileName, saveFileFullPath, Proxy.newProxyInstance(GameDownloadManager.class.getClassLoader(), new Class[]{DownloadStatusChangeListener.class}, proxy));
        } catch (Throwable t) {
            Logger.e(TAG, "No Download component is connected... exception: " + Log.getStackTraceString(t));
            // When the component is missing or bind throws, the listener gets a single
            // onDownloadFailed(null) and never any other callback.
            if (listener != null) {
                listener.onDownloadFailed(null);
            }
        }
    }

    /**
     * Failures are only logged; the caller gets no return value or callback that tells it the
     * download did not start.
     */
    public static void download(Activity activity, long downloadId, long appId, long extValue, long extFlag, String url, String fileName) {
        try {
            ReflectUtil.onClass(DOWNLOAD_MANAGER_CLASS_NAME).call("getInstance")
                    .call("download", activity, downloadId, appId, extValue, extFlag, url, fileName);
        } catch (Throwable t) {
            Logger.e(TAG, "No Download component is connected... exception: " + Log.getStackTraceString(t));
        }
    }

    /**
     * Checks only that the class can be resolved, not that getInstance or its other methods work.
     */
    public static boolean hasDownloadComponent() {
        if (connected) return true;
        try {
            ReflectUtil.onClass(DOWNLOAD_MANAGER_CLASS_NAME);
            connected = true;
            return true;
        } catch (DataException exception) {
            return false;
        }
    }

    /**
     * Only DataException is caught here, so any other Throwable from doInit reaches the caller,
     * unlike in download and setAutoInstall.
     */
    public static void init(Context context) {
        try {
            ReflectUtil.onClass(DOWNLOAD_MANAGER_CLASS_NAME).call("getInstance").call("doInit", context);
        } catch (DataException exception) {
            Logger.e(TAG, "No Download component is connected... exception: " + Log.getStackTraceString(exception));
        }
    }

    /**
     * Any failure, including a missing component, is logged and otherwise ignored.
     */
    public static void setAutoInstall(Context context, boolean autoInstall) {
        try {
            ReflectUtil.onClass(DOWNLOAD_MANAGER_CLASS_NAME).call("getInstance")
                    .call("setAutoInstall", context, autoInstall);
        } catch (Throwable exception) {
            Logger.e(TAG, "No Download component is connected... exception: " + Log.getStackTraceString(exception));
        }
    }
}
