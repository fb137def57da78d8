/*
 * Builds behaviour-check error records through ErrorInfo.create.
 */
package app.core;

/**
 * Builds the ErrorInfo of a behaviour-check error log.
 */
public class BehaviourLogArgs {
    public static ErrorInfo build(String type, String module, String code, String message) {
        // The short form passes empty solution and warning-doc texts; buildDetailed lets the
        // caller supply both.
        return ErrorInfo.create(type, module, code, message, "", "");
    }

    public static ErrorInfo buildDetailed(String type, String module, String code, String message, String solution,
                                          String warningDoc) {
        return ErrorInfo.create(type, module, code, message, solution, warningDoc);
    }
}
