/*
 * Receives an operation's outcome as a success flag and a message that may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface ResultCallback4 {
    void onResult(boolean success, @Nullable String message);
}
