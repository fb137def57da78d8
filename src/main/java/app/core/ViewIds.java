/*
 * Hands out view ids: the platform generator on API 17 and later, and an atomic counter on older
 * systems.
 */
package app.core;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds {
    private static final AtomicInteger counter = new AtomicInteger(1);

    private static int nextCompatId() {
        AtomicInteger atomicInt;
        int v;
        // Retries until compareAndSet wins, so two concurrent calls cannot get the same value. The
        // old value is returned and the next one is stored.
        do {
            atomicInt = counter;
            v = atomicInt.get();
            int v1 = v + 1;  // ID最大值为16777215（24位）
            // Past 0xFFFFFF (16,777,215) the counter goes back to 1, so a call that sees
            // 16,777,215 returns it and stores 1, keeping ids positive.
            if(v1 > 0xFFFFFF) {
                v1 = 1;  // 回绕到1
            }
            if(atomicInt.compareAndSet(v, v1)) {
                return v;
            }
        }
        while(true);
    }

    public static int generateId() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ViewIds.nextCompatId();
        }
        return View.generateViewId();
    }
}
