package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.b0
import com.blankj.utilcode.util.j
import com.blankj.utilcode.util.o
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getUnlockType
import com.ralrilor.game.pbn.modules.fillcolor.utils.loadThumbnailBitmap
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import app.core.AnalyticsTracker
import app.core.LoadCallback
import timber.log.a_2
import java.io.File

// This file shows part 5 of 8 of the FillColorFinishedFragment class. It covers the
// screen's loading progress, the save-photo and save-video actions, the layout
// adjustments for the finished view and the sharing flow. Members declared in other
// parts that this code uses:
//   private fun addPhotoWatermark(sourceBitmap: Bitmap, scaleRatio: Float): Bitmap
//   private fun checkShowDialog(fragmentManager: FragmentManager, dialogFragment: BaseDialogFragment, fragmentTag: String)
//   private fun clickLogEvent(clickName: String)
//   private fun clickScreenEvent()
//   private fun generateVideo()
//   private val eventViewModel: EventsViewModel
//   private val generateVideoViewModel: GenerateVideoViewModel
//   private val saveColoredViewModel: SaveColoredViewModel
//   private val saveVideoViewModel: SaveVideoViewModel
//   private val tagCollapsedColor: Int
//   private val tagExpandedColor: Int
//   private val textCollapsedColor: Int
//   private val textExpandedColor: Int
//   private fun getVideoFinish()
//   private fun handleRecomment()
//   private fun showRewardVideo(activity: FragmentActivity)
//   private fun stopForegroundAnim()
//   fun getFromMine(): Boolean
//   val pageName: String
//   private fun getProgressbarValue(progress: Int): Int
/**
 * 完成涂色界面
 * 点击保存图片按钮保存图片
 */
class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {

    private var isVideoStyle: Boolean = false
    private var isEventDrawingColor: Boolean = false    //是否是活动涂色画
    private var isSaveVideo: Boolean = false
    private var fromPainting: Boolean = false
    private var fromMine: Boolean = false
    private var isWatchSavePhotoAd: Boolean = false

    //判断展示图是否过短，过短就不显示隐藏指示器
    private var isDisableIndicator: Boolean = false

    //记录当前页的位置
    private var currentPosition: Int = 0

    private var removeWatermarkDialog: RemoveWatermarkDialog? = null

    private var videoFilePath: String = ""

    private var fillColorPreView: FillColorPreView? = null


    // 是否再次完成涂色
    private var isSecondFinish: Boolean = false

    //Video礼物
    private var videoGiftView: VideoGiftView? = null



    private fun jumpEventDetail() {
        viewModel.coloringEntity.run {
            val eventName = eventInfo.eventName
            // If the fragment is already detached, this returns from the whole function, so the
            // activity is neither started nor finished.
            EventDetailActivity.start(
                activity ?: return,
                eventName,
                coloringId,
                finishFile,
                fromPainting,
                isSecondFinish
            )
            // Closing this screen after starting the detail screen means back navigation skips the
            // finished page.
            activity?.finish()
        }
    }


    private fun listenLoadProgress() {
        viewModel.downloadInfoLiveData.observe(this, { info->
            a_2.x("当前的状态：${info.status}")
            // Each status value sets the loading, error and close views; values other than these
            // four leave the UI unchanged.
            when (info.status) {
                101 -> {
                    binding.layoutLoading.progressBar.progress =
                        getProgressbarValue(info.progress)
                }
                // Loading and error layouts are both hidden before handleRecomment runs, so only
                // the finished content stays visible.
                102 -> {
                    binding.layoutLoading.clLoading.visibility = View.GONE
                    binding.layoutLoadError.clLoadError.visibility = View.GONE
                    binding.ivClose.visibility = View.GONE
                    handleRecomment()
                }
                103 -> {
                    binding.layoutLoading.clLoading.visibility = View.GONE
                    binding.layoutLoadError.clLoadError.visibility = View.VISIBLE
                    downloadResFail(
                        info.exception,
                        binding.layoutLoadError.errorText,
                        binding.layoutLoadError.retryView
                    )
                }
                100 -> {
                    binding.layoutLoading.clLoading.visibility = View.VISIBLE
                    binding.layoutLoadError.clLoadError.visibility = View.GONE
                    binding.ivClose.visibility = View.VISIBLE
                    //数据正在下载，加载Loading的UI
                }
                else -> {}
            }
        })
    }

