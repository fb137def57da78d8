package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PreviewWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.SetWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.GenerateVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.InterstitialAdViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveColoredViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.ShareViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import app.core.AreaNumber
import app.core.ColorAnimator
import app.core.FillColorInfo
import app.core.FillColorReplayer
import java.util.concurrent.atomic.AtomicLong

class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {

    lateinit var fillColorInfo: FillColorInfo
    lateinit var simpleFillColorPlayer: FillColorReplayer

    lateinit var generateVideoPlayer: ColorAnimator

    lateinit var areaNumberSparseArray: SparseArray<AreaNumber>

    private val saveColoredViewModel by activityViewModels<SaveColoredViewModel>()
    private val shareViewModel by activityViewModels<ShareViewModel>()
    private val generateVideoViewModel by viewModels<GenerateVideoViewModel>()
    private val unlockViewModel by activityViewModels<UnlockViewModel>()
    private val saveVideoViewModel by viewModels<SaveVideoViewModel>()
    private val dailyViewModel by activityViewModels<DailyViewModel>()
    private val interstitialAdViewModel by activityViewModels<InterstitialAdViewModel>()
    private val eventViewModel by viewModels<EventsViewModel>()

    private var isEventDrawingColor = false
    private var colorViewReady = false
    private var watermarkBitmap: Bitmap? = null
    private var isSaveVideo = true

    private var fillColorPreView: FillColorPreView? = null
    private var bottomBehavior: BottomSheetBehavior<View>? = null
    private var videoGiftView : VideoGiftView? = null
    private var setWallpaperDialog: SetWallpaperDialog? = null
    private var previewWallpaperDialog : PreviewWallpaperDialog? = null
    private var removeWatermarkDialog : RemoveWatermarkDialog? = null

    private var isVpScroll = false
    private var isDisableIndicator = false
    private var callBackJumpEventDetail = false
    private var isAuthorEvent = false
    private var fromPainting = false
    private var fromMine = false
    private var fromClickPreview = false
    private var fromClickSetWallpaper = false
    private var isVideoStyle = false
    private var isSecondFinish = false
    private var isAutoPlayFillAnim = false
    private var isWatchSavePhotoAd = false

    private val textCollapsedColor by lazy { resources.getColor(R.color.white) }
    private val textExpandedColor by lazy { resources.getColor(R.color.color_4D5178) }
    private val tagCollapsedColor by lazy { resources.getColor(R.color.black_40) }
    private val tagExpandedColor by lazy { resources.getColor(R.color.color_B3B6D5) }

    /**
     * The lazy heights are read once at first access, so they must not be read before layout; the
     * first value is kept.
     */
    private val ivCloseHeight by lazy { binding.closeImage.height }
    private val layoutTimeHeight by lazy { binding.completeTimeLayout.height }
    private val layoutTopTabHeight by lazy { binding.topTabLayout.height }
    private val clPanelHeight by lazy { binding.clPanel.height }

    private var currentPosition = 0
    private var panelIsAnim = false
    private val adapter by lazy { getInstance() }

    private var canClickScreen = true
    private var videoFilePath = ""
    private var lastClickTime = 0L

    private val pagerEventSet = mutableSetOf<Int>()

