/*
 * Keeps weak references to a shared FillColorPreView and VideoGiftView and moves them between the
 * pages of a ViewPager2 whose adapter is cast to FillColorFrameAdapter. Each method reads the
 * adapter's fragment list and acts only on fragments whose isAlive() is true, treating
 * FillColorFrameFragment and FillColorVideoFragment pages differently. initViews must run before
 * the add and show methods can place the shared views; before that, after clear(), or once the
 * views are collected, those steps are skipped. It also maps a page position to an analytics tag
 * and reads layout params and bitmaps from the page at a position.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralrilor.game.pbn.modules.fillcolor.adapter.FillColorFrameAdapter
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFrameFragment
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorVideoFragment
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.fillcolor.widget.GenerateVideoProgressView
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import java.lang.ref.WeakReference

object FillColorFrameHelper {

    /**
     * Weak so this singleton does not keep the views alive; get() returns null once cleared or
     * collected.
     */
    private var videoGiftView: WeakReference<VideoGiftView>? = null
    private var fillColorPreView: WeakReference<FillColorPreView>? = null

    fun initViews(
        fillColorPreView: FillColorPreView?,
        videoGiftView: VideoGiftView?
    ) {
        // A null argument still produces a reference, but its get() returns null.
        this.fillColorPreView = WeakReference(fillColorPreView)
        this.videoGiftView = WeakReference(videoGiftView)
    }

    /**
     * Only the referents are cleared; the reference objects stay, so later calls see null from
     * get() and skip the views.
     */
    fun clear() {
        this.fillColorPreView?.clear()
        this.videoGiftView?.clear()
    }

    /**
     * With video style, position 0 gives "video" and any other position "origin"; otherwise 3
     * gives "white" and 7 gives "".
     */
    fun getEventParam(isVideoStyle: Boolean, position: Int): String {
        var paramTag = "origin"
        if (isVideoStyle) {
            if (position == 0) {
                paramTag = "video"
            }
        } else {
            paramTag = when (position) {
                0 -> "origin"
                1 -> "black"
                2 -> "none"
                3 -> "white"
                4 -> "green"
                else -> ""
            }
        }
        return paramTag
    }

    /**
     * Only FillColorFrameFragment pages animate; video pages are left untouched.
     */
    fun dismissPanelAnim(vpFrame: ViewPager2) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        for (fragment in list) {
            if (fragment is FillColorFrameFragment) {
                if (fragment.isAlive()) {
                    fragment.dismissPanelAnim()
                }
            }
        }
    }

    /**
     * Same page filter as dismissPanelAnim.
     */
    fun showPanelAnim(vpFrame: ViewPager2) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        for (fragment in list) {
            if (fragment is FillColorFrameFragment) {
                if (fragment.isAlive()) {
                    fragment.showPanelAnim()
                }
            }
        }
    }

    fun addFillColorView(vpFrame: ViewPager2, position: Int) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        var fragment: Fragment
        for (i in list.indices) {
            fragment = list[i]
            if (i == position) {
                // removeAllViews empties the preview's whole current parent, not just the preview,
                // before the page at position adopts it; orientation is then reset to 0.
                fillColorPreView?.get()?.let {
                    if (fragment is FillColorFrameFragment) {
                        if (fragment.isAlive()) {
                            (it.parent as? ViewGroup)?.removeAllViews()
                            fragment.addFillColorView(it)
                            it.requestLayout()
                            it.setOrientation(SubsamplingScaleImageView.ORIENTATION_0)
                        }
                    } else if (fragment is FillColorVideoFragment) {
                        if (fragment.isAlive()) {
                            (it.parent as? ViewGroup)?.removeAllViews()
                            fragment.addFillColorView(it)
                            it.requestLayout()
                            it.setOrientation(SubsamplingScaleImageView.ORIENTATION_0)
                        }
                    }
                }
            }
        }

    }

    fun addVideoGifView(vpFrame: ViewPager2, position: Int) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        for (i in list.indices) {
            val fragment = list[i]
            if (i == position) {
                // Only a live FillColorFrameFragment can host the gift view; any other page at
                // position leaves it where it is.
                if (fragment is FillColorFrameFragment) {
                    if (fragment.isAlive()) {
                        videoGiftView?.get()?.let {
                            (it.parent as? ViewGroup)?.removeAllViews()
                            fragment.addVideoGifView(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * With isShow true, the page at position shows the preview and, when isDismissColored is set,
     * hides its colored image, while every other frame page hides the preview and shows the
     * colored image; isShow false resets every page. Video pages only toggle the preview.
     */
    fun showFillColorView(
        vpFrame: ViewPager2,
        position: Int,
        isShow: Boolean,
        isDismissColored: Boolean = true
    ) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        var fragment: Fragment
        for (i in list.indices) {
            fragment = list[i]
            if (fragment is FillColorFrameFragment) {
                if (fragment.isAlive()) {
                    if (isShow) {
                        if (i == position) {
                            fragment.showFillColorView(true)
                            if (isDismissColored) {
                                fragment.showColored(false)
                            }
                        } else {
                            fragment.showFillColorView(false)
                            fragment.showColored(true)
                        }
                    } else {
                        fragment.showFillColorView(false)
                        fragment.showColored(true)
                    }
                }
            } else if (fragment is FillColorVideoFragment) {
                if (fragment.isAlive()) {
                    if (isShow) {
                        if (i == position) {
                            fragment.showFillColorView(true)
                        } else {
                            fragment.showFillColorView(false)
                        }
                    } else {
                        fragment.showFillColorView(false)
                    }
                }
            }
        }


    }

    /**
     * The page's params are read as [topMargin, width, height], and the preview, colored view and
     * progress view all get that box, centred horizontally.
     */
    fun showGenerateView(
        containerView: FrameLayout,
        coloredView: ImageView,
        gvpProgress: GenerateVideoProgressView,
        vpFrame: ViewPager2,
        position: Int
    ): IntArray {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        val fragment = list.getOrNull(position)
        var fillColorParams: IntArray? = null
        if (fragment is FillColorFrameFragment) {
            if (fragment.isAlive()) {
                fillColorParams = fragment.getFillColorParams()
            }
        }
        // Without a live frame page at position nothing is laid out; with params but no preview,
        // the params are still returned and no view is changed.
        fillColorParams?.let {
            fillColorPreView?.get()?.let {
                (it.parent as? ViewGroup)?.removeAllViews()
                val layoutParams = FrameLayout.LayoutParams(fillColorParams[1], fillColorParams[2])
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = fillColorParams[0]
                // Index 0 puts the preview beneath the container's other children.
                containerView.addView(it, 0, layoutParams)

                val coloredViewLayoutParams =
                    coloredView.layoutParams as FrameLayout.LayoutParams
                coloredViewLayoutParams.width = fillColorParams[1]
                coloredViewLayoutParams.height = fillColorParams[2]
                coloredViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                coloredViewLayoutParams.topMargin = fillColorParams[0]
                coloredView.layoutParams = coloredViewLayoutParams

                val gvpProgressLayoutParams =
                    gvpProgress.layoutParams as FrameLayout.LayoutParams
                gvpProgressLayoutParams.width = fillColorParams[1]
                gvpProgressLayoutParams.height = fillColorParams[2]
                gvpProgressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                gvpProgressLayoutParams.topMargin = fillColorParams[0]
                gvpProgress.layoutParams = gvpProgressLayoutParams
            }
        }
        // Zeros stand in when no params were read, so callers always get three values.
        return fillColorParams ?: IntArray(3)
    }

    /**
     * Returns the preview from the container to the page at position, using removeView so its old
     * parent keeps its other children, then every live frame page hides the preview and shows its
     * colored image.
     */
    fun hiddenGenerateView(vpFrame: ViewPager2, position: Int) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        var fragment: Fragment
        for (i in list.indices) {
            fragment = list[i]
            if (fragment is FillColorFrameFragment) {
                if (fragment.isAlive()) {
                    if (i == position) {
                        fillColorPreView?.get()?.let {
                            (it.parent as? ViewGroup)?.removeView(it)
                            fragment.addFillColorView(it)
                            it.setOrientation(SubsamplingScaleImageView.ORIENTATION_0)
                        }
                    }
                    fragment.showFillColorView(false)
                    fragment.showColored(true)
                }
            }
        }
    }

    fun showVideoGifView(vpFrame: ViewPager2, position: Int, isShow: Boolean) {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        var fragment: Fragment
        for (i in list.indices) {
            fragment = list[i]
            if (fragment is FillColorFrameFragment) {
                if (fragment.isAlive()) {
                    if (isShow) {
                        // Only the page at position shows the gift view; all others hide it.
                        fragment.showVideoGifView(i == position)
                    } else {
                        fragment.showVideoGifView(false)
                    }
                }
            }
        }
    }

    /**
     * Null when position is out of range, the page is not a FillColorFrameFragment, or it is not
     * alive; unlike showGenerateView there is no zero default.
     */
    fun getFrameViewParams(
        vpFrame: ViewPager2,
        position: Int,
        hasPadding: Boolean,
        hasTransY: Boolean
    ): IntArray? {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        val fragment = list.getOrNull(position)
        var fillColorParams: IntArray? = null
        if (fragment is FillColorFrameFragment) {
            if (fragment.isAlive()) {
                fillColorParams = fragment.getFillColorParams(hasPadding, hasTransY)
            }
        }
        return fillColorParams
    }

    /**
     * Null under the same conditions as getFrameViewParams.
     */
    fun getBitmap(vpFrame: ViewPager2, position: Int): List<Any>? {
        val adapter = vpFrame.adapter as FillColorFrameAdapter
        val list = adapter.getData()
        val fragment = list.getOrNull(position)
        var bitmapList: List<Any>? = null
        if (fragment is FillColorFrameFragment) {
            if (fragment.isAlive()) {
                bitmapList = fragment.getBitmap()
            }
        }
        return bitmapList
    }
}
