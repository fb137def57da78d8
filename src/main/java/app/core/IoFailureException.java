/*
 * IOException subtype with no members, letting callers catch this failure separately.
 */
package app.core;

import java.io.IOException;

public final class IoFailureException extends IOException {
}