    /**
     * This callback is enabled from the start, so a back press always goes through exit without
     * going to the main screen.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            exit(toMain = false)
        }
    }

    private val lastClickBackTime = AtomicLong()

    private var lastShareCount = 0

    private fun addPhotoWatermark(bitmap: Bitmap, addFrameRatio: Float): Bitmap? {
        // The watermark is decoded once at a fixed dp size and reused by later calls.
        if (watermarkBitmap == null) {
            watermarkBitmap = ResourcesCompat.getDrawable(
                resources,
                R.mipmap.logo_share,
                null
            )?.toBitmap(
                resources.getDimension(R.dimen.dp_97).toInt(),
                resources.getDimension(R.dimen.dp_36).toInt(),
                Bitmap.Config.ARGB_4444
            )
        }
        // If the drawable cannot be loaded, no watermarked bitmap is produced and the caller gets
        // null.
        if (watermarkBitmap == null) return null
        var width = watermarkBitmap!!.width.toFloat()
        var height = watermarkBitmap!!.height.toFloat()
        var bottomI = resources.getDimension(R.dimen.dp_16)
        var bottomS = resources.getDimension(R.dimen.dp_14)
        // Without a frame, the watermark keeps its own size and sits in the bottom-left corner,
        // dp_14 above the bottom edge.
        var margin = bitmap.height - watermarkBitmap!!.height - bottomS

        // With a frame selected, the watermark is scaled and placed inside the frame area
        if (currentPosition > 0 && !isVideoStyle) {
            val frameConfig = FillColorFrameHelper.getFrameViewParams(
                binding.vpFrame,
                currentPosition,
                true,
                false
            )
            if (frameConfig != null) {
                width = watermarkBitmap!!.width * addFrameRatio
                height = watermarkBitmap!!.height * addFrameRatio
                bottomI *= addFrameRatio
                bottomS *= addFrameRatio
                // Centres the scaled frame width (frameConfig[1]) in the bitmap and keeps the
                // scaled inset from its left edge. With a bitmap width of 1080, frameConfig[1] of
                // 900, a ratio of 1 and an inset of 16, the watermark starts at 16 + 90 = 106.
                bottomI += (bitmap.width - frameConfig[1] * addFrameRatio) / 2f
                // The watermark's bottom sits bottomS above the scaled frameConfig[0] +
                // frameConfig[2]. With values 100 and 800, a ratio of 1, a height of 36 and
                // bottomS of 14, the top is 900 - 36 - 14 = 850.
                margin = (frameConfig[0] + frameConfig[2]) * addFrameRatio - height - bottomS
            }
        }

        // Draws onto a new bitmap of the same size and config, so the input bitmap is left
        // unchanged.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val rect = RectF(
            bottomI, margin, width + bottomI, height + margin
        )
        canvas.drawBitmap(watermarkBitmap!!, null, rect, null)
        return result
    }

    private fun cancelGenerateVideo() {
        // The player is cleared before the view model is cleaned up, and then the generating page
        // is hidden.
        generateVideoPlayer.clear()
        generateVideoViewModel.cleanup()
        hiddenGenerateVideoPage()
    }

    private fun changePauseMusicFlag(notPause: Boolean) {
        // The call is made only when the host is a FillColorActivity. Any exception from it is
        // recorded to Crashlytics instead of being thrown.
        if (activity is FillColorActivity) {
            try {
                (activity as FillColorActivity).setNotPauseMusic(notPause)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun changeUISelectState() {

        if (!isDisableIndicator && binding.clPanel.visibility == View.VISIBLE) {
            // Indicator visibility is not changed while the panel is animating.
            if (!panelIsAnim) {
                binding.frameIndicator.visibility =
                    if (currentPosition > 0) View.VISIBLE else View.GONE
            }
        }

        // Position 0 is the picture or video page and frames start at 1, so the indicator index is
        // currentPosition - 1, clamped to 0.
        binding.frameIndicator.setSelection(if (currentPosition -1 < 0) 0 else currentPosition -1)
        val params = binding.ivSelectBg.layoutParams as ViewGroup.MarginLayoutParams
        params.setMarginStart(
            if (currentPosition == 0) 0 else resources.getDimension(R.dimen.dp_32).toInt()
        )
        binding.ivSelectBg.layoutParams = params

        if (isVideoStyle) {
            val isVideoSelect = currentPosition == 0
            if (isVideoSelect) {
                binding.picImage.setImageResource(R.mipmap.finish_top_tab_video_selected)
                binding.frameImage.setImageResource(R.mipmap.fillcolor_finish_top_tab_pic_unselected)
            } else {
                binding.picImage.setImageResource(R.mipmap.finish_top_tab_video_unselected)
                binding.frameImage.setImageResource(R.mipmap.fillcolor_finish_top_tab_pic_selected)
            }
            binding.ivSavePhoto.visibility = if (isVideoSelect) View.INVISIBLE else View.VISIBLE
            binding.tvSavePhoto.visibility = if (isVideoSelect) View.INVISIBLE else View.VISIBLE
            binding.ivSaveVideo.visibility = if (isVideoSelect) View.VISIBLE else View.INVISIBLE
            binding.tvSaveVideo.visibility = if (isVideoSelect) View.VISIBLE else View.INVISIBLE

            if (binding.clPanel.visibility == View.VISIBLE) {
                // With video style, position 0 is the video page, and only one arrow shows at a
                // time.
                binding.ivLeft.visibility = if (currentPosition == 0) View.GONE else View.VISIBLE
                binding.ivRight.visibility = if (currentPosition == 0) View.VISIBLE else View.GONE
            }

        } else {
            val newPicTopTabSrc =
                if (currentPosition == 0) R.mipmap.fillcolor_finish_top_tab_pic_selected else R.mipmap.fillcolor_finish_top_tab_pic_unselected
            binding.picImage.setImageResource(newPicTopTabSrc)
            val newFrameTopTabSrc =
                if (currentPosition == 0) R.mipmap.fillcolor_finish_top_tab_frame_unselected else R.mipmap.fillcolor_finish_top_tab_frame_selected
            binding.frameImage.setImageResource(newFrameTopTabSrc)
            if (binding.clPanel.visibility == View.VISIBLE) {
                // Without video style there are five pages (0..4): the left arrow hides on the
                // first page and the right arrow hides on the last.
                binding.ivLeft.visibility =
                    if (currentPosition in 1..4) View.VISIBLE else View.GONE
                binding.ivRight.visibility = if (currentPosition in 0..3) View.VISIBLE else View.GONE
            }
        }
    }

}
