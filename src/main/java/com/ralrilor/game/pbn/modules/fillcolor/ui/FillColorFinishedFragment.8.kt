package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.Manifest
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.View
import androidx.annotation.RequiresPermission
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.ads.helper.AdsHelper
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PreviewWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.SetWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import app.core.AnalyticsTracker
import app.core.AreaNumber
import app.core.ColorAnimator
import app.core.ColoringRequest
import app.core.FillColorInfo
import app.core.FillColorReplayer
import app.core.StringResources
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FillColorFinishedFragment :
    BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {
    var fromMine: Boolean = false

    lateinit var fillColorInfo: FillColorInfo

    lateinit var areaNumberSparseArray: SparseArray<AreaNumber>
    private var currentPosition = 0
    private var fillColorPreView: FillColorPreView? = null
    private var isAutoPlayFillAnim = false
    private var colorViewReady = false
    private lateinit var bottomBehavior: BottomSheetBehavior<View>
    var lastClickTime: Long = 0L

    private var canClickScreen = false
    private var setWallpaperDialog: SetWallpaperDialog? = null
    private var previewWallpaperDialog: PreviewWallpaperDialog? = null

    // 视频生成
    lateinit var simpleFillColorPlayer: FillColorReplayer
    lateinit var generateVideoPlayer: ColorAnimator

    // 底部分享超过多少个就显示toast
    private var lastShareCount: Int = 0
    override val pageName: String
        get() = when (fillColorType) {
            FILL_COLOR_CREATION -> FILL_COLOR_CREATION_FINISHED
            FILL_COLOR_COLORING -> FILL_COLOR_COLORING_FINISHED
            FILL_COLOR_DAILY -> FILL_COLOR_DAILY_FINISHED
            else -> FILL_COLOR_ADULT_FINISHED
        }

    /**
     * Video generation is cancelled first so frames from the previous entity are never mixed into
     * the new one. When opened from "mine", the pager returns to the first page only if the work
     * was already owned, since isOwn is checked before it is set to true below.
     */
    override fun onColoringChanged(coloringEntity: ColoringEntity) {
        if (coloringEntity == null) return
        cancelGenerateVideo()
        if (fromMine) {
            if (viewModel.isOwn) {
                binding.vpFrame.currentItem = 0
            }
        } else {
            viewModel.refreshDownloadStatus(coloringEntity.coloringId)
            prepareRes(coloringEntity, false)
        }
        // isOwn must be true before updateLoadingStatus so the unlocked save-video icon and the
        // own-work report type are picked.
        viewModel.isOwn = true
        updateLoadingStatus(false)
    }

    private fun initAnalytics(coloringEntity: ColoringEntity?) {
        pbnAnalytics.startTag(PLAY_FILL_COLOR_GENERAL_EVENT)
        pbnAnalytics.addTag("type", pageName)
        // Without an entity, only the event start and the page type are tagged.
        if (coloringEntity == null) return
        pbnAnalytics.addTag("id", coloringEntity.coloringId)
        when (coloringEntity.contentType) {
            CONTENT_TYPE_DAILY, CONTENT_TYPE_ADULTCOLORING ->
                pbnAnalytics.addTag("model", coloringEntity.model)
            CONTENT_TYPE_CREATE -> if (coloringEntity.init == INIT_PIC) {
                pbnAnalytics.addTag("model", coloringEntity.model)
                pbnAnalytics.addTag("subject_type", "photo")
            } else {
                pbnAnalytics.addTag("subject_type", "draw")
            }
        }
        // Any exception while building the scene tag is swallowed, so the http_type tag after it
        // is still added.
        kotlin.runCatching {
            pbnAnalytics.addTag("scene", if (fromMine) "myworks" else pbnAnalytics.scene)
        }
        pbnAnalytics.addTag("http_type", if (AppContext.isSleeper) "proxy" else "normal")
    }

    override fun useEventBus() = true

    override fun afterCreate() {
        super.afterCreate()
        initAnalytics(viewModel.coloringEntity)
    }

    private fun updateLoadingStatus(loadingStatus: Boolean, errorHintText: String = getString(R.string.network_connect_failed_text)) {
        binding.tvSaveVideo.setDrawableTop(if (viewModel.isOwn) R.drawable.ic_share_save_video else R.drawable.ic_share_save_video_lock)
        saveReportType =
            if (viewModel.isOwn) "full screen ownwork story video" else "full screen work store story video"

        binding.netErrorBinding.tvTryAgain.text = errorHintText
    }

    private fun switchNextSelect() {
        val position = currentPosition + 1 % FillColorFrameHelper.SELECT_COUNT
        binding.vpFrame.setCurrentItem(position, false)
    }

    private fun switchPreviousSelect() {
        val position = currentPosition + FillColorFrameHelper.SELECT_COUNT - 1 % FillColorFrameHelper.SELECT_COUNT
        binding.vpFrame.setCurrentItem(position, false)
    }

    private fun switchFirstPage() {
        binding.startLayout.isGone = true
        binding.framesLayout.isGone = true
        binding.ivPic.isSelected = true
        binding.ivFrame.isSelected = false
        binding.vpFrame.currentItem = 0
    }

    private fun switchSecondPage() {
        binding.startLayout.isVisible = true
        binding.framesLayout.isVisible = true
        binding.ivPic.isSelected = false
        binding.ivFrame.isSelected = true
        binding.vpFrame.currentItem = 1
    }

    private fun showFillColorAnim(isAutoPlay: Boolean = false) {
        val loadingStatus = !isAutoPlay
        updateLoadingStatus(loadingStatus)
        // canClickScreen is set by showCustomAnim for positions 1..3 and by saveVideo. Clearing it
        // here limits the re-initialisation to once per request, and replayEnd skips its restore
        // steps until something sets the flag again.
        if (canClickScreen) {
            fillColorInfo.initFillColorInfo(screenWidth = fillColorInfo.getScreenWidth(), screenHeight = fillColorInfo.getScreenHeight())
            canClickScreen = false
        }
        isAutoPlayFillAnim = isAutoPlay
        if (fillColorPreView != null) {
            fillColorPreView?.playAnim()
            switchSecondPage()
        } else {
            // With no preview view yet, only a manual replay asks the view model to load the page;
            // an auto-play request does nothing.
            if (loadingStatus) viewModel.loadViewPage.postValue(true)
        }
    }

    /**
     * Runs only when the preview view exists and reports no missing data; a null view compares as
     * null, not false, so nothing happens. Position 1 maps to SELECT_TWO, 2 to SELECT_THREE, 3 to
     * SELECT_FOUR, and any other value to SELECT_ONE.
     */
    private fun showCustomAnim(selectPosition: Int) {
        if (fillColorPreView?.hasDataMiss() == false) {
            val fillColorResType = when (selectPosition) {
                1, 2, 3 -> {
                    canClickScreen = true
                    when (selectPosition) {
                        1 -> FillColorFrameHelper.SELECT_TWO
                        2 -> FillColorFrameHelper.SELECT_THREE
                        else -> FillColorFrameHelper.SELECT_FOUR
                    }
                }
                else -> {
                    canClickScreen = false
                    FillColorFrameHelper.SELECT_ONE
                }
            }
            viewModel.selectFillResType = FillColorFrameHelper.getSelect(fillColorResType)
            // fillColorInfo is lateinit; the check avoids an UninitializedPropertyAccessException
            // when the style changes before it is assigned.
            if (::fillColorInfo.isInitialized) {
                fillColorInfo.changeFillColorStyle(viewModel.selectFillResType.colorId)
            }
            showFillColorAnim(true)
        }
    }

    private fun getProgressbarValue(value: Int): Int {
        var process: Int = value
        if (value <= 0) return 0
        if (value in 1..7) process = 8
        return process
    }

    override fun onDrawFrame(frameIndex: Int, endFrame: Boolean, encodeBitmap: Bitmap?, progress: Int) {
        encodeBitmap?.let {
            // Frames are queued before the progress check, so the end frame is already added when
            // completion is handled.
            generateVideoViewModel.addFrame(frameIndex, endFrame, it)
        }

        binding.progressView.setProgress(progress)
        // Progress of 101 or more is the completion signal; 100 still counts as in progress.
        if (progress >= 101) {
            // 当进度超过 100 时，视为生成完成并更新 UI
            binding.tvShareVideoDone.isVisible = true
            AnalyticsTracker.trackEvent(pageName, "pos_getvideo")

            // After destruction, the done label and the event still apply, but replay and the page
            // switch are skipped.
            if (isDestroyed) {
                return
            }
            fillColorPreView?.playReplay()
            hiddenGenerateVideoPage()

            getVideoFinish()
        }
    }

    override fun onException(throwable: Throwable?) {
        // Only OutOfMemoryError is handled; any other throwable is ignored and generation keeps
        // going. Newlines are stripped so the tip shows on one line.
        if (throwable is OutOfMemoryError) {
            val tip = StringResources.getString(R.string.no_memory_tip)
            ToastUtils.S(tip.replace("\n", ""))
            cancelGenerateVideo()
        }
    }

    private fun getVideoFinish() {}

    private fun savePhotoWithWatermark() {
        // Works not owned get a toast and return before the share panel is hidden.
        if (!viewModel.isOwn) {
            ToastUtils.U(R.string.dialog_remove_watermark_style2_text2_string)
            return
        }
        binding.llShare.isGone = true
        viewModel.coloringEntity?.contentId?.let {
            pbnAnalytics.putOtherParams(PARAMS_KEY_CONTENT_ID, it)
        }
        viewModel.savePictureFromImageView(binding.recommendBinding.pictureImage)
        clickLogEvent("pos_download_picture")
        pbnAnalytics.addTag("type_position", "full screen")
        saveReportType = "full screen picture"
    }

    private fun saveVideo() {
        if (viewModel.isOwn) {
            canClickScreen = true
            binding.llShare.isGone = true
            pbnAnalytics.addTag("type_position", "full screen")
            saveReportType = "full screen ownwork story video"
            // Generation starts only when the preview view exists with complete data. Otherwise,
            // only the flags and tags above are set.
            if (fillColorPreView?.hasDataMiss() == false) {
                startGenerateVideo()
                clickLogEvent("pos_download_video")
            }
        } else {
            ToastUtils.U(R.string.dialog_remove_watermark_style2_text2_string)
        }
    }

    private fun toShareFragment() {
        clickLogEvent("pos_share")
        pbnAnalytics.addTag("type_position", "full screen")
        viewModel.shareFrom = 3
        if (::fillColorInfo.isInitialized) {
            // The shared bitmap is taken at the current replay progress, and only when
            // fillColorInfo has been assigned.
            viewModel.bitmap = fillColorInfo.getBitmapByPosition(fillColorInfo.currentProgress)
        }
        viewModel.needShare = true

        FinishedActivity.buildForResult(this, FROM_SAVED) { result, resultCode, data ->
            viewModel.needShare = result
            viewModel.onShareChanged()
            val coloringEntity = viewModel.coloringEntity
            // The next work's video data is loaded and the ad container is emptied only when the
            // result is FINISH_RESULT_NEXT.
            if (resultCode == FINISH_RESULT_NEXT) {
                getVideoData(coloringEntity?.model)
                adView.removeAllViews()
            }
        }
    }

    private var removeWatermarkDialog: RemoveWatermarkDialog? = null
    private fun showMoreOption() {
        val coloringEntity = viewModel.coloringEntity ?: return
        removeWatermarkDialog = RemoveWatermarkDialog().setVideo(coloringEntity.workType == WORKS_TYPE_GREAT).setOnWatermarkListener(this@FillColorFinishedFragment)
        removeWatermarkDialog?.showSaveVideoDialog(childFragmentManager)
    }

    private fun shareVideo() {
        if (viewModel.isOwn) {
            AnalyticsTracker.trackEvent(FILL_COLOR_FINISHED_SHARE, "pos_sharevideo_config", null)
            // With no video path, only the config event is tracked and the panel stays open.
            videoPath?.let {
                binding.llShare.isGone = true
                AnalyticsTracker.trackEvent(FILL_COLOR_FINISHED_SHARE, "pos_sharevideo", null)
                viewModel.shareVideo(requireActivity(), viewModel.coloringEntity?.getTopic(), it)
            }
        } else {
            ToastUtils.U(R.string.dialog_remove_watermark_style2_text2_string)
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    override fun onLazyClick() {
        // 设置点击事件
        setOnClick(
            binding.netErrorBinding.tvTryAgain,
            binding.ivClose,
            binding.ivMore,
            binding.ivReplay,
            binding.ivSavePhoto,
            binding.tvSavePhoto,
            binding.ivShare,
            binding.ivSetwallpaper,
            binding.tvSetwallpaper,
            binding.ivSharePhoto,
            binding.tvSharePhoto,
            binding.ivShareVideo,
            binding.tvShareVideo,
            binding.tvCancleGenrateVideo,
            binding.loadingBinding.ivLoadingBack,
            binding.viewRecommendBg,
            binding.ivLeft,
            binding.ivRight,
            binding.ivPic,
            binding.ivFrame,
            binding.clAuthor,
            binding.ivSaveVideo,
            binding.tvSaveVideo
        ) {
            // 600ms 内的重复点击不处理
            if (Math.abs(System.currentTimeMillis() - lastClickTime) <= 600L) {
                return@setOnClick
            }
            lastClickTime = System.currentTimeMillis()
            when (it.id) {
                R.id.cl_author -> {
                    val value = viewModel.artistDetailLiveData.value
                    // The artist page opens only once artist details are loaded and the book icon
                    // is visible.
                    if (value != null && binding.ivArtistBook.isVisible) {
                        context?.let { ctx ->
                            ArtistActivity.start(ctx, value.artistId)
                        }
                        AnalyticsTracker.trackClick(pageName, "pos_artist")
                    }
                }
                R.id.iv_close, R.id.iv_loading_back -> exit(false)
                R.id.iv_frame -> switchSecondPage()
                R.id.iv_left -> switchPreviousSelect()
                R.id.iv_more -> showMoreOption()
                R.id.iv_pic -> switchFirstPage()
                R.id.iv_replay -> if (colorViewReady) {
                    showFillColorAnim()
                    clickLogEvent("pos_replay")
                }
                R.id.iv_right -> switchNextSelect()
                R.id.iv_save_photo, R.id.tv_save_photo -> savePhotoWithWatermark()
                R.id.iv_save_video, R.id.tv_save_video -> saveVideo()
                R.id.iv_setwallpaper, R.id.tv_setwallpaper -> {
                    showCustomAnim(1)
                    AnalyticsTracker.trackClick(pageName, "pos_setwallpaper")
                }
                // Toggles the share panel: it is hidden when visible and shown when gone.
                R.id.iv_share -> binding.llShare.isGone = binding.llShare.isVisible
                R.id.iv_share_photo, R.id.tv_share_photo -> toShareFragment()
                R.id.iv_share_video, R.id.tv_share_video -> shareVideo()
                R.id.tv_cancle_genrate_video -> cancelGenerateVideo()
                R.id.tv_tryAgain -> if (NetworkUtils.K()) {
                    viewModel.prepareResAsync(viewModel.coloringEntity)
                }
                // bottomBehavior is lateinit; a tap before it is set is ignored.
                R.id.view_recommend_bg -> if (::bottomBehavior.isInitialized) {
                    bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        if (adapter == null) return
        // Only the first item with a matching coloringId is replaced; an event for an item not in
        // the list is ignored.
        val index = adapter.data.indexOfFirst { it.coloringId == event.coloringEntity.coloringId }
        if (index != -1) {
            adapter.setData(index, event.coloringEntity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseForegroundAnim()
        if (setWallpaperDialog != null) {
            // Exceptions from dismissing are swallowed so the rest of the cleanup still runs.
            try {
                setWallpaperDialog!!.dismiss()
            } catch (ignored: Exception) {
            }
        }
        if (previewWallpaperDialog != null) {
            try {
                previewWallpaperDialog!!.dismiss()
            } catch (ignored: Exception) {
            }
        }
        AdsHelper.getInstance().clearInterstitialListener()
        removeWatermarkDialog?.dismiss()
        fillColorPreView?.release()
        FillColorFrameHelper.clear()
    }

    override fun onResume() {
        super.onResume()
        // The toast shows only when the count grew since the last resume and is above 1. For
        // example, going from 1 to 2 shows it, but going from 0 to 1 does not.
        if (lastShareCount < shareViewModel.getShareCount() && shareViewModel.getShareCount() > 1) {
            ToastUtils.T(R.string.shared_no_achievement)
        }
        lastShareCount = shareViewModel.getShareCount()
    }

    override fun replayStart() {
        FillColorFrameHelper.showFillColorView(
            binding.vpFrame,
            currentPosition,
            true
        )
        // Paging is disabled for the whole replay and enabled again in replayEnd.
        binding.vpFrame.isUserInputEnabled = false
        stopForegroundAnim()
    }

    override fun replayEnd() {
        if (!canClickScreen || isDestroyed) {
            return
        }
        binding.vpFrame.isUserInputEnabled = true
        FillColorFrameHelper.showFillColorView(
            binding.vpFrame,
            currentPosition,
            false
        )
        startForegroundAnim()
        // An auto-played replay waits 500 ms before the interstitial; a manual replay shows it at
        // once.
        val delay = if (isAutoPlayFillAnim) 500L else 0L
        binding.panelLayout.postDelayed({ showEndingInterstitialAd() }, delay)
    }
}
