/*
 * Banner adapter that shows one image per TrackSourceHolder, keyed by its source name. onBindView
 * first looks in a three-entry LruCache. On a hit it shows the bitmap at once. On a miss it starts
 * a top-cropped load whose callbacks act only while the view's tag still holds the same source
 * name, and a successful load fills the cache. onViewRecycled clears the image so a reused view
 * starts blank.
 */
package com.ralrilor.game.pbn.modules.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.core.loadImageWithCallbacks
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.imgloader.CropTransformation
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(val context: Context, data: List<TrackSourceHolder>) :
    BannerAdapter<TrackSourceHolder, HomeBannerAdapter.BannerViewHolder>(data) {

    /**
     * The cache is built on first access. sizeOf is not overridden, so the limit of 3 counts
     * entries and ignores bitmap size. The least recently used entry is evicted first.
     */
    private val cacheLazy = lazy {
        LruCache<String, Bitmap>(3)
    }

    /**
     * Keeps the first bitmap stored for a URL. The lookup also marks that entry as recently used.
     */
    private fun cacheBitmapIfAbsent(url: String, bitmap: Bitmap) {
        if (getCachedBitmap(url) == null) {
            cache.put(url, bitmap)
        }
    }

    private val cache by cacheLazy
    private fun getCachedBitmap(url: String): Bitmap? = cache.get(url)

    override fun onBindView(
        holder: BannerViewHolder?,
        data: TrackSourceHolder,
        position: Int,
        size: Int
    ) {
        val sourceName = data.getSourceName()
        // A cache hit updates the tag, shows the bitmap at once and skips the loader.
        val cachedBitmap = getCachedBitmap(sourceName)
        if (cachedBitmap != null) {
            holder?.imageView?.tag = sourceName
            holder?.imageView?.setImageBitmap(cachedBitmap)
            return
        }
        // The tag records which source this view now expects. A rebind changes it, so late
        // callbacks for an earlier item are ignored.
        holder?.imageView?.tag = sourceName
        if (holder != null) {
            holder.imageView.loadImageWithCallbacks({
                imgRes = sourceName
                // Reuse of decoded images then depends on this adapter's own LruCache.
                skipMemoryCache = true
                placeholder = R.mipmap.ic_banner_place
                error = R.mipmap.ic_banner_error
                // Crops to the view's size at bind time, keeping the top.
                transformationList.add(
                    CropTransformation(
                        holder.imageView.width,
                        holder.imageView.height,
                        CropTransformation.CropType.TOP
                    )
                )
            }, {
                // This tag check is repeated in every callback so that a late result never
                // overwrites a view that has moved to another banner.
                if (holder.imageView.tag == sourceName) {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_error)
                }
            }, {
                if (holder.imageView.tag == sourceName) {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_place)
                }
            }, {
                if (holder.imageView.tag == sourceName) {
                    // The drawable is converted to a bitmap only when the source name is not
                    // cached yet.
                    cacheBitmapIfAbsent(sourceName, it.toBitmap())
                    holder.imageView.setImageDrawable(it)
                }
            })
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Passing the parent with attachToRoot false applies its layout params and leaves
        // attaching to the RecyclerView.
        return BannerViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_home_banner, parent, false)
        )

    }

    override fun onViewRecycled(holder: BannerViewHolder) {
        // Dropping the drawable keeps a reused holder from briefly showing the previous banner.
        holder.imageView.setImageDrawable(null)
        super.onViewRecycled(holder)
    }

    inner class BannerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val imageView: ImageFilterView = rootView.findViewById(R.id.iv_banner)
    }
}
