/*
 * Blurs images as a Glide bitmap transformation, parameterised by a downscale factor and a blur
 * radius. Glide matches transformations through equals and hashCode and builds disk cache keys
 * with updateDiskCacheKey, so all three depend on the same scale and radius values.
 */
package app.core

import android.graphics.Bitmap
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class BlurTransformation(
    @FloatRange(from=0.0, to=1.0, fromInclusive = false) private val scale: Float,
    @FloatRange(from=0.0, to=25.0, fromInclusive = false) private val radius: Float
) : BitmapTransformation() {
    /**
     * The class name gives the key a type-specific prefix, so it does not match a different
     * transformation that uses the same float values.
     */
    private val transformId = BlurTransformation::class.java.name
    private val transformIdBytes = transformId.toByteArray(Key.CHARSET)

    /**
     * Instances are equal when scale and radius match, matching hashCode and
     * updateDiskCacheKey.
     */
    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation && other.scale == scale && other.radius == radius
    }

    override fun hashCode(): Int {
        return 31 * (31 * transformId.hashCode() + scale.hashCode()) + radius.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(transformIdBytes)
        // Eight bytes hold two 4-byte floats, scale then radius; for example, 0.5 and 10 always
        // produce the same digest input.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(scale).putFloat(radius).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Blurs a mutable ARGB_8888 copy rather than the bitmap Glide passes in.
        return ImageUtils.fastBlur(toTransform.copy(Bitmap.Config.ARGB_8888, true), scale, radius, true)
    }
}
