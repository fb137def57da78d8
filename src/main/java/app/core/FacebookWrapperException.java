/*
 * FacebookException subtype whose four constructors pass message and cause unchanged to the
 * matching superclass constructor, adding only a distinct type.
 */
package app.core;

import com.facebook.FacebookException;

public class FacebookWrapperException extends FacebookException {

    public static final long serialVersionUID = 1L;

    public FacebookWrapperException() {
        super();
    }

    public FacebookWrapperException(String message) {
        super(message);
    }

    public FacebookWrapperException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public FacebookWrapperException(Throwable throwable) {
        super(throwable);
    }

}
