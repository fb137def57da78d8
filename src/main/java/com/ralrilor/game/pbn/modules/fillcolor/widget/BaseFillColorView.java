/*
 * Base view for the colouring screen, built on the subsampling image view that pans, zooms and
 * draws the line image. setFillColorInfo copies the parts of a FillColorInfo into public fields
 * that subclasses read. Each draw rebuilds viewMatrix and contentRect, then calls empty hooks in a
 * fixed order. drawBackgroundAndColored runs under the superclass image; onDrawImage,
 * onDrawRegionLines and drawNumbers run over it. Touches feed a gesture detector that routes taps
 * and long presses to hooks, while down, up and cancel reach their own hooks before the superclass
 * handles pan and zoom.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrilor.game.pbn.fill.ColorFiller;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.HashSet;

import app.core.AreaNumber;
import app.core.ColorRegion;
import app.core.FillColorInfo;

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

    /**
     * Maps the fill bitmap (source coordinates times getWholeRatio()) to view coordinates; set
     * before each draw.
     */
    public final Matrix viewMatrix = new Matrix();

    /** The fill bitmap's bounds, in its own coordinates. */
    public final RectF contentRect = new RectF();

    public OnTouchStateChangedListener touchStateListener;

    /**
     * The same Paint goes to both onDrawRegionLines and drawNumbers, so settings one hook changes
     * carry into the other.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Field initialisers run after the superclass constructor, so getContext() already returns the
     * view's context here.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onTapArea(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPressArea(e);
        }
    });

    public ColorFiller getColorFiller() {
        return colorFiller;
    }

    public BaseFillColorView(Context context) {
        super(context);
    }

    public BaseFillColorView(Context context, AttributeSet attr) {
        super(context, attr);
    }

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

    public float getWholeRatio() {
        // A missing FillColorInfo or a non-positive scale falls back to 1, so the matrix in onDraw
        // never divides by zero.
        return fillInfo == null || fillInfo.scale <= 0 ? 1f : fillInfo.scale;
    }

    public float getImageScale() {
        return getMaxScale();
    }

    public void setOnTouchStateChangedListener(OnTouchStateChangedListener listener) {
        touchStateListener = listener;
    }

    public void release() {
        recycle();
    }

    /** Draws the layers under the line image (shade background, coloured cells). */
    public void drawBackgroundAndColored(Canvas canvas, RectF bounds, Matrix matrix) {
    }

    /** Draws over the line image. */
    public void onDrawImage(Canvas canvas, RectF adjustedSrcRect, Matrix drawMatrix) {
    }

    public void onDrawRegionLines(Canvas canvas, Matrix drawMatrix, Paint regionLinePaint) {
    }

    public void drawNumbers(Canvas canvas, Matrix windowM, Paint paint) {
    }

    public void onTapArea(MotionEvent e) {
    }

    public void onLongPressArea(MotionEvent e) {
    }

    public void onTouchDown(MotionEvent event) {
    }

    public void onTouchUp(MotionEvent event) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the image is ready the hooks are skipped, but the superclass still draws.
        boolean ready = isReady();
        if (ready) {
            float ratio = getWholeRatio();
            PointF origin = sourceToViewCoord(0, 0);
            // Example: with fillInfo.scale 2, a view scale of 0.5 gives 0.25. A fill-bitmap point
            // x then lands at origin.x + x*0.25, the same spot as source point x/2 at scale 0.5,
            // and a 1000 px source width gives a 2000 px contentRect.
            float scale = getScale() / ratio;
            viewMatrix.setScale(scale, scale);
            viewMatrix.postTranslate(origin.x, origin.y);
            contentRect.set(0, 0, getSWidth() * ratio, getSHeight() * ratio);
            drawBackgroundAndColored(canvas, contentRect, viewMatrix);
        }
        super.onDraw(canvas);
        if (ready) {
            onDrawImage(canvas, contentRect, viewMatrix);
            onDrawRegionLines(canvas, viewMatrix, linePaint);
            drawNumbers(canvas, viewMatrix, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The detector sees every event first, even when the hooks below also act on it; the
        // result from super still decides whether the event is consumed.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchDown(event);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchUp(event);
            if (touchStateListener != null) {
                touchStateListener.onTouchUp();
            }
        }
        return super.onTouchEvent(event);
    }

    public void resetFill() {
        colorFiller.reset();
    }

    public int getColorForRegion(int region) {
        // Region colours are used only while fillInfo has no coloured bitmap; fillInfo and regions
        // are assigned together in setFillColorInfo. The first region whose cellIds hold the id
        // wins.
        if (regions != null && regions.length > 0 && fillInfo.coloredBitmap == null) {
            for (ColorRegion colorRegion : regions) {
                if (colorRegion.cellIds.contains(region)) {
                    // Drops the first three characters and reads the rest as hex. For example,
                    // "#FF112233" becomes "112233", which is 0x112233, an RGB value with no alpha.
                    return Integer.parseInt(colorRegion.colorHex.substring(3), 16);
                }
            }
        }
        // No match yields 0xFFFFFF, white without alpha, in the same form as a region colour.
        return Integer.parseInt("FFFFFF", 16);
    }

    public void setFillColorInfo(FillColorInfo colorInfo) {
        // A null info is ignored, so every field keeps whatever the previous call stored.
        if (colorInfo != null) {
            colorValues = colorInfo.defaultRegions;
            colorFiller = colorInfo.colorFiller;
            originBitmap = colorInfo.originBitmap;
            editBitmap = colorInfo.paintBitmap;
            regions = colorInfo.planItems;
            sectionMap = colorInfo.areaNumberSparseArray;
            selectedColorIds = colorInfo.coloredRecordList;
            selectedColor = colorInfo.planCount;
            fillInfo = colorInfo;
        }
    }

    public interface OnTouchStateChangedListener {
        void onTouchUp();

        void onLongPress();
    }

}
