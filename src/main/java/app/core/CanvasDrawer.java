/*
 * Callback that draws into a Canvas, given bounds and a transform matrix.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasDrawer {
    void draw(Canvas canvas, RectF bounds, Matrix matrix);
}
