/*
 * Text view that can paint its text with a diagonal two-color linear gradient. setGradientColors
 * stores the colors, turns the gradient on and builds the shader. onSizeChanged rebuilds the
 * shader while the gradient is on. onDraw then draws the text itself, centered from its measured
 * bounds, instead of using normal text layout. Calling setTextColor turns the gradient off and
 * restores normal drawing.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends androidx.appcompat.widget.AppCompatTextView {

    private int viewWidth;
    private int viewHeight;
    private LinearGradient gradient;
    private final Rect textBounds = new Rect();
    /**
     * Start and end colors are passed to LinearGradient as-is, with evenly spaced stops.
     */
    private final int[] gradientColors = new int[2];
    private Boolean gradientEnabled = false;

    public GradientTextView(@NonNull Context context) {
        this(context, null);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int startColor, int endColor) {
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
        gradientEnabled = true;
        // When this is called before layout, the width and height may still be 0; the shader is
        // built again once onSizeChanged runs.
        updateGradient(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        if (gradientEnabled) {
            // Only the plain string is drawn, so spans, gravity, padding and multi-line layout do
            // not apply while the gradient is on.
            String text = getText().toString();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            paint.setShader(gradient);
            // The text is centered from its ink bounds: with a view 200 wide and text 80 wide, x
            // is 60. The y value puts the baseline half the text height below the middle.
            canvas.drawText(text, viewWidth / 2f - textBounds.width() / 2f,
                    viewHeight / 2f + textBounds.height() / 2f, paint);
        } else {
            paint.setShader(null);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size and shader are refreshed here while the gradient is enabled, and also by
        // setGradientColors. The gradient runs from the top-left to the bottom-right corner.
        if (gradientEnabled) {
            updateGradient(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private void updateGradient(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        gradient = new LinearGradient(
                0, 0, viewWidth, viewHeight, gradientColors, null, Shader.TileMode.CLAMP
        );
    }

    @Override
    public void setTextColor(int color) {
        // Setting a solid color disables the gradient, and onDraw then clears the shader from the
        // shared paint.
        gradientEnabled = false;
        super.setTextColor(color);
    }
}
