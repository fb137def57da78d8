/*
 * Counts crashes that follow one another within a fixed window and keeps the count and the last
 * crash time in preferences. When the count reaches the configured threshold, it calls
 * BehaviourConfigManager.markSeen and restarts the count. install registers CrashHandler as the
 * process-wide default uncaught-exception handler and reloads the stored values into the static
 * fields. On each crash the handler updates those fields, writes them back, then passes the
 * exception to the handler that was installed before it.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.d;

import androidx.annotation.NonNull;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.core.PrefStore;

/**
 * 闪退监控
 *
 * 记录连续闪退次数和最近一次闪退时间，并通过 SP_NAME_BEHAVIOR_CRASH 持久化，下一次闪退时据此判断是否持续性闪退。
 */
public class CrashMonitor {
    /**
     * Preference file and keys that carry the crash count and last crash time from one process run
     * to the next.
     */
    private final static String spNameCrash = "SP_NAME_BEHAVIOR_CRASH";
    private final static String spKeyCrashTime = "SP_KEY_BEHAVIOR_CRASH_TIME";
    private final static String spKeyCrashCount = "SP_KEY_BEHAVIOR_CRASH_COUNT";

    static public class CrashHandler implements Thread.UncaughtExceptionHandler {
        private static final CrashHandler instance = new CrashHandler();
        private static Thread.UncaughtExceptionHandler defaultHandler;
        private CrashHandler() {}

        static public void register() {
            Thread.UncaughtExceptionHandler currentExceptionHandler =
                    Thread.getDefaultUncaughtExceptionHandler();
            // Guards repeated register calls, so the handler never stores itself as the previous
            // handler and then calls itself when chaining.
            if (currentExceptionHandler != instance) {
                defaultHandler = currentExceptionHandler;
                Thread.setDefaultUncaughtExceptionHandler(instance);
            }

            //从持久化数据中恢复连续闪退次数和最近一次闪退时间
            setCrashCount(PrefStore.forName(spNameCrash).getInt(spKeyCrashCount));
            setLastCrashTime(PrefStore.forName(spNameCrash).getLong(spKeyCrashTime));
        }

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            //第一步，进行闪退计数
            Long crashTime = System.currentTimeMillis();
            LogCoreUtils.logBehaviorCheckRelease("崩溃"
                    +"时间："+crashTime
                    +"，上次崩溃时间："+getLastCrashTime()
                    +"，时间间隔："+((crashTime - getLastCrashTime()) / 1000)
            );
            // The gap is in whole seconds through integer division. Crashes 300000 ms apart give
            // 300, which is at most 360 and extends the streak; 361000 ms gives 361, so the count
            // restarts at 1.
            if (((crashTime - getLastCrashTime()) / 1000) <= 360L) {
                incrementCrashCount();
                LogCoreUtils.logBehaviorCheckRelease("崩溃间隔在1分钟内，崩溃计数加1，当前累计崩溃"
                                + getCrashCount()
                                + "次");
            } else {
                setCrashCount(1);
                LogCoreUtils.logBehaviorCheckRelease("崩溃间隔失效，崩溃重新计数，当前累计崩溃"
                        + getCrashCount()
                        + "次" );
            }
            // Recorded after the comparison, so the next crash measures its gap from this one.
            setLastCrashTime(crashTime);

            //第二步，达到配置的闪退次数时重置配置
            if (getCrashCount() >= BehaviourConfigManager.config.includeCrashCount) {
                LogCoreUtils.logBehaviorCheckRelease("满足连续崩溃条件，重置日志回捞配置，关闭日志回捞功能");
                //重置配置，关闭回捞
                BehaviourConfigManager.markSeen();

                LogCoreUtils.logBehaviorCheckRelease("");

                //重置闪退次数
                setCrashCount(0);
            } else {
                LogCoreUtils.logBehaviorCheckRelease("本次异常不满足连续崩溃条件，不作处理");
            }

            //第三步，持久化一下
            PrefStore.forName(spNameCrash).putInt(spKeyCrashCount, getCrashCount(), true);
            PrefStore.forName(spNameCrash).putLong(spKeyCrashTime, getLastCrashTime(), true);

            // Null when no default handler existed at registration; in that case the exception is
            // not passed on.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Static state shared by the handler and the accessors; register fills it from preferences.
     */
    private static Long lastCrashTime;
    private static int crashCount;
    public static int setCrashCount(int count){
        crashCount = count;
        return crashCount;
    }
    public static Long setLastCrashTime(Long time){
        lastCrashTime = time;
        return lastCrashTime;
    }

    public static void install(){
        CrashHandler.register();
    }
    public static Long getLastCrashTime() {
        return lastCrashTime;
    }
    /**
     * Post-increment: returns the count before adding one. The handler ignores the return value
     * and reads getCrashCount afterwards.
     */
    public static int incrementCrashCount() {
        return crashCount++ ;
    }
    public static int getCrashCount() {
        return crashCount;
    }
}
