/*
 * Deletes a named .dat file inside a given storage directory, and does nothing when the directory
 * path is empty or the file is absent.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class DataFileCleaner {
    public final ArrayList<String> fileNames = new ArrayList<String>();

    public final void deleteDataFile(String customStoragePath, String fileName) {

        if (TextUtils.isEmpty(customStoragePath)) {
            return;
        }
        // The path is the storage path, the platform separator, fileName and ".dat", so "/x" and
        // "log" give "/x/log.dat".
        String path = DebugLog.builder(customStoragePath).append(File.separator).append(fileName).append(".dat").toString();

        File dataFile = new File(path);
        if (dataFile.exists()) {
            dataFile.delete();
        }
    }

}
