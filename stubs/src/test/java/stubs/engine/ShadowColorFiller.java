// Stand-in for the native colouring engine noxpbn (not available): a Robolectric shadow of
// ColorFiller that unpacks a picture's zip, reads its region map (each pixel's RGB is its region
// id, 0 = line), finds the region at a point, fills regions into the paint bitmap and shades the
// regions of the chosen colour. State is kept per handle returned by nC.
package stubs.engine;

import android.graphics.Bitmap;

import com.ralrilor.game.pbn.fill.ColorFiller;
import com.ralrilor.game.pbn.fill.FillStepCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@Implements(value = ColorFiller.class, isInAndroidSdk = false)
public class ShadowColorFiller {
    /** Shade laid over the open regions of the chosen colour when nIeb is given -1. */
    private static final int DEFAULT_SHADE = 0x55808080;
    /** Steps of a ripple fill before the last one. */
    private static final int RIPPLE_STEPS = 8;
    /** How far a long press on a line looks for a region, in region-map pixels. */
    private static final int NEIGHBOR_RADIUS = 4;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Engine> engines = new ConcurrentHashMap<>();

    static class Engine {
        int width;
        int height;
        int[] ids = new int[0];
        /** Region id to {left, top, right, bottom}, right and bottom exclusive. */
        final Map<Integer, int[]> bounds = new HashMap<>();
        /** Region id to colour group, from nIbam. */
        final Map<Integer, Integer> groups = new HashMap<>();
        /** Region id to its number position {x, y}, from nIri. */
        final Map<Integer, int[]> centers = new HashMap<>();
        final Set<Integer> filled = new HashSet<>();
        final Set<Integer> shaded = new HashSet<>();
        Bitmap paint;
        int shade = DEFAULT_SHADE;
        int[] colored;
        int coloredWidth;
        int coloredHeight;

        boolean valid(int id) {
            return id != 0 && bounds.containsKey(id) && (groups.isEmpty() || groups.containsKey(id));
        }

        /** The region at (x, y), else the nearest one within radius, preferring the shaded ones. */
        int lookup(int x, int y, int radius, boolean preferShaded) {
            int best = 0;
            int bestShaded = 0;
            long bestD = Long.MAX_VALUE;
            long bestShadedD = Long.MAX_VALUE;
            for (int py = Math.max(0, y - radius); py <= Math.min(height - 1, y + radius); py++) {
                for (int px = Math.max(0, x - radius); px <= Math.min(width - 1, x + radius); px++) {
                    int id = ids[py * width + px];
                    if (!valid(id)) {
                        continue;
                    }
                    long d = (long) (px - x) * (px - x) + (long) (py - y) * (py - y);
                    if (d < bestD) {
                        bestD = d;
                        best = id;
                    }
                    if (preferShaded && shaded.contains(id) && d < bestShadedD) {
                        bestShadedD = d;
                        bestShaded = id;
                    }
                }
            }
            return bestShaded != 0 ? bestShaded : best;
        }

        void writeHit(int id, int[] out) {
            out[0] = id;
            int[] c = centers.get(id);
            if (c != null && out.length > 2) {
                out[1] = c[0];
                out[2] = c[1];
            }
        }

        /**
         * Paints the pixels of one region lying within radius of (cx, cy) (all of them when radius
         * is negative): the colour bitmap's pixel when one is loaded, else rgb made opaque.
         */
        synchronized void fill(int id, int rgb, int cx, int cy, long radius) {
            int[] b = bounds.get(id);
            if (paint == null || paint.isRecycled() || b == null) {
                return;
            }
            int w = b[2] - b[0];
            int h = b[3] - b[1];
            int[] buf = new int[w * h];
            paint.getPixels(buf, 0, w, b[0], b[1], w, h);
            for (int y = b[1]; y < b[3]; y++) {
                for (int x = b[0]; x < b[2]; x++) {
                    if (ids[y * width + x] != id) {
                        continue;
                    }
                    if (radius >= 0 && (long) (x - cx) * (x - cx) + (long) (y - cy) * (y - cy) > radius * radius) {
                        continue;
                    }
                    int color = 0xFF000000 | rgb;
                    if (colored != null) {
                        color = colored[(y * coloredHeight / height) * coloredWidth + x * coloredWidth / width];
                    }
                    buf[(y - b[1]) * w + x - b[0]] = color;
                }
            }
            paint.setPixels(buf, 0, w, b[0], b[1], w, h);
            if (radius < 0) {
                filled.add(id);
                shaded.remove(id);
            }
        }

