package app.core;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogUploader;

/**
 * Sends the SDK's queued log reports now instead of waiting for the upload timer.
 */
public class ReportUtils {

    public static void flush() {
        LogUploader.setForceUpload(true);
        LogUploader.flush();
    }
}
