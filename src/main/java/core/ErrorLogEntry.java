/*
 * A holder of six public strings built by two factories: create fills solution and warningDoc with
 * empty strings, createWithDetail sets all six as given.
 */
package core;

/**
 * One converted error code as the error-convert pages show it.
 */
public class ErrorLogEntry {
    public String type;
    public String module;
    public String code;
    public String message;
    public String solution;
    public String warningDoc;

    public static ErrorLogEntry create(String type, String module, String code, String message) {
        return createWithDetail(type, module, code, message, "", "");
    }

    /**
     * Arguments are stored without checks, so a null stays null.
     */
    public static ErrorLogEntry createWithDetail(String type, String module, String code, String message,
                                                 String solution, String warningDoc) {
        ErrorLogEntry entry = new ErrorLogEntry();
        entry.type = type;
        entry.module = module;
        entry.code = code;
        entry.message = message;
        entry.solution = solution;
        entry.warningDoc = warningDoc;
        return entry;
    }
}
