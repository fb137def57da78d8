/*
 * Glide bitmap transformation that scales the source until it covers the target size and crops
 * whatever overflows. The result is always centred horizontally and aligned vertically according
 * to CropType. transform draws onto a bitmap taken from the pool. equals, hashCode and the disk
 * cache key are all built from width, height and cropType, so transformations with the same
 * settings share cache entries.
 */
package com.ralrilor.game.pbn.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import transforms.BaseTransformation;

public class CropTransformation extends BaseTransformation {
    /**
     * Version suffix of the disk cache key.
     */
    private static final int VERSION = 1;
    /**
     * Changing VERSION changes every disk cache key built from ID, so entries written under the
     * old value are no longer matched.
     */
    private static final String ID = "com.wallpaper.background.hd.common.glide.RoundedCornersTransformation." + VERSION;

    public enum CropType {
        TOP,
        CENTER,
        BOTTOM;
    }

    private int width;
    private int height;
    private CropType cropType = CropType.CENTER;

    public CropTransformation(int width, int height) {
        this(width, height, CropType.CENTER);
    }

    public CropTransformation(int width, int height, CropType cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                              int outHeight) {
        // A width or height of zero falls back to the source's size, so CropTransformation(0, 0)
        // returns a bitmap the same size as the source.
        final int w = width == 0 ? toTransform.getWidth() : width;
        final int h = height == 0 ? toTransform.getHeight() : height;
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // Taking the larger ratio makes the image cover the target in both directions. For
        // example, a 400x300 source into 200x200 gives ratios 0.5 and 0.667, so the scale is
        // 0.667, the scaled size is 266.7x200, and left is -33.3, trimming about 33 px from each
        // side.
        final float scale = Math.max((float) w / toTransform.getWidth(),
                (float) h / toTransform.getHeight());
        final float scaledWidth = scale * toTransform.getWidth();
        final float scaledHeight = scale * toTransform.getHeight();
        final float left = (w - scaledWidth) / 2;
        // For a 100x200 source into 100x100, the scale is 1 and scaledHeight is 200. top is then 0
        // for TOP, -50 for CENTER and -100 for BOTTOM, which shows the lower half.
        final float top = getOffset(scaledHeight, h);
        final RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        prepareCanvasBitmap(toTransform, bitmap);
        final Canvas canvas = new Canvas(bitmap);
        // A null source rect draws the whole bitmap into targetRect; anything outside the w by h
        // canvas is clipped away.
        canvas.drawBitmap(toTransform, null, targetRect, null);
        return bitmap;
    }

    private float getOffset(float scaledHeight, int height) {
        switch (cropType) {
            case CENTER:
                return (height - scaledHeight) / 2;
            case BOTTOM:
                return height - scaledHeight;
        }
        // TOP reaches here, so the top edge of the scaled image lines up with the top of the
        // bitmap.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof CropTransformation) {
            CropTransformation other = (CropTransformation) object;
            return other.width == width
                    && other.height == height && other.cropType == cropType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal instances always give the same hash.
        return 1376962462 + width * 100000 + height * 1000 + cropType.ordinal() * 10;
    }

    @Override
    public String toString() {
        return "CropTransformation(width=" + width + ", height=" + height + ", cropType=" + cropType + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fields are appended with no separator; for example width 200, height 100 and CENTER
        // add "200100CENTER" after ID.
        messageDigest.update((ID + width + height + cropType).getBytes(Key.CHARSET));
    }
}