        /** Lays the shade over an open region, or clears it. */
        synchronized void shade(int id, boolean on) {
            int[] b = bounds.get(id);
            if (paint == null || paint.isRecycled() || b == null || filled.contains(id)) {
                return;
            }
            int w = b[2] - b[0];
            int h = b[3] - b[1];
            int[] buf = new int[w * h];
            paint.getPixels(buf, 0, w, b[0], b[1], w, h);
            for (int y = b[1]; y < b[3]; y++) {
                for (int x = b[0]; x < b[2]; x++) {
                    if (ids[y * width + x] == id) {
                        buf[(y - b[1]) * w + x - b[0]] = on ? shade : 0;
                    }
                }
            }
            paint.setPixels(buf, 0, w, b[0], b[1], w, h);
            if (on) {
                shaded.add(id);
            } else {
                shaded.remove(id);
            }
        }
    }

    private static Engine engine(long handle) {
        Engine e = engines.get(handle);
        if (e == null) {
            throw new IllegalStateException("no engine for handle " + handle);
        }
        return e;
    }

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("noxpbn") is skipped: this shadow does the work.
    }

    /** Creates an engine and returns its handle. */
    @Implementation
    protected long nC() {
        long handle = nextHandle.getAndIncrement();
        engines.put(handle, new Engine());
        return handle;
    }

    /** Drops the engine of the handle. */
    @Implementation
    protected int nD(long nativePtr) {
        engines.remove(nativePtr);
        return 0;
    }

    /** Unpacks the zip at filePath into the directory colorStr; 0 on success. */
    @Implementation
    protected int nEfs(long nativePtr, String filePath, String colorStr, String replaceStr) {
        File dir = new File(colorStr);
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(filePath))) {
            ZipEntry entry;
            int count = 0;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    Files.copy(zip, new File(dir, entry.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    count++;
                }
            }
            return count > 0 ? 0 : -2;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Decodes the file colorStr into replaceStr; the served files are plain, so it is a copy. 0 on success. */
    @Implementation
    protected int nDf(long nativePtr, String colorStr, String replaceStr) {
        try (InputStream in = new FileInputStream(colorStr)) {
            Files.copy(in, new File(replaceStr).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads the region map: each pixel's region id and each region's bounds. maskBmp is not changed. */
    @Implementation
    protected int nIras(long nativePtr, Bitmap renderBmp, Bitmap maskBmp) {
        Engine e = engine(nativePtr);
        int w = renderBmp.getWidth();
        int h = renderBmp.getHeight();
        int[] ids = new int[w * h];
        renderBmp.getPixels(ids, 0, w, 0, 0, w, h);
        synchronized (e) {
            e.bounds.clear();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int id = ids[y * w + x] & 0xFFFFFF;
                    ids[y * w + x] = id;
                    if (id == 0) {
                        continue;
                    }
                    int[] b = e.bounds.get(id);
                    if (b == null) {
                        e.bounds.put(id, new int[]{x, y, x + 1, y + 1});
                    } else {
                        b[0] = Math.min(b[0], x);
                        b[1] = Math.min(b[1], y);
                        b[2] = Math.max(b[2], x + 1);
                        b[3] = Math.max(b[3], y + 1);
                    }
                }
            }
            e.width = w;
            e.height = h;
            e.ids = ids;
        }
        return e.bounds.size();
    }

    /** Takes the bitmap fills are painted into; shadeColor -1 keeps the default shade. */
    @Implementation
    protected int nIeb(long nativePtr, Bitmap alphaBmp, boolean rectDraw, int shadeColor) {
        Engine e = engine(nativePtr);
        e.paint = alphaBmp;
        e.shade = shadeColor == -1 ? DEFAULT_SHADE : shadeColor;
        return 0;
    }

    /** Takes the finished colour picture: fills then copy its pixels instead of a flat colour. */
    @Implementation
    protected int nIcb(long nativePtr, Bitmap bmp) {
        Engine e = engine(nativePtr);
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        e.coloredWidth = bmp.getWidth();
        e.coloredHeight = bmp.getHeight();
        e.colored = pixels;
        return 0;
    }

    /** Reads the colour groups, each entry (group << 16) | region id. */
    @Implementation
    protected int nIbam(long nativePtr, int[] regions, int size) {
        Engine e = engine(nativePtr);
        e.groups.clear();
        for (int i = 0; i < size; i++) {
            e.groups.put(regions[i] & 0xFFFF, regions[i] >>> 16);
        }
        return 0;
    }

    /** Reads the number positions, "id,x,y,size|...". */
    @Implementation
    protected int nIri(long nativePtr, String jpgPath) {
        Engine e = engine(nativePtr);
        e.centers.clear();
        if (jpgPath == null || jpgPath.isEmpty()) {
            return 0;
        }
        for (String item : jpgPath.split("\\|")) {
            String[] parts = item.split(",");
            e.centers.put(Integer.parseInt(parts[0]), new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
        }
        return e.centers.size();
    }

    /** Writes the union of the bounds of the given regions as left, top, right, bottom. */
    @Implementation
    protected int nGfa(long nativePtr, int[] key, int[] r) {
        Engine e = engine(nativePtr);
        int found = 0;
        for (int id : key) {
            int[] b = e.bounds.get(id);
            if (b == null) {
                continue;
            }
            if (found == 0) {
                System.arraycopy(b, 0, r, 0, 4);
            } else {
                r[0] = Math.min(r[0], b[0]);
                r[1] = Math.min(r[1], b[1]);
                r[2] = Math.max(r[2], b[2]);
                r[3] = Math.max(r[3], b[3]);
            }
            found++;
        }
        return found;
    }

    /** Moves the shade from the regions in filterSrc (the old colour) to those in caches (the new one). */
    @Implementation
    protected int nHa(long nativePtr, int[] caches, int size, int[] filterSrc, int filterSize) {
        Engine e = engine(nativePtr);
        for (int i = 0; i < filterSize; i++) {
            e.shade(filterSrc[i], false);
        }
        for (int i = 0; i < size; i++) {
            e.shade(caches[i], true);
        }
        return 0;
    }

    /**
     * Region hit under a brush of count pixels at (cx, cy), preferring the shaded colour:
     * completes[0] tells whether one was hit, filledIds gets its id and number position.
     */
    @Implementation
    protected int nPcbn(long nativePtr, int cx, int cy, float pressure, int size, int finish, boolean[] completes,
                        int[] filledIds, int count) {
        Engine e = engine(nativePtr);
        int id = e.lookup(cx, cy, Math.max(0, count), true);
        completes[0] = id != 0;
        if (id != 0) {
            e.writeHit(id, filledIds);
        }
        return id;
    }

    /** Region at (idx, firstIdx), or the nearest beside a line: out gets its id and number position. */
    @Implementation
    protected boolean nGrn(long nativePtr, int idx, int firstIdx, int[] out) {
        Engine e = engine(nativePtr);
        int id = e.lookup(idx, firstIdx, NEIGHBOR_RADIUS, false);
        if (id == 0) {
            return false;
        }
        e.writeHit(id, out);
        return true;
    }

    /** Fills region idx with colour y (RGB); x is the fill mode. */
    @Implementation
    protected int nFfsc(long nativePtr, int x, int y, int idx) {
        engine(nativePtr).fill(idx, y, 0, 0, -1);
        return 0;
    }

    /**
     * Fills region finishIndex with colour brushSize as a ripple from (x, y): a growing circle per
     * step, cbk told false after each step and true once the region is whole.
     */
    @Implementation
    protected int nFfscr(long nativePtr, int x, int y, int idx, int brushSize, int finishIndex, FillStepCallback cbk) {
        Engine e = engine(nativePtr);
        int[] b = e.bounds.get(finishIndex);
        if (b != null) {
            long dx = Math.max(Math.abs(x - b[0]), Math.abs(b[2] - x));
            long dy = Math.max(Math.abs(y - b[1]), Math.abs(b[3] - y));
            long maxRadius = (long) Math.ceil(Math.sqrt(dx * dx + dy * dy));
            for (int step = 1; step < RIPPLE_STEPS; step++) {
                e.fill(finishIndex, brushSize, x, y, maxRadius * step / RIPPLE_STEPS);
                if (cbk != null) {
                    cbk.callback(false);
                }
            }
            e.fill(finishIndex, brushSize, x, y, -1);
        }
        if (cbk != null) {
            cbk.callback(true);
        }
        return 0;
    }

    /** Fills the regions of a flat (region id, RGB colour) list, as when restoring saved progress. */
    @Implementation
    protected int nPfas(long nativePtr, int[] areas) {
        Engine e = engine(nativePtr);
        for (int i = 0; i + 1 < areas.length; i += 2) {
            e.fill(areas[i], areas[i + 1], 0, 0, -1);
        }
        return 0;
    }

    /** Clears every fill and shade from the paint bitmap. */
    @Implementation
    protected int nCeb(long nativePtr) {
        Engine e = engine(nativePtr);
        synchronized (e) {
            if (e.paint != null && !e.paint.isRecycled()) {
                e.paint.eraseColor(0);
            }
            e.filled.clear();
            e.shaded.clear();
        }
        return 0;
    }
}
