/*
 * Unchecked exception offering the usual four constructors, so callers may pass a message, a
 * cause, both or neither.
 */
package app.core;

public class DataException extends RuntimeException{

    private static final long serialVersionUID = -6213149635297151442L;

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }

    public DataException() {
    }
}
