/*
 * Draws a Lottie gradient stroke. The constructor hands each of three keyframe animations (colors,
 * start point, end point) to this content and to the layer. Each draw builds or reuses a linear or
 * radial shader before the base stroke class paints. Shaders are cached by a key made from the
 * animations' progress rounded to a fixed number of steps, so frames that round to the same steps
 * share one shader object. An optional color value callback overrides the keyframed colors
 * whenever a new shader is built.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.BaseStrokeContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

public class GradientStrokeContent extends BaseStrokeContent {
    private static final int SCALE_DIVISOR = 32;
    /**
     * Shader caches keyed by computeCacheKey, one per gradient type; the shown code only adds
     * entries.
     */
    private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
    private final String name;
    private final GradientType gradientType;
    private final boolean hidden;
    /**
     * Number of quantization steps for progress: the value of drawable.r().d() divided by 32,
     * truncated toward zero, so 330 gives 10. With zero steps every progress rounds to 0, every
     * key is 17, and one shader is reused for the whole animation.
     */
    private final int steps;
    private final RectF bounds = new RectF();
    @Nullable
    private CallbackKeyframeAnimation colorCallback;
    private final BaseKeyframeAnimation<GradientColors, GradientColors> colorKeyframes;
    private final BaseKeyframeAnimation<PointF, PointF> startKeyframes;
    private final BaseKeyframeAnimation<PointF, PointF> endKeyframes;

    public GradientStrokeContent(LottieDrawable drawable, BaseLayer layer, GradientStroke stroke) {
        super(drawable, layer, stroke.b().a(), stroke.g().a(), stroke.i(), stroke.k(), stroke.m(), stroke.h(), stroke.c());
        this.name = stroke.j();
        this.gradientType = stroke.f();
        this.hidden = stroke.n();
        this.steps = (int)(drawable.r().d() / 32.0F);
        BaseKeyframeAnimation<GradientColors, GradientColors> colorAnimation = stroke.e().a();
        this.colorKeyframes = colorAnimation;
        colorAnimation.a(this);
        layer.f(colorAnimation);
        BaseKeyframeAnimation<PointF, PointF> pointAnimation = stroke.l().a();
        this.startKeyframes = pointAnimation;
        pointAnimation.a(this);
        layer.f(pointAnimation);
        pointAnimation = stroke.d().a();
        this.endKeyframes = pointAnimation;
        pointAnimation.a(this);
        layer.f(pointAnimation);
    }

    /**
     * With a color callback set, its values replace the keyframe colors. A same-length input array
     * is overwritten in place; otherwise a new array of the callback's length is returned, so
     * three colors and two callback values give a new two-element array. Without a callback the
     * input array comes back untouched.
     */
    private int[] resolveColors(int[] colors) {
        CallbackKeyframeAnimation callback = this.colorCallback;
        if (callback != null) {
            Integer[] values = (Integer[])callback.h();
            if (colors.length == values.length) {
                int index = 0;
                while (index < colors.length) {
                    colors[index] = values[index].intValue();
                    index = index + 1;
                }
            } else {
                int[] resized = new int[values.length];
                int index = 0;
                while (index < values.length) {
                    resized[index] = values[index].intValue();
                    index = index + 1;
                }
                colors = resized;
            }
        }
        return colors;
    }

    // Combines the quantized animation progresses into a key for the gradient caches
    private int computeCacheKey() {
        // 527 is 17 times 31, so each nonzero progress multiplies the running value by 31 and by
        // that progress, while a zero progress leaves it unchanged. With steps 10, start 0.2, end
        // 0.3 and color 0 round to 2, 3 and 0, giving 17*31*2 = 1054, then 1054*31*3 = 98022.
        int hash = 17;
        int startProgress = Math.round(this.startKeyframes.f() * (float)this.steps);
        int endProgress = Math.round(this.endKeyframes.f() * (float)this.steps);
        int colorProgress = Math.round(this.colorKeyframes.f() * (float)this.steps);
        if (startProgress != 0) {
            hash = 527 * startProgress;
        }
        if (endProgress != 0) {
            hash = hash * 31 * endProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    /**
     * Returns the cached shader for the current key. On a miss it builds a linear gradient from
     * the start point to the end point, using callback-resolved colors and the keyframe positions,
     * and stores it under that key. CLAMP extends the edge colors beyond the two points.
     */
    private LinearGradient createLinearGradient() {
        LinearGradient gradient = null;
        int key = this.computeCacheKey();
        LongSparseArray<LinearGradient> lc = this.linearCache;
        LinearGradient lg = lc.get(key);
        if (lg != null) {
            gradient = lg;
        } else {
            PointF startPoint = (PointF)this.startKeyframes.h();
            PointF endPoint = (PointF)this.endKeyframes.h();
            GradientColors gradientColor = (GradientColors)this.colorKeyframes.h();
            int[] colors = this.resolveColors(gradientColor.getColors());
            float[] positions = gradientColor.getPositions();
            LinearGradient created = new LinearGradient(
                startPoint.x,
                startPoint.y,
                endPoint.x,
                endPoint.y,
                colors,
                positions,
                Shader.TileMode.CLAMP
            );
            this.linearCache.put((long)key, created);
            gradient = created;
        }
        return gradient;
    }

    /**
     * Uses the same lookup-or-build flow as createLinearGradient, but with a clamped radial shader
     * and a separate cache, so a linear and a radial shader can share one key.
     */
    private RadialGradient createRadialGradient() {
        RadialGradient gradient = null;
        int key = this.computeCacheKey();
        LongSparseArray<RadialGradient> rc = this.radialCache;
        RadialGradient rg = rc.get((long)key);
        if (rg != null) {
            gradient = rg;
        } else {
            PointF startPoint = (PointF)this.startKeyframes.h();
            PointF endPoint = (PointF)this.endKeyframes.h();
            GradientColors gradientColor = (GradientColors)this.colorKeyframes.h();
            int[] colors = this.resolveColors(gradientColor.getColors());
            float[] positions = gradientColor.getPositions();
            float sx = startPoint.x;
            float sy = startPoint.y;
            // The gradient is centered on the start point, and its radius is the distance from
            // start to end: (0,0) to (3,4) gives 5. A zero distance gives the smallest positive float.
            RadialGradient created = new RadialGradient(
                sx,
                sy,
                (float)Math.max(Math.hypot(
                    endPoint.x - sx,
                    endPoint.y - sy
                ), Float.MIN_VALUE),
                colors,
                positions,
                Shader.TileMode.CLAMP
            );
            this.radialCache.put((long)key, created);
            gradient = created;
        }
        return gradient;
    }

    /**
     * After the base class handles the property, a gradient color callback replaces any earlier
     * one. The previous wrapper goes to f.z; then either a null callback clears the field, or a
     * new CallbackKeyframeAnimation wraps the callback and goes to f.f. Already cached shaders
     * keep the colors they were built with, because only cache misses call resolveColors.
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == AnimationProperties.GRADIENT_COLOR) {
            CallbackKeyframeAnimation previous = this.colorCallback;
            if (previous != null) {
                f.z(previous);
            }
            if (callback == null) {
                this.colorCallback = null;
            } else {
                CallbackKeyframeAnimation animation = new CallbackKeyframeAnimation<>(callback);
                this.colorCallback = animation;
                animation.a(this);
                f.f(this.colorCallback);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Shader shader = null;
        // A hidden stroke draws nothing, not even the base stroke. Otherwise LINEAR selects the
        // linear shader and every other gradient type selects the radial one.
        if (!this.hidden) {
            this.getBounds(this.bounds, parentMatrix, false);
            if (this.gradientType == GradientType.LINEAR) {
                shader = this.createLinearGradient();
            } else {
                shader = this.createRadialGradient();
            }

            // Cached shaders are reused across frames, so the local matrix must be reset to the
            // current parentMatrix on every draw.
            shader.setLocalMatrix(parentMatrix);
            this.i.setShader(shader);
            super.draw(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
