/*
 * Wraps the native library noxpbn behind a Java object that keeps a native handle in nativePtr.
 * The constructor calls create, which stores the long returned by nC, and every later native call
 * except nV gets that handle as its first argument. Each public method except getVersion first
 * checks the volatile released flag and returns early once release or the finalizer has set it,
 * giving -1 or false where a value is expected. setColorRegions and readBounds convert between
 * Java collections or Rect and the flat int arrays the native methods take.
 */
package com.ralrilor.game.pbn.fill;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

public class ColorFiller {
    static {
        // Runs once when the class is initialised, before any instance exists, so the native
        // methods can resolve by the time the constructor first calls nC.
        System.loadLibrary("noxpbn");
    }

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Stays 0 until create stores nC's result; passed unchanged to every native call except nV.
     */
    private long nativePtr = 0;
    /**
     * Volatile so a release on one thread, or on the finalizer thread, is seen by checks on other
     * threads; nothing in this class clears it once it is set.
     */
    private volatile boolean released = false;

    public ColorFiller() {
        create();
    }

    public void reset() {
        if (released) {
            return;
        }
        nCeb(nativePtr);
    }

    public void create() {
        nativePtr = nC();
    }

    /**
     * Returns nDf's result, or -1 once released; unlike fillColor it takes no file path.
     */
    public int applyFill(String colorStr, String replaceStr) {
        if (released) {
            return -1;
        }
        return nDf(nativePtr, colorStr, replaceStr);
    }

    private native long nC();

    private native int nCeb(long nativePtr);

    private native int nD(long nativePtr);

    private native int nDf(long nativePtr, String colorStr, String replaceStr);

    private native int nEfs(long nativePtr, String filePath, String colorStr, String replaceStr);

    private native int nFfsc(long nativePtr, int x, int y, int idx);

    private native int nFfscr(long nativePtr, int x, int y, int idx, int brushSize, int finishIndex,
                              FillStepCallback cbk);

    private native String nGcms(long nativePtr);

    private native int nGfa(long nativePtr, int[] key, int[] r);

    private native boolean nGrn(long nativePtr, int idx, int firstIdx, int[] out);

    private native int nV();

    private native int nHa(long nativePtr, int[] caches, int size, int[] filterSrc, int filterSize);

    private native int nIbam(long nativePtr, int[] regions, int size);

    private native int nIcb(long nativePtr, Bitmap bmp);

    private native int nIcm(long nativePtr, int[] preMatches, int[] validMatches);

    private native int nIeb(long nativePtr, Bitmap alphaBmp, boolean rectDraw, int shadeColor);

    private native int nIras(long nativePtr, Bitmap renderBmp, Bitmap maskBmp);

    private native int nIri(long nativePtr, String jpgPath);

    private native int nPcbn(long nativePtr, int cx, int cy, float pressure, int size, int finish, boolean[] completes, int[] filledIds,
                             int count);

    private native int nPfas(long nativePtr, int[] areas);

    private native int nPfba(long nativePtr);

    private native void nSvc(long nativePtr, float mask_scale, float mask_pattern_scale);

    public void release() {
        if (released) {
            return;
        }
        // Set before calling nD, so a later release or finalize stops at the check instead of
        // passing the same handle to nD again.
        released = true;
        nD(nativePtr);
    }

    public int fillColor(String filePath, String colorStr, String replaceStr) {
        if (released) {
            return -1;
        }
        // Returns nEfs's result for the given file and color strings, or -1 once released.
        return nEfs(nativePtr, filePath, colorStr, replaceStr);
    }

    public void fillAt(int px, int py, int idx) {
        if (released) {
            return;
        }
        nFfsc(nativePtr, px, py, idx);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Mirrors release, so an instance that was never released explicitly still has nD called
        // on its handle when it is finalized.
        if (released) {
            return;
        }
        released = true;
        nD(nativePtr);
    }

