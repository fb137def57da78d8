/*
 * Custom on/off switch drawn on a canvas, with an optional mode that shows background resources
 * instead. In drawn mode, progress runs from 0 to 1 and sets the thumb position and the width of
 * the checked fill. While progress has not reached the target state, each onDraw moves it by speed
 * and calls invalidate, which produces the animation frame by frame. applyChecked sets the state;
 * setChecked and toggle go through it and keep the current animate flag. The colors and resource
 * ids come from styled attributes and defaults.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.ralrilor.game.pbn.R;

public class SwitchView extends View implements Checkable {

    private int viewWidth;
    private int viewHeight;
    private int cornerRadius;
    /**
     * This is the horizontal distance the thumb center moves between the off and on positions.
     * Like the other geometry fields, it is computed once during the first draw.
     */
    private float travelDistance;
    private float thumbRadius;

    private boolean checked;
    private int checkedBgResId;
    private int uncheckedBgResId;

    private Path trackPath;
    private final Paint bgPaint = new Paint();
    private final Paint checkedPaint = new Paint();
    private final Path checkedPath = new Path();
    private final RectF checkedRect = new RectF();
    private final Paint thumbPaint = new Paint();

    /**
     * When animate is false, onDraw snaps progress straight to 0 or 1.
     */
    private boolean animate;
    private float progress = 0;
    /**
     * This is the progress change per frame; 0.1 takes about ten frames.
     */
    private float speed = 0.1f;

    private int uncheckedTrackColor = 0xffdedede;
    private int checkedTrackColor = 0xffc5dfff;

    private int checkedThumbColor = 0xff1e61d7;
    private int uncheckedThumbColor = 0xffefefef;

    /**
     * The gap between the thumb and the edge of the track; the thumb radius is the corner radius
     * minus this value.
     */
    private int ballPadding;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.SwitchView, defStyleAttr, 0);
            // Attributes are read by index within R.styleable.SwitchView, and each missing
            // attribute keeps its field default.
            checked = typedArray.getBoolean(6, checked);
            checkedBgResId = typedArray.getResourceId(5, checkedBgResId);
            uncheckedBgResId = typedArray.getResourceId(7, uncheckedBgResId);
            ballPadding = typedArray.getDimensionPixelOffset(4, ballPadding);
            uncheckedTrackColor = typedArray.getColor(0, uncheckedTrackColor);
            checkedTrackColor = typedArray.getColor(1, checkedTrackColor);
            checkedThumbColor = typedArray.getColor(2, checkedThumbColor);
            uncheckedThumbColor = typedArray.getColor(3, uncheckedThumbColor);
            typedArray.recycle();
        }

        initPaints(context);
    }

    private void initPaints(Context context) {

        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(1);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(uncheckedTrackColor);

        checkedPaint.setAntiAlias(true);
        checkedPaint.setStrokeWidth(1);
        checkedPaint.setStyle(Paint.Style.FILL);
        checkedPaint.setColor(checkedTrackColor);

        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeWidth(1);
        thumbPaint.setStyle(Paint.Style.FILL);

        // At construction animate is still false, so the initial state is drawn without animation.
        setChecked(checked);
    }

    /**
     * Sets the checked state; when animate is false the switch jumps straight to the new state.
     *
     * @param checked The checked state of the button.
     */
    public void applyChecked(boolean checked, boolean animate) {
        this.animate = animate;
        this.checked = checked;
        // If either background resource id is set, the switch shows background resources and skips
        // all canvas drawing.
        if (checkedBgResId != 0 || uncheckedBgResId != 0) {
            if (checked) {
                setBackgroundResource(checkedBgResId);
            } else {
                setBackgroundResource(uncheckedBgResId);
            }
        } else {
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In background-resource mode, only the background drawn by super is shown.
        if (checkedBgResId != 0 || uncheckedBgResId != 0) {
            return;
        }
        // progress runs from 0 (unchecked) to 1 (checked); the ball is moved by progress * travelDistance.

        if (!animate) {
            if (checked) {
                progress = 1;
            } else {
                progress = 0;
            }
        }
        // The geometry is cached on the first draw and never reset, so later size changes are not
        // reflected. Example: a 100x40 view gives a corner radius of 20, a travel distance of 60,
        // and a thumb radius of 20 minus ballPadding.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        if (cornerRadius == 0) {
            cornerRadius = viewHeight / 2;
        }
        if (travelDistance == 0) {
            travelDistance = viewWidth - 2 * cornerRadius;
        }
        if (trackPath == null) {
            trackPath = new Path();
            trackPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), cornerRadius, cornerRadius, Path.Direction.CW);
        }
        if (thumbRadius == 0) {
            thumbRadius = cornerRadius - ballPadding;
        }
        if (checked) {
            thumbPaint.setColor(checkedThumbColor);
        } else {
            thumbPaint.setColor(uncheckedThumbColor);
        }

        canvas.drawPath(trackPath, bgPaint);

        // Clamping keeps the thumb inside the track even when progress steps slightly past 0 or 1.
        float currentDistance = Math.min(Math.max(travelDistance * progress, 0), travelDistance);

        checkedPath.reset();

        if (progress > 0) {
            // The fill covers the full width once progress reaches 1; otherwise it ends at the
            // ball's right edge.
            if (progress >= 1) {
                checkedRect.set(0, 0, viewWidth, viewHeight);
            } else {
                // The partial fill ends at the thumb's right edge; with corner radius 20, progress
                // 0.5, travel 60 and thumb radius 18, that is 68.
                checkedRect.set(0, 0, cornerRadius + currentDistance + thumbRadius, viewHeight);
            }
            checkedPath.addRoundRect(checkedRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.drawPath(checkedPath, checkedPaint);
        }
        // The thumb center starts one corner radius from the left and sits vertically at the
        // corner radius, which is half the height.
        canvas.drawCircle(Math.max(cornerRadius + currentDistance, cornerRadius), cornerRadius, thumbRadius, thumbPaint);

        //ball animation
        if (checked) {
            // Each frame moves progress one step toward the target and schedules the next draw
            // until the target is passed.
            if (progress < 1.0f) {
                progress += speed;
                invalidate();
            }
        } else {
            if (progress > 0) {
                progress -= speed;
                invalidate();
            }
        }
    }

    public void setBallPadding(int ballPadding) {
        this.ballPadding = ballPadding;
    }

    @Override
    public void setChecked(boolean checked) {
        // The current animate flag is reused; it stays as the last applyChecked call set it.
        applyChecked(checked, animate);
    }

    public void setCheckedBgResId(int checkedBgResId) {
        this.checkedBgResId = checkedBgResId;
    }

    /**
     * speed is set from an int, so only whole steps are possible here; a value of 1 completes the
     * move in one frame.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setUnCheckedBgResId(int uncheckedBgResId) {
        this.uncheckedBgResId = uncheckedBgResId;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
