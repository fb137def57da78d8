/*
 * Draws one line of text centred in the view, then draws it again in the clip colour inside a
 * rectangle covering clipPercent of the width from the left or right edge. The navigator's select,
 * leave and enter calls set that fraction and side. Measuring stores the text bounds that onDraw
 * and the content getters reuse, so the getters only give useful values after a measure pass.
 */
package com.ralrilor.game.pbn.common.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import core.MeasurableTitleView;

/**
 * A title drawn in textColor with the part covered by the current page drawn over in clipColor,
 * so the highlight slides from one title to the next while the pager scrolls.
 */
public class ClipPagerTitleView extends View implements MeasurableTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    private float clipPercent;
    private boolean clipFromRight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        // Text is 14 sp and side padding 10 dp, both scaled from the display metrics.
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public Paint getmPaint() {
        return mPaint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty text, so measuring and drawing never see null.
        this.text = text == null ? "" : text;
        requestLayout();
    }

    public float getTextSize() {
        return mPaint.getTextSize();
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureText();
        int width = textBounds.width() + getPaddingLeft() + getPaddingRight();
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void measureText() {
        mPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The right edge is replaced with left plus the advance width, so the width covers the
        // glyphs' full advance rather than only their inked pixels.
        textBounds.right = textBounds.left + (int) mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - textBounds.width()) / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // FontMetrics top is negative, so this centres the span from top to bottom on the view:
        // with height 40, top -20 and bottom 5 the baseline sits at 27.5.
        float y = (getHeight() - metrics.bottom - metrics.top) / 2f;
        mPaint.setColor(textColor);
        canvas.drawText(text, x, y, mPaint);
        // A deselected title draws only the base colour.
        if (clipPercent <= 0f) {
            return;
        }
        canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (clipFromRight) {
            // Example: width 100 and clipPercent 0.3 clip to x 70 to 100 from the right, or 0 to
            // 30 from the left.
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        } else {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        }
        mPaint.setColor(clipColor);
        canvas.drawText(text, x, y, mPaint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving to the right keeps the right-hand part highlighted as the highlight moves on.
        clipFromRight = leftToRight;
        // With leftToRight true, as CommonNavigator passes, leavePercent 0.25 keeps the right 75%
        // of the leaving title highlighted while the entering title, clipped from the left, shows
        // its left 25%, so the highlight seems to slide right.
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        clipFromRight = !leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        // The content edges centre the measured text box in the view, offset by getLeft and getTop
        // into the parent's coordinates.
        return getLeft() + (getWidth() - textBounds.width()) / 2;
    }

    @Override
    public int getContentTop() {
        return getTop() + (getHeight() - textBounds.height()) / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + (getWidth() + textBounds.width()) / 2;
    }

    @Override
    public int getContentBottom() {
        return getTop() + (getHeight() + textBounds.height()) / 2;
    }
}