    public void fillWithCallback(int px, int py, int idx, int brushSize, int finishIndex, FillStepCallback cbk) {
        if (released) {
            return;
        }
        // cbk is handed to nFfscr along with the brush size and finish index; nothing in this
        // class invokes it itself.
        nFfscr(nativePtr, px, py, idx, brushSize, finishIndex, cbk);
    }

    public void readBounds(int[] key, Rect r) {
        if (released) {
            return;
        }
        // nGfa fills this four-slot array, which is copied out in the order left, top, right,
        // bottom; after release r is left untouched.
        int[] buf = new int[4];
        nGfa(nativePtr, key, buf);
        r.left = buf[0];
        r.top = buf[1];
        r.right = buf[2];
        r.bottom = buf[3];
    }

    public boolean findNeighbor(int targetIdx, int oldIdx, int[] buffer) {
        if (released) {
            return false;
        }
        return nGrn(nativePtr, targetIdx, oldIdx, buffer);
    }

    public int getVersion() {
        // The only method without the released check; nV takes no handle, so it can still be
        // called after release.
        return nV();
    }

    public void mapColors(int[] caches, int size, int[] filterSrc, int from) {
        if (released) {
            return;
        }
        // The last parameter, from, reaches nHa as its filterSize argument.
        nHa(nativePtr, caches, size, filterSrc, from);
    }

    /**
     * Packs each key into the high 16 bits and each of its set values into the low 16 bits.
     */
    public void setColorRegions(SparseArray<HashSet<Integer>> mapColors) {
        if (released) {
            return;
        }
        // For key 3 with set {5, 9} the list gets (3 << 16) | 5 = 196613 and (3 << 16) | 9 =
        // 196617, in HashSet iteration order. Both halves are masked to 16 bits, so key 0x12345
        // packs the same as key 0x2345. A null element in a set throws NullPointerException when
        // unboxed.
        ArrayList<Integer> tmps = new ArrayList<>();
        int size = mapColors.size();
        for (int i = 0; i < size; i++) {
            int reg_id = mapColors.keyAt(i);
            HashSet<Integer> set = mapColors.valueAt(i);
            int lo = (reg_id & 0xFFFF) << 16;
            for (Integer region : set) {
                tmps.add(lo | (region & 0xFFFF));
            }
        }
        // Copied into a primitive array because nIbam takes int[]; an empty map reaches nIbam as a
        // zero-length array with size 0.
        int[] regions = new int[tmps.size()];
        int count = tmps.size();
        for (int i = 0; i < count; i++) {
            regions[i] = tmps.get(i);
        }
        nIbam(nativePtr, regions, tmps.size());
    }

    public void loadBitmap(Bitmap bmp) {
        if (released) {
            return;
        }
        nIcb(nativePtr, bmp);
    }

    public void loadAlphaBitmap(Bitmap bmp) {
        if (released) {
            return;
        }
        // Changes the caller's bitmap so it reports an alpha channel before the native side
        // receives it; rectDraw is always true and shadeColor always -1 from here.
        bmp.setHasAlpha(true);
        nIeb(nativePtr, bmp, true, -1);
    }

    public void applyMask(Bitmap bmp, Bitmap mask) {
        if (released) {
            return;
        }
        nIras(nativePtr, bmp, mask);
    }

    public void loadPattern(String jpgPath) {
        if (released) {
            return;
        }
        nIri(nativePtr, jpgPath);
    }

    public void fillAreas(int[] areas) {
        if (released) {
            return;
        }
        nPfas(nativePtr, areas);
    }

    public void paintBrush(int cx, int cy, int radius, int finishIndex, boolean[] colors, int[] filters_int,
                           int filters_int_size) {
        if (released) {
            return;
        }
        // Pressure is fixed at 1.0f. radius goes in as the native size, colors as completes, and
        // filters_int as filledIds with filters_int_size as its count.
        nPcbn(nativePtr, cx, cy, 1.0f, radius, finishIndex, colors, filters_int, filters_int_size);
    }
}
