// Stand-in for the device's media provider (MediaStore, authority "media"), which a Robolectric device lacks:
// keeps the rows apps insert into its collections (images, video, ...) and writes each row's file under the
// shared storage at the row's relative path, so a saved picture is a real file that can be read back; as the
// device's media scanner, a file that an app asks to scan (ACTION_MEDIA_SCANNER_SCAN_FILE) becomes a row of
// its kind's collection.
package stubs.device;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStoreProvider extends ContentProvider {
    /** Rows by collection ("images/media", "video/media", ...), the volume left out. */
    private final Map<String, List<ContentValues>> collections = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public boolean onCreate() {
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scan(new File(intent.getData().getPath()));
            }
        }, scan);
        return true;
    }

    /** The media scanner: a file becomes a row of the collection of its type (video, images, files). */
    private void scan(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (!file.isFile() || type == null) return;
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, type);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.IS_PENDING, 0);
        Uri uri = insert(type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), row);
        ContentValues data = new ContentValues();
        data.put(MediaStore.MediaColumns.DATA, file.getPath());
        update(uri, data, null, null);
    }

    /** The collection of a uri: its path after the volume, without a row id. */
    private static String collection(Uri uri) {
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (!segments.isEmpty()) segments.remove(0);
        if (!segments.isEmpty() && segments.get(segments.size() - 1).matches("\\d+")) segments.remove(segments.size() - 1);
        return String.join("/", segments);
    }

    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    /** The rows a uri names: one row for a row's uri, the whole collection otherwise. */
    private synchronized List<ContentValues> rows(Uri uri) {
        List<ContentValues> all = collections.getOrDefault(collection(uri), new ArrayList<>());
        long id = rowId(uri);
        if (id < 0) return new ArrayList<>(all);
        List<ContentValues> one = new ArrayList<>();
        for (ContentValues row : all) if (row.getAsLong(BaseColumns._ID) == id) one.add(row);
        return one;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = ids.incrementAndGet();
        row.put(BaseColumns._ID, id);
        String relative = row.containsKey(MediaStore.MediaColumns.RELATIVE_PATH) ? row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                : collection(uri).startsWith("video") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        String name = row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME) ? row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) : String.valueOf(id);
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        dir.mkdirs();
        row.put(MediaStore.MediaColumns.DATA, new File(dir, name).getPath());
        collections.computeIfAbsent(collection(uri), k -> new ArrayList<>()).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        if (columns == null) {
            List<String> keys = new ArrayList<>();
            for (ContentValues row : rows) for (String key : row.keySet()) if (!keys.contains(key)) keys.add(key);
            columns = keys.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) row.putAll(values);
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            collections.get(collection(uri)).remove(row);
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> rows = rows(uri);
        return rows.size() == 1 ? rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> rows = rows(uri);
        if (rows.size() != 1) throw new FileNotFoundException("no media row " + uri);
        return ParcelFileDescriptor.open(new File(rows.get(0).getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
    }
}
