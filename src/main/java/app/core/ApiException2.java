package app.core;

/**
 * A failure the account server reports with its code.
 */
public class ApiException2 extends Exception {
    private final int code;

    public ApiException2(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
