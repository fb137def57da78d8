package app.core;

import android.text.SpannableStringBuilder;

import org.json.JSONObject;

/**
 * One error the behaviour check logs: its type, module, code and message, how to solve it and a
 * help document; realtime errors are uploaded at once.
 */
public class ErrorInfo {
    public String type;
    public String module;
    public String code;
    public String message;
    public String solution;
    public String warningDoc;
    public boolean realtime;
    public JSONObject extra = new JSONObject();
    /** Call trace shown above the error in the behaviour check list; null = none. */
    public SpannableStringBuilder trace;

    public static ErrorInfo create(String type, String module, String code, String message, String solution,
                                   String warningDoc) {
        ErrorInfo info = new ErrorInfo();
        info.type = type;
        info.module = module;
        info.code = code;
        info.message = message;
        info.solution = solution;
        info.warningDoc = warningDoc;
        return info;
    }

    public SpannableStringBuilder getTrace() {
        return trace;
    }

    public String getTitle() {
        return module;
    }
}
