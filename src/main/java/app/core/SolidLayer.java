/*
 * Lottie layer that fills a four-cornered shape spanning from the origin to (layer.o(), layer.n())
 * with the color int from layer.m(). Bounds are that rectangle mapped through m. Drawing scales
 * the color's alpha by the parent alpha and by the value from v.h(), then fills the corners mapped
 * through parentMatrix. addValueCallback can attach a color-filter animation.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class SolidLayer extends com.airbnb.lottie.model.layer.a_2 {
  private final RectF rect = new RectF();
  private final Paint paint = new LottiePaint();
  private final float[] points = new float[8];
  private final Path path = new Path();
  private final com.airbnb.lottie.model.layer.c_2 layer;
  @Nullable private com.airbnb.lottie.animation.keyframe.a_2<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidLayer(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.c_2 layer) {
    super(lottieDrawable, layer);
    this.layer = layer;
    // Alpha starts at 0, and q sets the real alpha on every draw.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layer.m());
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
    super.addValueCallback(property, callback);
    // Only LottieProperty.C changes colorFilterAnimation, and a null callback clears it.
    if (property == LottieProperty.C) {
      // Update the color filter.
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ColorValueCallback<>(callback);
      }
    }
  }

  @Override
  public void b(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.b(outBounds, parentMatrix, applyParents);

    rect.set(0, 0, layer.o(), layer.n());
    // The super call's outBounds is replaced by the local rectangle mapped through m.
    m.mapRect(rect);

    outBounds.set(rect);
  }

  @Override
  public void q(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int opacity = Color.alpha(layer.m());
    // A color with zero alpha draws nothing and skips the path work.
    if (opacity == 0) {
      return;
    }
    // Example: color alpha 255, parentAlpha 255 and a value of 50 from v.h() give 1 * (1 * 50 /
    // 100) * 255 = 127.5, truncated to 127. When v.h() is null, 100 is used, so only the color and
    // parent alpha count.
    opacity = (int) (parentAlpha / 255f
            * (opacity / 255f * (v.h() == null ? 100 : (Integer) v.h().h()) / 100f) * 255f);

    paint.setAlpha(opacity);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.h());
    }
    // Scaling can still bring opacity to 0, for example with parentAlpha 0, and then no path is
    // drawn.
    if (opacity > 0) {
      // The corners are listed in order around the rectangle and mapped through parentMatrix, so
      // the path is already in canvas coordinates and is drawn without a canvas transform.
      points[0] = 0;
      points[1] = 0;
      points[2] = layer.o();
      points[3] = 0;
      points[4] = layer.o();
      points[5] = layer.n();
      points[6] = 0;
      points[7] = layer.n();
      parentMatrix.mapPoints(points);
      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }
}
