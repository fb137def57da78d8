/*
 * Compares two epoch-millisecond instants by calendar date in the default time zone.
 */
package app.core;

import java.util.Calendar;

/**
 * Calendar-day checks in the device's time zone.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // The year must match too, because a given day-of-year number such as 32 recurs every
        // year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
