/*
 * Deletes the file at directory/fileName.dat if it exists, and does nothing when the directory is
 * null or empty.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class CacheFileDeleter {

    public final ArrayList<String> fileNames = new ArrayList<>();

    public final void removeDataFile(String directory, String fileName) {
        if (TextUtils.isEmpty(directory)) return;
        // The .dat suffix is always appended, so fileName is passed without an extension.
        String path =
                DebugLog.builder(directory).append(File.separator).append(fileName).append(".dat").toString();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

}
