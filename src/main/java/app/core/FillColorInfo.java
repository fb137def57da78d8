package app.core;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ralrilor.game.pbn.fill.ColorFiller;
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Everything loaded for colouring one picture: file paths, bitmaps, the colour regions and the
 * cells painted so far.
 */
public class FillColorInfo {
    public String originPath;

    public String coloredPath;

    public String finishedImagePath;

    public Bitmap originBitmap;

    public Bitmap coloredBitmap;

    public Bitmap paintBitmap;

    public ColorFiller colorFiller;

    public float scale = 1f;

    public SparseArray<AreaNumber> areaNumberSparseArray;

    public ColorRegion[] planItems;

    public int totalAreaCount;

    public int planCount;

    public int[] defaultRegions = new int[0];

    public ArrayList<Integer> planAllIds = new ArrayList<>();

    public HashSet<Integer> coloredRecordList = new HashSet<>();

    public ColorRecord colorRecord;

    /** Painted cells in percent of all cells, 0 while the total is unknown. */
    public int coloredProgress() {
        if (totalAreaCount <= 0) {
            return 0;
        }
        return coloredRecordList.size() * 100 / totalAreaCount;
    }
}
