/*
 * Creates, deletes, renames and makes directories for files on Android, either through plain
 * java.io.File calls or through MediaStore rows. The file operations first check isLegacyStorage
 * and isInAppDirectory, and if either holds they use the File method. Otherwise parseMediaPath
 * turns the absolute path into a collection type, MIME type, display name and relative folder. The
 * content resolver of AppContextHolder.context then inserts, finds or deletes the matching row.
 * isInAppDirectory depends on packageName, which setPackageName sets, and okdownload's Util.d does
 * the logging.
 */
package com.ralrilor.app.common.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.liulishuo.okdownload.core.Util;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.core.AppContextHolder;

public class FileOperateUtils {

    private static final String TAG = FileOperateUtils.class.getSimpleName();

    /**
     * Read by isInAppDirectory to recognise this app's own folders under Android/data and the app
     * data directory.
     */
    public static String packageName = "";

    /**
     * An existing file gives true at once, and MediaStore is never touched. Below Q
     * isLegacyStorage is always true, so the else branch runs only on Q or later, which is what
     * allows the call to the Q-only insertMediaFile. That branch writes nothing to disk. It
     * inserts a MediaStore row for the parsed name and folder and reports success when the insert
     * returns a non-null URI.
     */
    public static boolean createFile(File fileInstance) throws IOException {
        if (fileInstance.exists()) {
            return true;
        }
        if (isLegacyStorage() || isInAppDirectory(fileInstance.getPath())) {
            return fileInstance.createNewFile();
        } else {
            return insertMediaFile(fileInstance.getAbsolutePath());
        }
    }

