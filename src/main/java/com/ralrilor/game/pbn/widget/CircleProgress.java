/*
 * Draws a ring-shaped progress indicator on a square view. A full circle in the background color
 * is drawn first, then a rounded arc from the top whose length is percentage times 3.6 degrees.
 * The arc is filled with either a single progress color or a sweep gradient that onSizeChanged
 * builds from the start, optional middle, and end colors. Styled attributes supply the colors, the
 * stroke width (stored as radius), the gradient switch and the direction. The setters only store
 * values, and setPercentage is the one that triggers a redraw.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrilor.game.pbn.R;

public class CircleProgress extends View {
    private int bgColor;
    private int progressColor;
    private int startColor;
    private int midColor;
    private int endColor;

    private float radius;
    private Paint paint;

    private boolean gradientEnabled;
    private SweepGradient sweepGradient;
    private boolean reversed = false;

    private float percentage;

    private RectF arcBounds;

    public CircleProgress(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The view is forced square in onMeasure, so half the width serves as the center on both
        // axes.
        float center = (getWidth() / 2.00f);
        paint.setShader(null);
        // Paint background
        paint.setStrokeWidth(radius);
        paint.setColor(bgColor);
        // The circle's radius is reduced by half the stroke so the stroke stays inside the view; a
        // 100 px view with a 4 px stroke gives a circle radius of 48.
        canvas.drawCircle(center, center, center - radius / 2f, paint);
        // Paint progress
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // Set on every draw from the current size and radius.
        arcBounds.set(
                radius / 2f,
                radius / 2f,
                center * 2 - radius / 2f,
                center * 2 - radius / 2f
        );

        if (gradientEnabled) {
            paint.setShader(sweepGradient);
        } else {
            paint.setColor(progressColor);
        }
        canvas.save();
        // Rotating by -90 degrees around the center moves angle 0 from the 3 o'clock position to
        // 12 o'clock, so the arc starts at the top.
        canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);

        // The start angle is shifted by the angle of half a stroke width on the ring, so the round
        // cap begins at the top and does not overhang it. With a 4 px stroke and center 50, this
        // is asin(2/48), about 2.4 degrees.
        float sweepValue = (float) Math.toDegrees(Math.asin(radius / 2f / (center - radius / 2f)));
        if (reversed) {
            // Reversed mode mirrors the start offset and uses a negative sweep, so the arc grows
            // counterclockwise.
            canvas.drawArc(arcBounds,
                    -sweepValue,
                    -3.6f * percentage,
                    false,
                    paint);
        } else {
            // percentage is on a 0 to 100 scale; a value of 25 sweeps 90 degrees.
            canvas.drawArc(arcBounds,
                    sweepValue,
                    3.6f * percentage,
                    false,
                    paint);

        }

        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is replaced by the measured width, so the ring is always as tall as it is wide.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A midColor of 0 means the attribute was not set, which gives a two-stop gradient. The
        // gradient is rebuilt only on size changes, so color setters called later have no effect
        // on it until the next resize.
        if (midColor == 0) {
            sweepGradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, new int[]{startColor, endColor}, null);
        } else {
            sweepGradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, new int[]{startColor, midColor, endColor}, null);
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public void setGradient(boolean gradient) {
        gradientEnabled = gradient;
    }

    public void setPercentage(float value) {
        percentage = value;
        // Only this setter invalidates; after the other setters, a redraw has to come from
        // elsewhere.
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStartColor(int color) {
        startColor = color;
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index within R.styleable.CircleProgress, so these indices
        // must match the order of that styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.color_F4F0F2));
        progressColor = typedArray.getColor(5, getResources().getColor(R.color.color_EF5C91));
        radius = typedArray.getDimension(6, getResources().getDimension(R.dimen.dp_4));
        gradientEnabled = typedArray.getBoolean(2, false);
        reversed = typedArray.getBoolean(3, false);
        startColor = typedArray.getColor(7, getResources().getColor(R.color.color_EF5C91));
        midColor = typedArray.getColor(4, 0);
        endColor = typedArray.getColor(1, getResources().getColor(R.color.color_F047BF));

        typedArray.recycle();

        // One stroke paint is shared by the background and the arc; onDraw resets its shader and
        // color for each part.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

}
