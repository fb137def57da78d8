/*
 * Holds message codes of the platform's internal main-thread handler class. Each code is read from
 * a static field of that class by reflection when this class loads, and the hard-coded value stays
 * as the default whenever the read fails.
 */
package app.core;

import java.lang.reflect.Field;

public class ActivityThreadMessages {

    public static int createServiceCode = 114;
    public static int serviceArgsCode = 115;
    public static int stopServiceCode = 116;
    public static int bindServiceCode = 121;
    public static int unbindServiceCode = 122;
    public static int scheduleCrashCode = 134;

    static {
        try {
            // If the handler class itself can't be found, the outer catch leaves every code at its
            // default.
            Class<?> handler = Class.forName("android.app.ActivityThread$H");

            createServiceCode = readIntField(handler, "CREATE_SERVICE", createServiceCode);
            serviceArgsCode = readIntField(handler, "SERVICE_ARGS", serviceArgsCode);
            stopServiceCode = readIntField(handler, "STOP_SERVICE", stopServiceCode);
            bindServiceCode = readIntField(handler, "BIND_SERVICE", bindServiceCode);
            unbindServiceCode = readIntField(handler, "UNBIND_SERVICE", unbindServiceCode);
            scheduleCrashCode = readIntField(handler, "SCHEDULE_CRASH", scheduleCrashCode);

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the static int field's value, or def if the field is missing, inaccessible or not
     * readable as an int.
     */
    public static int readIntField(Class<?> handler, String fieldName, int def) {
        try {
            Field field = handler.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getInt(null);
        } catch (Exception ignored) {
        }

        return def;
    }
}
