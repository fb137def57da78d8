/*
 * Base class that gives each instance an id made of the current time and a process-wide counter,
 * plus an int bit set of flags.
 */
package app.core;

import java.util.Date;

public abstract class FlaggedEntity {
    public final String id;

    public int flags;

    private static int sequence = 1;

    public FlaggedEntity() {
        this.id = generateId();
    }

    /**
     * Synchronized so concurrent constructors never get the same counter value.
     */
    public static synchronized String generateId() {
        return com.blankj.utilcode.util.TimeUtils.millis2String(new Date().getTime()) + "-" + sequence++;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    /**
     * True if any bit of flag is set, e.g. flags 0b0101 with flag 0b0110 gives true.
     */
    public boolean hasFlag(int flag) {
        return (flag & flags) != 0;
    }
}
