/*
 * ThreadFactory that uses its own AtomicLong value as a counter. It names threads prefix-1,
 * prefix-2 and so on, and makes each one a daemon at the given priority, 5 by default, which
 * equals Thread.NORM_PRIORITY.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;

    public final String namePrefix;

    public final int priority;

    public NamedThreadFactory(String prefix) {
        this(prefix, 5);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.namePrefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet makes the first suffix 1 and keeps names unique across concurrent calls.
        StringBuilder sb = new StringBuilder(namePrefix).append('-').append(this.incrementAndGet());
        Thread t = new Thread(r, sb.toString());
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + namePrefix + "]";
    }
}
