/*
 * One shared timer keyed by name. start records elapsedRealtime, and end removes that entry and
 * sends the elapsed time to the log sink.
 */
package com.ss.union.game.sdk.common.util.executeTime.impl;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.core.TimingLogSink;

/**
 * Measures named spans of time and logs each one when it ends.
 */
public class ExecuteTimer {
    private static final ExecuteTimer INSTANCE = new ExecuteTimer();
    private final Map<String, Long> starts = new HashMap<>();
    private TimingLogSink logSink;

    public static ExecuteTimer getInstance() {
        return INSTANCE;
    }

    public void setLogSink(TimingLogSink sink) {
        logSink = sink;
    }

    public synchronized void start(String name) {
        // Starting a name that is already running overwrites its earlier start time.
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public synchronized void end(String name) {
        Long start = starts.remove(name);
        // Example: start at 10000 and end at 10250 logs "load took 250 ms". An end with no
        // matching start logs nothing, and an end with no sink set still drops the entry.
        if (start != null && logSink != null) {
            logSink.log(name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
