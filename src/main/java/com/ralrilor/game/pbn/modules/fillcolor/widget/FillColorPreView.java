/*
 * Shows a replay preview of a colouring. Each draw paints editBitmap through the base view's
 * matrix, and the first draw after setReplayPoints tells the ReplayListener that the replay
 * started. A FillColorCallback controller holds the recorded points: setReplayPoints clears and
 * loads it, playReplay calls its onComplete, and recycle clears it. When enabled, a progress
 * border of 0 to 100 is drawn clockwise over the whole canvas. Each quarter of 25 fills one edge
 * in the order top, right, bottom, left.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import app.core.FillColorCallback;
import timber.log.Timber;

public class FillColorPreView extends BaseFillColorView {

    private static final int PROGRESS_MAX = 100;

    private static final int QUARTER = PROGRESS_MAX / 4;

    private boolean replayStarted = false;

    private ReplayListener replayListener;

    private FillColorCallback replayController;

    /**
     * bitmapPaint is created lazily on first draw; borderPaint is built by initPaints in the
     * constructor.
     */
    private Paint bitmapPaint, borderPaint;

    private boolean showProgressBorder = false;

    private int progress;

    public FillColorPreView(Context context) {
        this(context, null);
    }

    public FillColorPreView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    /**
     * Example: progress 60 is above 50 and at most 75, so top and right are 25 each and bottom is
     * 10; the top and right edges are full, the bottom is partly drawn, and the left is skipped.
     * Negative progress meets no drawing condition and leaves no border.
     */
    private void drawBorderProgress(int progress, Canvas canvas) {

        int top = 0;
        int right = 0;
        int bottom = 0;
        int left = 0;

        if (progress <= QUARTER) {
            top = progress;
        } else if (progress <= QUARTER * 2) {
            top = QUARTER;
            right = progress - QUARTER;
        } else if (progress <= QUARTER * 3) {
            top = QUARTER;
            right = QUARTER;
            bottom = progress - QUARTER * 2;
        } else if (progress <= QUARTER * 4) {
            top = QUARTER;
            right = QUARTER;
            bottom = QUARTER;
            left = progress - QUARTER * 3;
        }

        if (progress >= 0) {
            drawTopBorder(top, canvas);
        }

        if (progress >= QUARTER) {
            drawRightBorder(right, canvas);
        }

        if (progress >= QUARTER * 2) {

            drawBottomBorder(bottom, canvas);

        }

        if (progress >= QUARTER * 3) {
            drawLeftBorder(left, canvas);
        }


    }

    private void drawBottomBorder(int param, Canvas canvas) {
        Timber.e("开始绘制底部了=================" + param);
        borderPath.reset();
        float offset = borderPaint.getStrokeWidth() / 2;
        borderPath.moveTo(canvas.getWidth(), canvas.getHeight() - offset);
        // Example: param 10 with width 1000 runs from x=1000 to 40*15 = 600, which is 40% of the
        // edge. Width/QUARTER is float division, so a width of 1010 gives 40.4 px steps.
        borderPath.lineTo((canvas.getWidth() / (float) QUARTER) * Math.abs(param - QUARTER), canvas.getHeight() - offset);
        canvas.drawPath(borderPath, borderPaint);
    }

    /**
     * Runs from the bottom-left corner upward: param 0 ends at the bottom and param 25 ends at y
     * 0, the top.
     */
    private void drawLeftBorder(int param, Canvas canvas) {
        borderPath.reset();
        float offset = borderPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the whole 12 dp line inside the canvas on each edge.
        borderPath.moveTo(offset, canvas.getHeight());
        borderPath.lineTo(offset, (canvas.getHeight() / (float) QUARTER) * Math.abs(param - QUARTER));
        canvas.drawPath(borderPath, borderPaint);
    }

    private void drawRightBorder(int param, Canvas canvas) {
        borderPath.reset();
        float offset = borderPaint.getStrokeWidth() / 2;
        borderPath.moveTo(canvas.getWidth() - offset, 0);
        // Runs down from the top-right corner; param 25 reaches the full canvas height.
        borderPath.lineTo(canvas.getWidth() - offset, (canvas.getHeight() / (float) QUARTER) * param);
        canvas.drawPath(borderPath, borderPaint);
    }

    private void drawTopBorder(int param, Canvas canvas) {
        borderPath.reset();
        float offset = borderPaint.getStrokeWidth() / 2;
        borderPath.moveTo(0, offset);
        // Runs rightward from the top-left corner; param 25 reaches the full width.
        borderPath.lineTo((canvas.getWidth() / (float) QUARTER) * param, offset);
        canvas.drawPath(borderPath, borderPaint);

    }


    /**
     * A single Path is shared by the four edge methods, which is why each one resets it before
     * building its line.
     */
    public Path borderPath = new Path();


    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FFF04775"));
        borderPaint.setAlpha(255);
        borderPaint.setStrokeWidth(SizeUtils.dp2px(12));
        borderPaint.setAntiAlias(true);
        // Round caps make each edge's end look rounded.
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void recycle() {
        super.recycle();
        if (replayController != null) {
            replayController.clear();
        }
    }

    private void drawImage(Canvas canvas, Matrix drawMatrix) {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);
        }
        if (editBitmap != null) {
            canvas.save();
            canvas.drawBitmap(editBitmap, drawMatrix, bitmapPaint);
            canvas.restore();
            // replayStarted is reset only in setReplayPoints, so replayStart fires once per loaded
            // replay and only after editBitmap exists.
            if (!replayStarted && replayListener != null) {
                replayStarted = true;
                replayListener.replayStart();
            }
        }
    }

    @Override
    public void onDrawImage(Canvas canvas, RectF adjustedSrcRect, Matrix drawMatrix) {
        drawImage(canvas, drawMatrix);
    }

    @Override
    public void onDrawRegionLines(Canvas canvas, Matrix drawMatrix, Paint regionLinePaint) {

    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }

    @Override
    public float getImageScale() {
        // Fixed at 3.5 rather than the superclass's maximum scale that the base class returns.
        return 3.5F;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
    }

    @Override
    public int getPaddingLeft() {
        // Left and right padding are fixed at 30 dp, whatever padding is set in layout XML.
        return SizeUtils.dp2px(30);
    }

    @Override
    public int getPaddingRight() {
        return SizeUtils.dp2px(30);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The border is drawn after the whole base draw, so it sits on top of the image.
        // setProgress does not invalidate, so a new value shows only on the next redraw.
        super.onDraw(canvas);
        if (showProgressBorder) {
            Timber.d("当前的进度：" + progress);
            drawBorderProgress(progress, canvas);
        }
    }

    /**
     * clear() is called on the incoming controller before it loads the points.
     */
    public void setReplayPoints(List<Integer> replayPoints, FillColorCallback controller) {
        // The listener is not passed to the new controller here, so call setReplayListener after
        // this to make the controller receive it.
        if (controller != null) {
            controller.clear();
        }
        replayStarted = false;
        replayController = controller;
        if (controller != null) {
            controller.setRecordList(replayPoints);
        }
    }

    public void setProgress(int currentProgress) {
        this.progress = currentProgress;
    }

    public void setReplayListener(ReplayListener listener) {
        this.replayListener = listener;
        if (replayController != null) {
            replayController.setReplayListener(listener);
        }
    }

    public void setShowProgressBorder(boolean showBorder) {
        // Invalidates only on a real change, so repeated calls with the same value cost nothing.
        if (this.showProgressBorder != showBorder) {
            this.showProgressBorder = showBorder;
            invalidate();
        }
    }

    public void playReplay() {
        if (replayController != null) {
            replayController.onComplete();
        }
    }

    public interface ReplayListener {

        void onDrawFrame(int pixelCount, boolean isFirst, Bitmap originBitmap, int actualSize);

        void replayStart();

        void replayEnd();

        void onException(Throwable t2);

    }

}
