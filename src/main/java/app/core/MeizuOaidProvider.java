/*
 * Reads an OAID from a system content provider on devices that expose one. isSupported checks, for
 * a non-null context, whether the provider authority resolves through the PackageManager. getOaid
 * then queries that provider and wraps the first row's value column in an OaidResult. It returns
 * null when the query yields no cursor or fails.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public final class MeizuOaidProvider implements OaidProvider {

    public LazyValue<Boolean> providerCheck
            = new LazyValue<Boolean>() {
        @Override
        public Boolean compute(Object... args) {
            // Exceptions during the lookup are swallowed and reported as unsupported.
            try {
                Context context = (Context) args[0];
                final PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    return pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0)
                            != null;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    };

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return providerCheck.get(context);
    }

    @Override
    public OaidResult getOaid(Context context) {
        Cursor cursor = null;
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        // context must be non-null because the resolver is fetched before the try block.
        ContentResolver resolver = context.getContentResolver();
        try {
            cursor = resolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            OaidResult fullOaidResult = new OaidResult();
            String value = null;
            if (!cursor.isClosed()) {
                // On an empty cursor moveToFirst fails and getString then throws; the catch prints
                // it and the method returns null, while finally still closes the cursor.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("value");
                // If the value column is absent, the result is still returned with a null oaid.
                if (idx >= 0) {
                    value = cursor.getString(idx);
                }
            }
            fullOaidResult.oaid = value;
            return fullOaidResult;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
