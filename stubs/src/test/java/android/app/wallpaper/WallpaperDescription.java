// Stand-in for android.app.wallpaper.WallpaperDescription (Android 16, API 36), which the SDK 35 host
// lacks: Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so WallpaperManager
// can't start here without it. Only the member the shadow calls; nothing on SDK 35 makes one.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
