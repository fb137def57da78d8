package core;

import app.core.TimeUtil;

/**
 * Calendar-day checks in the device's time zone.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isDifferentDay(long millis1, long millis2) {
        return !TimeUtil.isSameDay(millis1, millis2);
    }
}
