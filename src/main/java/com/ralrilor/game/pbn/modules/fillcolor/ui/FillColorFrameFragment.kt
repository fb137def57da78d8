/*
 * Hosts a FillColorFrameView and configures its mode and square layout from the fragment
 * arguments. It shows the finished colored bitmap from the activity-scoped view model, reading the
 * current value first and observing for later updates. getBitmap snapshots the frame view and
 * scales it to at most 1080 px wide. The remaining public methods only forward preview, video,
 * colored-view and panel-animation calls to the frame view.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFrameBinding
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.FillColorViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import timber.log.Timber

class FillColorFrameFragment: BaseFragment<FragmentFillcolorFrameBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same coloredBitmapLiveData instance
     * that other users of that activity's FillColorViewModel see.
     */
    private val viewModel: FillColorViewModel by activityViewModels()
    companion object {
        // Values go into arguments so they survive fragment re-creation; the keys must match the
        // ones read in initData.
        fun newInstance(isSquare: Boolean, mode: String): Fragment = FillColorFrameFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_square", isSquare)
                putString("frame_mode", mode)
            }
        }
    }

    override fun initData() {
        val isSquare = arguments?.getBoolean("is_square") ?: false

        // A missing string falls back to ONE, but a string matching no Mode name makes valueOf
        // throw IllegalArgumentException.
        val mode = FillColorFrameView.Mode.valueOf(arguments?.getString("frame_mode") ?: FillColorFrameView.Mode.ONE.name)
        binding.fillcolorFrame.setMode(mode, isSquare)

        showTopView()
    }

    fun getFillColorParams(hasPadding: Boolean = false, hasTransY: Boolean = true): IntArray {
        return binding.fillcolorFrame.getFillColorParams(hasPadding, hasTransY)
    }

    private fun showTopView() {
        try {
            // Logs the current call stack at debug level to show which path triggered the cover
            // display.
            Timber.tag("fill_finished").d(Log.getStackTraceString(Throwable()))
            // A usable current value is shown directly and the method returns without registering
            // an observer.
            val finishColoredBitmap = viewModel.coloredBitmapLiveData.value
            if (finishColoredBitmap != null) {
                if (!finishColoredBitmap.isRecycled) {
                    Timber.tag("fill_finished").i("finishColoredBitmap 封面图展示正常========")
                    binding.fillcolorFrame.setColoredView(finishColoredBitmap)
                    return
                } else {
                    Timber.tag("fill_finished").w("finishColoredBitmap is isRecycled")
                    // Null and recycled values are reported as non-fatal exceptions, then control
                    // falls through to observing.
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("finishColoredBitmap is isRecycled"))
                }
            } else {
                Timber.tag("fill_finished").w("finishColoredBitmap is null")
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("finishColoredBitmap is null"))
            }
            // Fall back to the colored bitmap once the view model publishes it
            viewModel.coloredBitmapLiveData.observe(this) {
                if (!it.isRecycled) {
                    Timber.tag("fill_finished").i("coloredBitmapLiveData 封面图展示正常========")
                    binding.fillcolorFrame.setColoredView(it)
                } else {
                    Timber.tag("fill_finished").w("coloredBitmapLiveData is isRecycled")
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("viewModel.coloredBitmapLiveData is isRecycled"))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns a two-element list holding the Bitmap and its Float scale factor, so callers must
     * cast each element.
     */
    fun getBitmap(): List<Any> {
        return binding.fillcolorFrame.run {
            // Destroying first forces the cache to be rebuilt from the view's current content
            // instead of reusing an older snapshot.
            destroyDrawingCache()
            buildDrawingCache()
            drawingCache?.let {
                // The drawing cache belongs to the view, so it is passed with isRecycle false and
                // never recycled here.
                scaleBitmap(it, false)
            } ?: let {
                // Used when no drawing cache is available; this bitmap is created here, so
                // scaleBitmap may recycle it after copying.
                val cacheBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
                val cacheCanvas = Canvas(cacheBitmap)
                draw(cacheCanvas)
                scaleBitmap(cacheBitmap, true)
            }
        }
    }

    // Returns the bitmap scaled down to at most 1080 px wide, together with the scale factor applied
    private fun scaleBitmap(src: Bitmap, isRecycle: Boolean): List<Any> {
        return if (src.width > 1080) {
            // Keeps the aspect ratio; for example, a 2160x3840 source gives 1080*3840/2160 = 1920.
            val targetHeight = (1080f * src.height / src.width).toInt()
            val target = Bitmap.createBitmap(1080f.toInt(), targetHeight, Bitmap.Config.RGB_565)
            val before = floatArrayOf(0f, 0f, src.width.toFloat(), 0f, src.width.toFloat(), src.height.toFloat(), 0f, src.height.toFloat())
            val after = floatArrayOf(0f, 0f, target.width.toFloat(), 0f,  target.width.toFloat(), target.height.toFloat(), 0f, target.height.toFloat())
            val matrix = Matrix()
            // Mapping the four source corners onto the four target corners yields a plain scale of
            // target/source size on each axis.
            matrix.setPolyToPoly(before, 0, after, 0, 4)
            val cacheCanvas = Canvas(target)
            cacheCanvas.drawBitmap(src, matrix, Paint().apply { isFilterBitmap = true })
            // Only the bitmap created in getBitmap's fallback is recycled; the source is still
            // drawn into target first.
            if (isRecycle && !src.isRecycled) {
                if (target != src) {
                    src.recycle()
                }
            }
            // For the 2160-wide example, the factor is 1080/2160 = 0.5.
            listOf(target, 1080f / src.width)
        } else {
            // Sources 1080 px wide or narrower are returned as-is with scale 1 and are never
            // recycled, even when isRecycle is true.
            listOf(src, 1f)
        }
    }

    fun showColored(isShow: Boolean) {
        with(binding) {
            fillcolorFrame.showColored(isShow)
        }
    }

    fun addFillColorView(colorPreView: FillColorPreView) {
        binding.fillcolorFrame.addFillColorView(colorPreView)
    }

    fun showFillColorView(isShow: Boolean) {
        binding.fillcolorFrame.showFillColorView(isShow)
    }

    fun addVideoGifView(videoGiftView: VideoGiftView) {
        binding.fillcolorFrame.addVideoGiftView(videoGiftView)
    }

    fun showVideoGifView(isShow: Boolean) {
        binding.fillcolorFrame.showVideoGifView(isShow)
    }

    fun showPanelAnim() {
        binding.fillcolorFrame.showPanelAnim()
    }

    fun dismissPanelAnim() {
        binding.fillcolorFrame.dismissPanelAnim()
    }
}
