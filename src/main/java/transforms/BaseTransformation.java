/*
 * Glide calls the final transform, which settles the target size, fetches the app's BitmapPool and
 * hands both, with the application context, to the subclass's transform. The result is wrapped as
 * a new pooled resource unless the subclass returned the input bitmap.
 */
package transforms;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide bitmap transformation whose subclasses also get the context; an original-size target
 * passes the bitmap's own size.
 */
public abstract class BaseTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // For Target.SIZE_ORIGINAL on a 400x300 bitmap, the subclass gets 400x300; any other size
        // passes as given.
        int width = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int height = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, width, height);
        // The same bitmap returns the original resource unwrapped; a new one goes into a
        // BitmapResource that gives it back to the pool when released.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    /** The canvas bitmap takes the density of the bitmap drawn into it. */
    protected void prepareCanvasBitmap(Bitmap toTransform, Bitmap canvasBitmap) {
        canvasBitmap.setDensity(toTransform.getDensity());
    }

    protected abstract Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                                        @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
