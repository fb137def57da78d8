/*
 * Draws a bitmap cropped to an oval that fills the view less a stroke-width inset. While the view
 * is selected, it also draws a ring in that outer band. The constructor reads the stroke width
 * from styled attribute index 0, falling back to the dp_4 dimension. onSizeChanged turns that
 * width into the inset image rectangle, setBitmapRes supplies the bitmap, and onDraw uses all
 * three but draws nothing until a bitmap has been set.
 */
package com.ralrilor.game.pbn.modules.setting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrilor.game.pbn.R;

public class SelectColorView extends View {

  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  /**
   * Target rectangle for the scaled bitmap, set in onSizeChanged; it stays all zeros until the
   * first size change.
   */
  private final Rect destRect = new Rect();
  private Bitmap bitmap;

  public SelectColorView(Context context) {
    this(context, null);
  }

  public SelectColorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.parseColor("#9B4FE7"));
    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.SelectColorView, defStyleAttr, 0);
    strokePaint.setStrokeWidth(ta.getDimension(0, context.getResources().getDimension(R.dimen.dp_4)));
    ta.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (bitmap != null) {
      float strokeWidth = strokePaint.getStrokeWidth();
      // The offscreen layer keeps the SRC_IN blend below limited to the oval, so whatever is
      // already on the canvas behind the view is not used as the mask.
      int layer = canvas.saveLayer(strokeWidth, strokeWidth, getWidth() - strokeWidth,
          getHeight() - strokeWidth, null);
      canvas.drawOval(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth,
          fillPaint);
      // With SRC_IN the bitmap keeps pixels only where the oval was painted, which crops it to the
      // oval; the mode is cleared right after so the next frame's oval is drawn normally.
      fillPaint.setXfermode(xfermode);
      canvas.drawBitmap(bitmap, null, destRect, fillPaint);
      fillPaint.setXfermode(null);
      canvas.restoreToCount(layer);
      if (isSelected()) {
        // A stroke is centred on its path, so insetting by half the width puts the ring in the
        // outer band: at 100x100 with width 8 the path runs 4..96, the ring covers 0..8 and
        // 92..100, and the image oval sits at 8..92.
        float halfStrokeWidth = strokeWidth / 2f;
        canvas.drawOval(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth,
            getHeight() - halfStrokeWidth, strokePaint);
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Truncated to int for the Rect, so a fractional width such as 10.5 gives a 10 px inset.
    int strokeWidth = (int) strokePaint.getStrokeWidth();
    destRect.left = strokeWidth;
    destRect.top = strokeWidth;
    destRect.right = w - strokeWidth;
    destRect.bottom = h - strokeWidth;
  }

  public void setBitmapRes(int res) {
    // Decodes on the calling thread each time and replaces the previous bitmap.
    bitmap = BitmapFactory.decodeResource(getResources(), res);
    invalidate();
  }
}
