package core;

import app.core.ErrorInfo;

/**
 * An error the behaviour check's ad hooks log (see ErrorInfo).
 */
public class BehaviorLogEntry extends ErrorInfo {
    public static BehaviorLogEntry create(String type, String module, String code, String message) {
        BehaviorLogEntry entry = new BehaviorLogEntry();
        entry.type = type;
        entry.module = module;
        entry.code = code;
        entry.message = message;
        entry.solution = "";
        entry.warningDoc = "";
        return entry;
    }
}