    private fun loadThumb(coloringEntity: ColoringEntity) {
        binding.layoutLoading.apply {
            updateLoadingInfo(coloringEntity, tvLoadingFrom, ivLoadView)
        }
    }

    /**
     * 完成页打点，包含涂色信息
     */
    private fun logEvent(coloringEntity: ColoringEntity) {
        // When fromMine is set, only a bare page show is logged; the painting fields below are
        // sent only for other entry paths.
        if(fromMine){
            AnalyticsTracker.logPageShow(pageName)
        }else {
            val colorRecord = coloringEntity.colorRecord
            val coloringId =  coloringEntity.coloringId
            val level = coloringEntity.difficulty
            val usePropTimes = colorRecord?.usePropTimes;
            val useMagicTimes =  colorRecord?.useMagicTimes;
            val paintTime = colorRecord?.fillingTime;
            val unLockType = getUnlockType(coloringEntity)
            AnalyticsTracker.logPageView(
                pageName,
                mapOf(
                    "paint_id" to coloringId,
                    "paint_time" to (paintTime?: 0L),
                    "paint_level" to level,
                    "paint_tool_reminder" to (usePropTimes ?: 0),
                    "paint_tool_magic" to (useMagicTimes ?: 0),
                    "stamp_paint" to isEventDrawingColor,
                    "paint_price" to unLockType
                )
            )
        }
    }

    private fun logSetWallpaperEvent(code: Int) {
        // Any code other than 0, 1 or 4 is logged as the "both" position.
        val position = when (code) {
            0 -> {
                "pos_setwallpaper_home"
            }
            1 -> {
                "pos_setwallpaper_lock"
            }
            4 -> {
                "pos_setwallpaper_video"
            }
            else -> {
                "pos_setwallpaper_both"
            }
        }
        AnalyticsTracker.logPositionClick(pageName, position)
    }

