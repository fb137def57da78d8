/*
 * getInstance lazily creates the single dispatcher and registers it once with the app context, so
 * the system sends it configuration changes; each is forwarded to the ConfigurationListener last
 * given to register. register replaces any earlier listener and unregister clears it.
 */
package core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import app.core.AppContext;
import app.core.ConfigurationListener;

/**
 * Hands the app's configuration changes (rotation, size) to the one registered listener.
 */
public class ConfigurationDispatcher implements ComponentCallbacks {
    private static ConfigurationDispatcher instance;
    private ConfigurationListener listener;

    /**
     * synchronized keeps two first calls from creating and registering two dispatchers.
     */
    public static synchronized ConfigurationDispatcher getInstance() {
        if (instance == null) {
            instance = new ConfigurationDispatcher();
            AppContext.getContext().registerComponentCallbacks(instance);
        }
        return instance;
    }

    public void register(ConfigurationListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        this.listener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (listener != null) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
