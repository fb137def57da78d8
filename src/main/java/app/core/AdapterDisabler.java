package app.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the mediation adapters (by configuration class name) that the server config turned off.
 */
public class AdapterDisabler {
    private static final Set<String> disabledAdapters = new HashSet<>();

    public void disableAdapters(Collection<String> classNames) {
        disabledAdapters.addAll(classNames);
        AdLog.log("disabled adapters: " + disabledAdapters);
    }

    public static boolean isDisabled(String className) {
        return disabledAdapters.contains(className);
    }
}
