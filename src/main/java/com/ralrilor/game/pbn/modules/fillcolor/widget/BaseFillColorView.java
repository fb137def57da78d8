package com.ralrilor.game.pbn.modules.fillcolor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.ralrilor.game.pbn.fill.ColorFiller;
import com.ralrilor.game.pbn.widget.subscaleview.SubsamplingScaleImageView;

import java.util.HashSet;

import app.core.AreaNumber;
import app.core.ColorRegion;
import app.core.FillColorInfo;

/**
 * Holds the fill state copied out of a FillColorInfo for subclasses to draw from.
 */
public class BaseFillColorView extends SubsamplingScaleImageView {

    public FillColorInfo fillInfo;

    public Bitmap editBitmap;

    public Bitmap originBitmap;

    public int[] colorValues;

    public ColorFiller colorFiller;

    public SparseArray<AreaNumber> sectionMap;

    public ColorRegion[] regions;

    public HashSet<Integer> selectedColorIds;

    public int selectedColor = -1;

    public ColorFiller getColorFiller() {
        return colorFiller;
    }

    public BaseFillColorView(Context context) {
        super(context);
    }

    public BaseFillColorView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Returns null until setFillColorInfo has been given a non-null info.
     */
    public Bitmap getColoredBitmap() {
        if (fillInfo == null) {
            return null;
        }
        return fillInfo.coloredBitmap;
    }

    public Bitmap getEditBitmap() {
        return editBitmap;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    @Override
    public float getWholeRatio() {
        return fillInfo.wholeRatio;
    }

    public void resetFill() {
        colorFiller.reset();
    }

    /**
     * Regions are searched only while there is no colored bitmap. The matching region's colorHex
     * loses its first three characters, and the rest is parsed as hex. When nothing matches, the
     * result is 0xFFFFFF = 16777215, with no alpha bits set.
     */
    public int getColorForRegion(int region) {
        if (regions != null && regions.length > 0 && fillInfo.coloredBitmap == null) {
            for (ColorRegion colorRegion : regions) {
                if (colorRegion.areas.contains(region)) {
                    return Integer.parseInt(colorRegion.colorHex.substring(3), 16);
                }
            }
        }
        return Integer.parseInt("FFFFFF", 16);
    }

    /**
     * A null info is ignored, and the previous state is kept. Every field is replaced together, so
     * they always come from the same info.
     */
    public void setFillColorInfo(FillColorInfo colorInfo) {
        if (colorInfo != null) {
            colorValues = colorInfo.colorValues;
            colorFiller = colorInfo.colorFiller;
            originBitmap = colorInfo.originBitmap;
            editBitmap = colorInfo.editBitmap;
            regions = colorInfo.regions;
            sectionMap = colorInfo.sectionMap;
            selectedColorIds = colorInfo.selectedColorIds;
            selectedColor = colorInfo.selectedColor;
            fillInfo = colorInfo;
        }
    }

}