    /**
     * Deletes, in the collection chosen by the path's type, every row whose display name and
     * relative folder equal the parsed values. It returns true when the resolver reports at least
     * one deleted row.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private static boolean deleteMediaFile(String path) {
        // Deletes by the same name and folder that getMediaUri looks up, since getMediaUri would
        // insert a row for a file it does not find.
        MediaPathProperty mediaPathProperty = parseMediaPath(path);
        return AppContextHolder.context.getContentResolver().delete(getMediaContentUri(mediaPathProperty),
                MediaStore.MediaColumns.DISPLAY_NAME + "= ? and " + MediaStore.MediaColumns.RELATIVE_PATH + "= ? ",
                new String[]{mediaPathProperty.displayName, mediaPathProperty.relativePath}) > 0;
    }

    /**
     * Gives the absolute path, or an empty string when the public directory lookup returned null.
     */
    private static String pathOf(File file) {
        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * The switch throws IllegalArgumentException for any type other than the four known ones
     * before anything is built. Only non-empty fields are put, so a path under Downloads leaves
     * MIME_TYPE unset, because parseMediaPath gives it no MIME type.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.Q)
    private static ContentValues buildContentValues(MediaPathProperty mediaPathProperty) {
        ContentValues contentValues = new ContentValues();
        switch (mediaPathProperty.mediaType) {
            case MediaType.image:
            case MediaType.audio:
            case MediaType.video:
            case MediaType.download:
                break;
            default:
                throw new IllegalArgumentException("must be MediaStore type!");

        }
        if (!TextUtils.isEmpty(mediaPathProperty.mimeType)) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mediaPathProperty.mimeType);
        }
        if (!TextUtils.isEmpty(mediaPathProperty.displayName)) {
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaPathProperty.displayName);
        }
        if (!TextUtils.isEmpty(mediaPathProperty.relativePath)) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaPathProperty.relativePath);
        }
        return contentValues;
    }

    /**
     * Outside legacy storage and the app's folders, the row is removed from MediaStore and the
     * path is not deleted with File.
     */
    public static boolean delete(File file) {
        if (isLegacyStorage() || isInAppDirectory(file.getPath())) {
            return file.delete();
        } else {
            return deleteMediaFile(file.getAbsolutePath());
        }
    }

    /**
     * Created on the first getMediaStore call and reused after that; it is public, so other code
     * can also replace it.
     */
    public static MediaStore mediaStoreInstance;

    private static MediaStore getMediaStore() {
        if (mediaStoreInstance == null) {
            mediaStoreInstance = new MediaStore();
        }
        return mediaStoreInstance;
    }

    /**
     * Uses the shared app context with the overload below, so this can also create a row when none
     * exists.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static Uri getMediaUri(File file) {
        return getMediaUri(AppContextHolder.context, file.getAbsolutePath());
    }

    /**
     * Insert, delete and lookup all use this same type-to-collection mapping, so a row is searched
     * for in the collection where it was created.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.Q)
    private static Uri getMediaContentUri(MediaPathProperty mediaPathProperty) {
        switch (mediaPathProperty.mediaType) {
            case MediaType.image:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case MediaType.audio:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case MediaType.video:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case MediaType.download:
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            default:
                throw new IllegalArgumentException("must be MediaStore type!");
        }
    }

    /**
     * Looks up a row by display name and relative folder in the collection for the path's type,
     * and inserts a row when none is found. For example, /storage/emulated/0/Movies/clips/a.mp4 is
     * queried in the video collection with name a.mp4 and folder Movies/clips/.
     */
    @Nullable
    @RequiresApi(Build.VERSION_CODES.Q)
    public static Uri getMediaUri(Context context, String path) {
        Uri uri = null;
        try {
            Cursor cursor = null;
            MediaPathProperty mediaPathProperty = parseMediaPath(path);
            Uri mediaUri = null;
            switch (mediaPathProperty.mediaType) {
                case MediaType.image:
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    cursor = context.getContentResolver().query(mediaUri, null,
                            MediaStore.MediaColumns.DISPLAY_NAME + "= ? and " + MediaStore.MediaColumns.RELATIVE_PATH + "= ? ",
                            new String[]{mediaPathProperty.displayName, mediaPathProperty.relativePath}, null);
                    break;
                case MediaType.audio:
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    cursor = context.getContentResolver().query(mediaUri, null,
                            MediaStore.MediaColumns.DISPLAY_NAME + "= ? and " + MediaStore.MediaColumns.RELATIVE_PATH + "= ? ",
                            new String[]{mediaPathProperty.displayName, mediaPathProperty.relativePath}, null);
                    break;
                case MediaType.video:
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    cursor = context.getContentResolver().query(mediaUri, null,
                            MediaStore.MediaColumns.DISPLAY_NAME + "= ? and " + MediaStore.MediaColumns.RELATIVE_PATH + "= ? ",
                            new String[]{mediaPathProperty.displayName, mediaPathProperty.relativePath}, null);
                    break;
                case MediaType.download:
                    mediaUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                    cursor = context.getContentResolver().query(mediaUri, null,
                            MediaStore.MediaColumns.DISPLAY_NAME + "= ? and " + MediaStore.MediaColumns.RELATIVE_PATH + "= ? ",
                            new String[]{mediaPathProperty.displayName, mediaPathProperty.relativePath}, null);
                    break;
            }
            // cursor stays null when the resolver returns none. Only the first matching row is
            // used, and the cursor is closed whether or not a row was found.
            if (cursor != null) {
                if (mediaUri != null && cursor.moveToFirst()) {
                    // Appends the row's _ID to the collection URI, so row 42 in the video
                    // collection gives that collection's URI followed by /42.
                    uri = ContentUris.withAppendedId(mediaUri,
                            cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                }
                cursor.close();
            }
            Util.d(TAG, "getMediaUriFromPath: \turi\t" + uri);
            // A failed lookup creates a new row, so this getter can add an entry to MediaStore as
            // a side effect.
            if (uri == null) {
                uri = context.getContentResolver().insert(getMediaContentUri(mediaPathProperty),
                        buildContentValues(mediaPathProperty));
            }
            Util.d(TAG, "getMediaUriFromPath: \turi002\t" + uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static MediaPathProperty parseMediaPath(String path) {
        MediaPathProperty mediaPathProperty = new MediaPathProperty();
        String picturePath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES));
        String dcimPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM));
        String musicPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC));
        String alarmsPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_ALARMS));
        String notificationsPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_NOTIFICATIONS));
        String podcastsPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PODCASTS));
        String ringtonesPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_RINGTONES));
        String moviePath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES));
        String downloadPath = pathOf(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS));

        // contains is used rather than a prefix test, so the folder path may appear anywhere
        // inside the given path.
        if (path.contains(picturePath)) {
            mediaPathProperty.mediaType = MediaType.image;
            mediaPathProperty.mimeType = "image/jpeg";
            fillMediaPathProperty(path, mediaPathProperty, picturePath);
        } else if (path.contains(dcimPath)) {
            mediaPathProperty.mediaType = MediaType.image;
            mediaPathProperty.mimeType = "image/jpeg";
            fillMediaPathProperty(path, mediaPathProperty, dcimPath);
        } else if (path.contains(musicPath)) {
            mediaPathProperty.mediaType = MediaType.audio;
            mediaPathProperty.mimeType = "audio/*";
            fillMediaPathProperty(path, mediaPathProperty, musicPath);
        } else if (path.contains(alarmsPath)) {
            mediaPathProperty.mediaType = MediaType.audio;
            mediaPathProperty.mimeType = "audio/*";
            fillMediaPathProperty(path, mediaPathProperty, alarmsPath);
        } else if (path.contains(notificationsPath)) {
            mediaPathProperty.mediaType = MediaType.audio;
            mediaPathProperty.mimeType = "audio/*";
            fillMediaPathProperty(path, mediaPathProperty, notificationsPath);
        } else if (path.contains(podcastsPath)) {
            mediaPathProperty.mediaType = MediaType.audio;
            mediaPathProperty.mimeType = "audio/*";
            fillMediaPathProperty(path, mediaPathProperty, podcastsPath);
        } else if (path.contains(ringtonesPath)) {
            mediaPathProperty.mediaType = MediaType.audio;
            mediaPathProperty.mimeType = "audio/*";
            fillMediaPathProperty(path, mediaPathProperty, ringtonesPath);
        } else if (path.contains(moviePath)) {
            mediaPathProperty.mediaType = MediaType.video;
            mediaPathProperty.mimeType = "video/*";
            fillMediaPathProperty(path, mediaPathProperty, moviePath);
        } else if (path.contains(downloadPath)) {
            // No MIME type is set here, so buildContentValues leaves that column out for
            // downloads.
            mediaPathProperty.mediaType = MediaType.download;
            fillMediaPathProperty(path, mediaPathProperty, downloadPath);
        }
        Util.d(TAG, "parsePath: \tmediaPathProperty\t" + mediaPathProperty);
        return mediaPathProperty;
    }

    /**
     * Splits the part of path after mediaPath and one separator into a relative folder and a file
     * name; relativePath always ends with a separator. If path ends exactly at mediaPath, the
     * substring start runs past the end and StringIndexOutOfBoundsException is thrown.
     */
    private static void fillMediaPathProperty(String path, MediaPathProperty mediaPathProperty,
            String mediaPath) {
        mediaPathProperty.hostPath = mediaPath;
        //example: /storage/emulated/0/DCIM/abc/xyz/1.jpg
        //mediaPath: /storage/emulated/0/DCIM
        String subrelative = path.substring(path.indexOf(mediaPath) + mediaPath.length() + 1);
        //subrelative = abc/xyz/1.jpg
        if (subrelative.contains("/")) {
            String lastPath = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            //lastPath = DCIM
            String seccondPath = subrelative.substring(0, subrelative.lastIndexOf("/"));
            //secondPath = abc/xyz
            mediaPathProperty.relativePath = lastPath + File.separator + seccondPath + File.separator;
            //lastPath + File.separator + seccondPath + File.separator = DCIM/abc/xyz/
            mediaPathProperty.displayName =
                    subrelative.substring(subrelative.lastIndexOf("/") + 1);
        } else {
            // File directly in the folder. For /storage/emulated/0/Download/a.apk this gives
            // relativePath Download/ and displayName a.apk.
            String lastPath = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            mediaPathProperty.relativePath = lastPath + File.separator;
            mediaPathProperty.displayName = subrelative;
        }
    }

    /**
     * Mutable holder that parseMediaPath fills and that the query, insert and delete steps read.
     */
    public static class MediaPathProperty {

        public int mediaType;
        public String relativePath;
        public String mimeType;
        public String displayName;
        /**
         * Absolute path of the public folder that matched.
         */
        public String hostPath;

        @Override
        public String toString() {
            return "MediaPathProperty{" +
                    "mediaType=" + mediaType +
                    ", relativePath='" + relativePath + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", hostPath='" + hostPath + '\'' +
                    '}';
        }
    }

    /**
     * Plain int constants, which are implicitly public static final, so they can serve as switch
     * labels. SOURCE retention means the annotation itself is dropped after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {

        int image = 0;
        int audio = 1;
        int video = 2;
        int download = 4;
    }

    /**
     * Sets the package name that isInAppDirectory compares paths against, so it should be called
     * before the storage checks are used.
     */
    public static void setPackageName(String packageName) {
        FileOperateUtils.packageName = packageName;
    }

    /**
     * The File rename is attempted only when the old path is in legacy storage or the app's
     * folders. Otherwise false is returned with nothing tried. The location of newFile is not
     * checked.
     */
    public static boolean renameFile(File oldFile, File newFile) {
        if (isLegacyStorage() || isInAppDirectory(oldFile.getPath())) {
            return oldFile.renameTo(newFile);
        }
        return false;
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private static boolean insertMediaFile(String path) {
        MediaPathProperty photoPathProperty = parseMediaPath(path);
        return null != AppContextHolder.context.getContentResolver().insert(
                getMediaContentUri(photoPathProperty),
                buildContentValues(photoPathProperty));
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public static boolean isInAppDirectory(String path) {
        return isPathInAppData(path, packageName);
    }

    /**
     * Substring tests, not prefix tests. With a context, the data directory comes from
     * ApplicationInfo below N and from getDataDir, added in N, otherwise. Without a context, the
     * fixed form data/data/ plus the package name is used. For package com.example.app,
     * /storage/emulated/0/Android/data/com.example.app/files/x matches.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public static boolean isPathInAppData(String path, String packageName) {
        Context context = AppContextHolder.context;
        if (context != null) {
            String dataDir;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                dataDir = context.getApplicationInfo().dataDir;
            } else {
                dataDir = context.getDataDir().getAbsolutePath();
            }
            return path.contains("Android/data/" + packageName) || path.contains(dataDir);
        } else {
            return path.contains("Android/data/" + packageName) ||
                    path.contains("data/data/" + packageName);
        }
    }

    /**
     * The version test comes first, so the short-circuit skips Environment.isExternalStorageLegacy
     * on versions below Q, where that method does not exist.
     */
    public static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Environment.isExternalStorageLegacy();
    }

    /**
     * Makes only the last directory level. Outside legacy storage and the app's folders it returns
     * false without trying.
     */
    public static boolean mkdirIfAllowed(File file) {
        if (isLegacyStorage() || isInAppDirectory(file.getPath())) {
            return file.mkdir();
        }
        return false;
    }

    /**
     * When allowed, creates the directory together with any missing parent directories.
     */
    public static boolean mkdirsIfAllowed(File file) {
        if (isLegacyStorage() || isInAppDirectory(file.getPath())) {
            return file.mkdirs();
        }
        return true;
    }

}
