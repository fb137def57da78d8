/*
 * Sets up Glide for the whole app. It caps the memory cache and the bitmap pool at the same byte
 * limit, and by default decodes images as RGB_565 without hardware bitmaps.
 */
package com.ralrilor.game.pbn.common.imgloader

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide框架初始化配置类
 */
@GlideModule
class MyGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // This is 50 * 1024 * 1024 = 52,428,800 bytes as a Long. The same value is used as the
        // limit for both caches below.
        val maxMemory = 50 * 1024 * 1024.toLong()//内存缓存的最大值
        //配置内存缓存大小
        builder.setMemoryCache(LruResourceCache(maxMemory))
        //配置BitmapPool缓存大小
        builder.setBitmapPool(LruBitmapPool(maxMemory))

        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565) //使用RGB_565表示一张图片则会比默认的ARGB_8888少用一半内存，但这种模式不支持透明度
                .disallowHardwareConfig())  //强制不使用硬件位图
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false//不解析AndroidManifest.xml文件中组件的元数据信息
    }
}
