/*
 * Holds the options for one image request and turns them into a Glide RequestBuilder through
 * applyConfig. Callers set the fields first, then call applyConfig with a RequestManager. A null
 * cache, error or placeholder falls back to SharedImageLoader.sharedConfig. Blur and corner
 * settings are added as bitmap transformations after the entries already in transformationList.
 */
package com.ralrilor.game.pbn.common.imgloader

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Size
import app.core.BlurTransformation
import app.core.SharedImageLoader
import app.core.applyPlaceholder
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey

class ImgConfig {
    var imgRes: Any? = null
    var skipMemoryCache = false
    var signatureString = ""
    var overrideSize: Size? = null

    var blurScale = 0f
    var blurRadius = 0f

    var noneError = false
    var error: Any? = null

    var nonePlaceHolders = false
    var placeholder: Any? = null
    var cache: DiskCacheStrategy? = null
    val transformationList = mutableListOf<Transformation<Bitmap>>()

    var leftTopRadius = 0f
    var leftBottomRadius = 0f
    var rightBottomRadius = 0f
    var rightTopRadius = 0f

    var roundRadius = 0

    @SuppressLint("CheckResult")
    fun applyConfig(requestManager: RequestManager): RequestBuilder<Drawable> {
        val builder = requestManager.asDrawable()
        builder.load(imgRes)
        if (skipMemoryCache) {
            builder.skipMemoryCache(true)
        }
        if (!TextUtils.isEmpty(signatureString)) {
            builder.signature(ObjectKey(signatureString))
        }
        // The request's own disk strategy wins. Otherwise the shared config's strategy is used,
        // and DiskCacheStrategy.ALL if that is also null.
        var localCache = cache
        if (localCache == null) {
            localCache = SharedImageLoader.sharedConfig.cache ?: DiskCacheStrategy.ALL
        }
        builder.diskCacheStrategy(localCache)

        // Setting noneError turns off the error image entirely. If it is not set, a null error
        // falls back to the shared one.
        if (!noneError) {
            builder.error(error ?: SharedImageLoader.sharedConfig.error)
        }

        // Placeholders work the same way: nonePlaceHolders skips them, and a null placeholder uses
        // the shared one.
        if (!nonePlaceHolders) {
            builder.applyPlaceholder(
                    placeholder ?: SharedImageLoader.sharedConfig.placeholder
            )
        }

        overrideSize?.let {
            builder.override(it.width, it.height)
        }

        // Working on a copy leaves transformationList unchanged, so calling applyConfig again does
        // not stack a second blur or second corners onto the list.
        val transforms = mutableListOf<Transformation<Bitmap>>()
        for (item in transformationList) {
            transforms.add(item)
        }

        if (blurRadius != 0f) {
            transforms.add(BlurTransformation(blurScale, blurRadius))
        }

        // Any one non-zero corner turns this on. GranularRoundedCorners takes the corners
        // clockwise from top-left, so the fields are reordered here.
        if (leftTopRadius != 0f || leftBottomRadius != 0f || rightBottomRadius != 0f || rightTopRadius != 0f) {
            transforms.add(
                    GranularRoundedCorners(
                            leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius
                    )
            )
        }

        if (roundRadius != 0) {
            transforms.add(RoundedCorners(roundRadius))
        }
        // All transforms are passed in a single call, so they apply in list order: custom ones,
        // then blur, then per-corner rounding, then uniform rounding.
        if (transforms.isNotEmpty()) {
            builder.transform(*transforms.toTypedArray())
        }
        return builder
    }
}
