package app.core;

/**
 * An account result the test tools can simulate: its menu name, error code and message.
 */
public class AccountResult {
    public final String name;
    public final int code;
    public final String message;

    public AccountResult(String name, int code, String message) {
        this.name = name;
        this.code = code;
        this.message = message;
    }
}
