package core;

/**
 * Copies a text to the clipboard.
 */
public class ClipboardUtils {
    public static void copy(String text) {
        com.ss.union.game.sdk.common.util.ClipboardUtils.copy("text", text);
    }
}
