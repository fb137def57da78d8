/*
 * A behaviour-checker log record whose level, message, category, error and creation time are fixed
 * at construction. It is created only through static factories, which choose the level and whether
 * ErrorInfo is attached. The constructor stamps the current time in milliseconds. priority and
 * retryCount are the only fields that can change afterwards.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.f;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;

import app.core.ErrorInfo;

public class LogEntry {
        public enum LogLevel {
            NORMAL,
            GUIDE,
            ERROR,
            WARNING
        }
        /**
         * error is null for NORMAL and GUIDE entries. For ERROR it is whatever the caller passes,
         * and for WARNING it is built by createPermissionWarning.
         */
        public final LogLevel level;
        public final String message;
        public final long timestamp;
        public final BehaviourType category;
        public final ErrorInfo error;
        private LogEntry(BehaviourType category, LogLevel level, String message, ErrorInfo e) {
            this.category = category;
            this.level = level;
            this.message = message;
            this.error = e;
            this.timestamp = System.currentTimeMillis();
        }

        public int priority;
        public int retryCount;


    public static LogEntry createNormal(BehaviourType category, String message) {
            return new LogEntry(category, LogLevel.NORMAL, message, null);
        }

        public static LogEntry createGuide(BehaviourType category, String message) {
            return new LogEntry(category, LogLevel.GUIDE, message, null);
        }

        public static LogEntry createError(BehaviourType category, String message, ErrorInfo error) {
            return new LogEntry(category, LogLevel.ERROR, message, error);
        }

        /**
         * Uses an empty message; the error's own text still travels inside ErrorInfo.
         */
        public static LogEntry createErrorWithoutMessage(BehaviourType category, ErrorInfo error) {
            return LogEntry.createError(category, "", error);
        }

        /**
         * Builds a WARNING whose ErrorInfo has type "permission", so getVisibleLogs can show it;
         * the message and the resolve hint are passed into that ErrorInfo.
         */
        public static LogEntry createPermissionWarning(BehaviourType category, String message, String resolve) {
            ErrorInfo error = ErrorInfo.create("permission", "初始化", "-1", message, resolve, "");
            return new LogEntry(category, LogLevel.WARNING, message, error);
        }
}
