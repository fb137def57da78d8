package app.core;

/**
 * A failure the account server reports with its code.
 */
public class AccountApiException extends Exception {
    private final int code;

    public AccountApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
