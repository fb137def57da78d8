/*
 * Keeps an in-memory list of behaviour-check log entries and notifies registered listeners of
 * additions, removals, resets and flushes. Entries arrive through the log helpers, which build a
 * LogEntry and hand it to addLog. With debug on, the entry is listed and broadcast. Otherwise only
 * error-level entries carrying ErrorInfo go on: to LogUploader unless their type is "api", and
 * always to ErrorReporter. A single lazily created instance holds the list, which starts with a
 * welcome guide entry and gets it again after reset.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.f;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;

import java.util.ArrayList;
import java.util.List;

import app.core.ErrorReporter;
import app.core.ErrorInfo;

public class BehaviorLogManager {
    /**
     * Callbacks receive the entry or the index as applied to the list, so a list view can mirror
     * the changes step by step.
     */
    public interface LogListener {
        void onAdded(LogEntry log);
        void onRemoved(int pos);
        void onReset();
        void onFlush();
    }

    private List<LogListener> listeners = new ArrayList<>();
    private List<LogEntry> logs = new ArrayList<>();
    private static BehaviorLogManager instance;

    /**
     * The welcome entry passes through addLog, so it is only stored if BehaviourCheck is already
     * initialized and debug is on.
     */
    private BehaviorLogManager() {
        addInitLog();
    }

    public static BehaviorLogManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorLogManager.class) {
                if (instance == null) {
                    instance = new BehaviorLogManager();
                }
            }
        }
        return instance;
    }

    private void addInitLog() {
        logGuide(BehaviourType.INIT, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
    }

    public void addLog(LogEntry log) {
        // Every log call is dropped until BehaviourCheck reports that it is initialized.
        if (!BehaviourCheck.isInitialized()) return;
        if (ConfigManager.AppConfig.isDebug()) {
            //打开debug，直接在列表上展示，关闭debug，进行接口上报
            logs.add(log);
            for (LogListener listener : listeners) {
                listener.onAdded(log);
            }
        } else {
            // With debug off, normal, guide and warning entries, and errors without ErrorInfo, are
            // discarded here.
            if (null == log.error || log.level != LogEntry.LogLevel.ERROR){
                //都不存在的情况
                return;
            }

            // LogUploader.reportError repeats the level and null checks, then routes the entry by
            // the error's realtime flag.
            if (!log.error.type.equals("api")){//api 类型的错误不进入日志上报
                LogUploader.reportError(log);
            }

            //转发错误信息
            ErrorReporter.report(log.error.type, log.error.module, log.error.code, log.error.message, null);
        }
    }

    public void removeLog(int pos) {
        if (!BehaviourCheck.isInitialized()) return;
        // pos must be a valid index into the list; listeners receive the same index after the
        // removal.
        logs.remove(pos);
        for (LogListener listener : listeners) {
            listener.onRemoved(pos);
        }
    }

    public void addListener(LogListener l) {
        listeners.add(l);
    }

    /**
     * Returns the backing list itself, so callers see later additions and any change they make
     * affects it.
     */
    public List<LogEntry> getLogs() {
        return logs;
    }

    public void logNormal(BehaviourType category, String message) {
        addLog(LogEntry.createNormal(category, message));
    }

    public void logGuide(BehaviourType category, String message) {
        addLog(LogEntry.createGuide(category, message));
    }

    public void logError(BehaviourType category, String message, ErrorInfo error) {
        addLog(LogEntry.createError(category, message, error));
    }

    public void logErrorWithoutMessage(BehaviourType category, ErrorInfo error) {
        addLog(LogEntry.createErrorWithoutMessage(category, error));
    }

    /**
     * Unlike the other helpers, returns the entry it created to the caller.
     */
    public LogEntry logPermissionWarning(BehaviourType category, String message, String resolve) {
        LogEntry log = LogEntry.createPermissionWarning(category, message, resolve);
        addLog(log);
        return log;
    }

    public void removeListener(LogListener l) {
        listeners.remove(l);
    }

    /**
     * Only entries carrying ErrorInfo qualify. Errors are always included; other levels, such as
     * permission warnings, appear only when LocalConfigManager.canPermissionCheck is true.
     */
    public List<LogEntry> getVisibleLogs() {
        List<LogEntry> result = new ArrayList<>();
        for (LogEntry log : logs) {
            if (log.error == null) continue;
            if (LogEntry.LogLevel.ERROR.equals(log.level)) {
                result.add(log);
                continue;
            }
            //非错误日志仅在允许权限检测时展示
            if (LocalConfigManager.canPermissionCheck()) {
                result.add(log);
            }
        }
        return result;
    }

    public void flushListeners() {
        for (LogListener listener : listeners) {
            listener.onFlush();
        }
    }

    /**
     * Listeners get onReset before the welcome entry is re-added. They then receive an onAdded for
     * it if addLog accepts it.
     */
    public void reset() {
        logs.clear();
        for (LogListener listener : listeners) {
            listener.onReset();
        }
        addInitLog();
    }
}