    private fun previewHomePage() {
        // The foreground animation is stopped before the replay starts, and the frame view is then
        // shown for the current page.
        stopForegroundAnim()
        fillColorPreView?.playReplay()
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition, false)
    }

    private fun previewLockPage() {
        stopForegroundAnim()
        fillColorPreView?.playReplay()
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition, false)
    }

    private fun releaseForegroundAnim() {
        if (!isDestroyed) {
            videoGiftView?.release()
        }

    }

    //回放结束后的点击打点
    private fun afterReplayEnd() {
        if (!isDestroyed) {
            clickScreenEvent()
        }
    }

    /**
     * 保存图片
     */
    private fun savePhoto(isHaveWatermark: Boolean) {
        var bitmapArray: Bitmap?;
        var scaleRatio = 1.0f

        // 保存截屏bitmap
        bitmapArray = if (isVideoStyle) {
            //保存预览图
            loadThumbnailBitmap(viewModel.coloringEntity)
        } else {
            if (currentPosition == 0) {
                loadThumbnailBitmap(viewModel.coloringEntity)
            } else {
                val viewBitmap = FillColorFrameHelper.getBitmap(binding.vpFrame, currentPosition)?.let {
                    // Only a two-entry result is used: entry 0 as the bitmap and entry 1 as its
                    // scale. Any other shape falls back to the thumbnail, and scaleRatio stays at
                    // 1.0.
                    if (it.isNotEmpty() && it.size == 2) {
                        val frameBitmap = it[0] as Bitmap
                        scaleRatio = it[1] as Float
                        frameBitmap
                    } else {
                        null
                    }
                }
                viewBitmap ?: loadThumbnailBitmap(viewModel.coloringEntity)
            }
        }
        // With no bitmap the save is dropped silently, and no click event is logged.
        if (bitmapArray == null) {
            return
        }

        // A watermark failure, whether a null result or an exception, aborts the save rather than
        // saving without the mark.
        if (isHaveWatermark) {
            try {
                val markBitmap = addPhotoWatermark(bitmapArray, scaleRatio)
                if (markBitmap != null) {
                    bitmapArray = markBitmap
                } else {
                    return
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                return
            }
        }
        // This immutable copy lets the callbacks capture a non-null bitmap; the var above cannot
        // be smart-cast inside them.
        val mViewBitmap: Bitmap = bitmapArray

        activity?.run {
            saveColoredViewModel.saveBitmap(
                this,
                mViewBitmap,
                object : LoadCallback {
                    override fun onError() {
                        // The bitmap is recycled on both outcomes, and the isRecycled check
                        // prevents a second recycle.
                        if (!mViewBitmap.isRecycled) {
                            mViewBitmap.recycle()
                        }
                    }

                    override fun onSuccess() {
                        AnalyticsTracker.logPositionSuccess(pageName, "pos_save_pic")
                        if (getFromMine()) {
                            AnalyticsTracker.logClick("click_mywork_finished_savepic_success")
                        } else {
                            AnalyticsTracker.logClick("click_painting_result_savepic_success")
                        }
                        if (!mViewBitmap.isRecycled) {
                            mViewBitmap.recycle()
                        }
                    }
                }
            )

        }
        //打点
        clickLogEvent("pos_save_pic")

    }


    private fun savePhotoWithWatermark() {
        // Once isWatchSavePhotoAd is true, the photo is saved without a watermark and no dialog is
        // shown.
        if (isWatchSavePhotoAd) {
            savePhoto(false)
        } else {
            activity?.run {
                // The dialog and its listener are built only once, so later shows reuse the
                // activity captured the first time.
                if (removeWatermarkDialog == null) {
                    removeWatermarkDialog = RemoveWatermarkDialog()
                    removeWatermarkDialog?.setOnDialogCallbackListener(object :
                        BaseDialogFragment.DialogCallback {
                        override fun onResult(code: Int, state: String) {
                            // Code 0 saves with the watermark and code 1 shows the reward video;
                            // other codes do nothing.
                            when (code) {
                                0 -> {
                                    savePhoto(true)
                                }
                                1 -> {
                                    showRewardVideo(this@run)
                                }
                            }
                        }
                    })
                }
                removeWatermarkDialog?.let {
                    checkShowDialog(supportFragmentManager, it, "removeWatermark")
                }
                //打点
                AnalyticsTracker.logPageView("page_share_hideicon", mapOf("source" to "savepicture"))
            }
        }
    }

    /**
     * 保存数据
     */
    private fun saveUserData() {
        // When not fromPainting, only the event drawing record is saved. Otherwise the color
        // record is uploaded first and the other record types are synced after.
        if (!fromPainting) {
            //活动画作，保存活动涂色记录
            eventViewModel.saveEventDrawingRecord(
                viewModel.coloringEntity,
                UserManager.validUserId
            )
        } else {
            //上传用户涂色信息，并同步其他数据
            SyncDataHelper.uploadRecordData(arrayOf(RecordType.TYPE_COLOR_RECORD), UserManager.validUserId)
            SyncDataHelper.syncData(
                arrayOf(
                    RecordType.TYPE_Gems_RECORD,
                    RecordType.TYPE_ACHIEVEMENT_RECORD,
                    RecordType.TYPE_PROP_RECORD,
                    RecordType.TYPE_EVENTS_RECORD
                ), UserManager.validUserId
            )
        }
    }

    /**
     *保存视频
     */
    private fun saveVideo() {
        // Nothing is saved, and no feedback is given, unless the check on videoFilePath passes.
        if (o.f0(videoFilePath)) {
            activity?.run {
                saveVideoViewModel.saveVideo(this, File(videoFilePath))
            }
        }
    }

    /**
     * 调整推荐模块面板的高度，使其高度尽量填满手机屏幕,下面会有些间距
     */
    private fun updateRecommendLayoutHeight(layoutParams: ViewGroup.LayoutParams) {
        // This returns early because the binding must not be read after the view is destroyed.
        if (isDestroyed){
            return
        }
        val location = intArrayOf(0, 0)
        binding.ivClose.getLocationOnScreen(location)
        // getLocationOnScreen includes translationY, and adding it back measures from the button's
        // untranslated position. Example: 2000 − 300 − 150 + (−100) = 1450.
        layoutParams.height =
            (b0.c()
                    - location[1] - j.w(55f)
                    + binding.ivClose.translationY)
                .toInt()
    }

    private fun setIndicatorDisable() {
        // Video style always disables the indicator. This method only ever sets the flag to true,
        // never back to false.
        if (isVideoStyle) {
            isDisableIndicator = true
        } else {
            val contentTopGuideLinePresent =
                (binding.contentTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            var indicatorTop =
                contentTopGuideLinePresent * b0.c() + (binding.frameIndicator.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            val saveImageBottom =
                (binding.savePhotoImage.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            // Example: guidePercent 0.8 × 2000 + topMargin 40 = 1640. With bottomMargin 200 and
            // dp_32 at 84px the limit is 1716, so the indicator stays enabled.
            if (indicatorTop > b0.c() - saveImageBottom - resources.getDimension(R.dimen.dp_32)) {
                isDisableIndicator = true
            }
        }
    }

    private fun setGenerateVideoCancelParams(top: Float, totalSpace: Int) {
        val sizeShareVideo = resources.getDimension(R.dimen.dp_56)
        val sizeHideIcon = resources.getDimension(R.dimen.dp_32)
        val dp24 = resources.getDimension(R.dimen.dp_24)
        val distance8 = resources.getDimension(R.dimen.dp_8)
        // The margin is clamped at 0. Example at density 1: 1800 − 1200 − 56 − 32 − 24 − 8 = 480,
        // and the tip then sits at 480 + 56 + 8 = 544.
        var finalMargin =
            totalSpace - top - sizeShareVideo - sizeHideIcon - dp24 - distance8
        finalMargin = if (finalMargin > 0) finalMargin else 0f
        binding.tvCancleGenrateVideo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = finalMargin.toInt()
        }
        binding.tvGenerateTip.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = (finalMargin + sizeShareVideo + distance8).toInt()
        }
    }

    private fun setExpandedColor() {
        // The color check skips reapplying styles that are already expanded; setCollapsedColor has
        // no such check and always reapplies.
        if (binding.recommendBinding.titleText.currentTextColor != textExpandedColor) {
            binding.recommendBinding.titleText.setTextColor(textExpandedColor)
            binding.recommendBinding.tagView.setBackgroundColor(tagExpandedColor)
            binding.recommendBinding.backgroundView.setBackgroundResource(R.drawable.fillcolor_finish_recommend_white_bg)
        }
    }

    private fun setCollapsedColor() {
        binding.recommendBinding.titleText.setTextColor(textCollapsedColor)
        binding.recommendBinding.tagView.setBackgroundColor(tagCollapsedColor)
        binding.recommendBinding.backgroundView.setBackgroundResource(
            R.drawable.fillcolor_finish_recommend_40black_bg
        )
    }

    private fun shareVideo() {
        // isSaveVideo is cleared and the share panel is hidden before either path runs.
        isSaveVideo = false
        binding.llShare.visibility = View.GONE
        if(isVideoStyle){
            getVideoFinish()
        }else{
            // Generation and its click event happen only when canGenerateVideo allows it;
            // otherwise the call does nothing.
            if (generateVideoViewModel.canGenerateVideo()) {
                //生成Video
                generateVideo()
                //打点
                clickLogEvent("pos_getvideo")
            }
        }
    }

}
