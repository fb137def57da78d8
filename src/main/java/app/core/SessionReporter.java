package app.core;

/**
 * The SDK's Douyin (TikTok) side: init runs in the account init step, and the automatic detection
 * checks that it ran.
 */
public class SessionReporter {
    private static volatile boolean tiktokInitialized;

    public static void init() {
        tiktokInitialized = true;
    }

    public static boolean isTiktokInitialized() {
        return tiktokInitialized;
    }
}
