/*
 * Sizes and draws its dots from count, radius and gap, all readable from XML attributes, and
 * redraws when the count or selection changes. The setters keep the selection in range and, with
 * auto-visibility on, hide the view when there is nothing to page between.
 */
package com.ralrilor.game.pbn.common.pageIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.game.pbn.common.R;

/**
 * A row of dots, one per page, with the selected page's dot in the selected colour.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private boolean autoVisibility = true;
    private final float radius;
    private final float padding;
    private final int selectedColor;
    private final int unselectedColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cmlib_PageIndicatorView);
        // The defaults are a 3 dp radius and a 6 dp gap, converted to pixels with the display
        // density.
        radius = a.getDimension(R.styleable.cmlib_PageIndicatorView_piv_radius, 3 * density);
        padding = a.getDimension(R.styleable.cmlib_PageIndicatorView_piv_padding, 6 * density);
        selectedColor = a.getColor(R.styleable.cmlib_PageIndicatorView_piv_selectedColor, Color.WHITE);
        unselectedColor = a.getColor(R.styleable.cmlib_PageIndicatorView_piv_unselectedColor, Color.GRAY);
        autoVisibility = a.getBoolean(R.styleable.cmlib_PageIndicatorView_piv_autoVisibility, true);
        count = a.getInt(R.styleable.cmlib_PageIndicatorView_piv_count, 0);
        selection = a.getInt(R.styleable.cmlib_PageIndicatorView_piv_select, 0);
        a.recycle();
        updateVisibility();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // A negative count becomes 0, and a selection past the new end moves to the last dot.
        this.count = Math.max(count, 0);
        if (selection >= this.count) selection = Math.max(this.count - 1, 0);
        updateVisibility();
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        // With count 0 the upper bound is -1, so the result is 0; with count 4, 7 becomes 3 and -2
        // becomes 0.
        this.selection = Math.max(0, Math.min(selection, count - 1));
        invalidate();
    }

    /**
     * When on, the view hides itself while there are fewer than two pages.
     */
    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        updateVisibility();
    }

    private void updateVisibility() {
        // INVISIBLE keeps the measured space; with auto-visibility off the current visibility is
        // left as it is.
        if (autoVisibility) setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with radius 3 and gap 6 need 3*6 + 2*6 = 30 px plus padding; 0 dots need
        // only the padding.
        int width = (int) (count * radius * 2 + Math.max(count - 1, 0) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * radius * 2 + Math.max(count - 1, 0) * padding;
        // The row is centred in the full width, ignoring padding, and x starts at the first dot's
        // centre.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + padding;
        }
    }
}
