/*
 * IOException that carries only a message and no cause.
 */
package app.core;

import java.io.IOException;

public class SimpleIoException extends IOException {
    public SimpleIoException(String message) {
        super(message);
    }
}
