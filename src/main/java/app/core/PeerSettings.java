/*
 * Stores up to ten integer settings in an array indexed by id, with bit id of set recording
 * whether that id was assigned. Typed getters return the stored value only when its bit is set,
 * and otherwise a caller default or a fixed fallback. merge copies another instance's assigned ids
 * over this one.
 */
package app.core;

import java.util.Arrays;

/**
 * Settings values indexed by id, with a bitfield marking which ids are set.
 */
public final class PeerSettings {
    public static final int HEADER_TABLE_SIZE = 1;
    public static final int ENABLE_PUSH = 2;
    public static final int MAX_CONCURRENT_STREAMS = 4;
    public static final int MAX_FRAME_SIZE = 5;
    public static final int MAX_HEADER_LIST_SIZE = 6;

    /**
     * This is a fallback value, not an id; INITIAL_WINDOW_SIZE below is id 7.
     */
    public static final int DEFAULT_WINDOW_SIZE = 65535;
    public static final int INITIAL_WINDOW_SIZE = 7;
    public static final int SETTINGS_COUNT = 10;

    /**
     * Bitfield of which ids have values.
     */
    private int set;

    /**
     * Flag values.
     */
    private final int[] values = new int[SETTINGS_COUNT];

    /** Returns -1 if unset. */
    public int getHeaderTableSize() {
        return (set & (1 << HEADER_TABLE_SIZE)) != 0 ? values[HEADER_TABLE_SIZE] : -1;
    }


    /**
     * Reads the array without checking the bit, so an unset id gives 0, and ids outside 0..9
     * throw.
     */
    public int get(int id) {
        return values[id];
    }

    public int size() {
        return Integer.bitCount(set);
    }

    public void clear() {
        set = 0;
        Arrays.fill(values, 0);
    }

    /**
     * Out-of-range ids are ignored. Example: on an empty instance, set(4, 100) makes set 16 and
     * values[4] 100, and size() then returns 1.
     */
    public PeerSettings set(int id, int value) {
        if (id >= 0 && id < values.length) {
            set |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    public boolean getEnablePush(boolean defaultValue) {
        // Only a stored value of exactly 1 counts as true, so a stored 2 returns false.
        int bit = (set & (1 << ENABLE_PUSH)) != 0 ? values[ENABLE_PUSH] : defaultValue ? 1 : 0;
        return bit == 1;
    }

    public int getMaxConcurrentStreams(int defaultValue) {
        return  (set & (1 << MAX_CONCURRENT_STREAMS)) != 0 ? values[MAX_CONCURRENT_STREAMS]
                : defaultValue;
    }

    public int getMaxFrameSize(int defaultValue) {
        return (set & (1 << MAX_FRAME_SIZE)) != 0 ? values[MAX_FRAME_SIZE] : defaultValue;
    }

    public int getMaxHeaderListSize(int defaultValue) {
        return  (set & (1 << MAX_HEADER_LIST_SIZE)) != 0 ? values[MAX_HEADER_LIST_SIZE]
                : defaultValue;
    }

    public int getInitialWindowSize() {
        return (set & (1 << INITIAL_WINDOW_SIZE)) != 0
                ? values[INITIAL_WINDOW_SIZE] : DEFAULT_WINDOW_SIZE;
    }

    public boolean isSet(int id) {
        return ((1 << id) & set) != 0;
    }

    public void merge(PeerSettings other) {
        for (int i = 0; i < SETTINGS_COUNT; i++) {
            // Ids set in other overwrite values here, while ids unset in other leave this instance
            // unchanged.
            if (other.isSet(i)) set(i, other.get(i));
        }
    }
}
