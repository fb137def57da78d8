package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.o
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog.RewardType
import com.ralrilor.game.pbn.modules.fillcolor.dialog.SetWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.hasEventInfo
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.setDynamicWallpaper
import com.ralrilor.game.pbn.modules.fillcolor.utils.setWallpaperAsyncStrict
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import com.ralrilor.game.pbn.utils.bean.DailyRewardInfo
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo

import app.core.AnalyticsTracker
import app.core.AppUtils
import app.core.AreaNumber
import app.core.ColorAnimator
import app.core.ColoringPaths
import app.core.FillColorInfo
import app.core.FillColorReplayer
import shared.FinishPageEvent
import shared.FinishedNavDirections
import shared.LabelSplitter
import app.core.LoggingAdListener
import app.core.NavigationHelper
import app.core.RewardCallback
import shared.RewardInfo
import app.core.StringResources

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Shows a finished coloring: reward and wallpaper flows, page switching, sharing and initial data setup.
class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(), FillColorPreView.ReplayListener {
    private var currentPosition = 0
    private var isVideoStyle = false
    lateinit var simpleFillColorPlayer: FillColorReplayer

    private var isVpScroll = false

    /**
     * 是否从我的作品跳转过来
     */
    var fromMine: Boolean = false
        private set

    /**
     * 是否从作画页进入此页面
     */
    private var fromPainting = false
    private var callBackJumpEventDetail = false

    /**
     * 是否第二次来就显示了
     */
    private var isSecondFinish = false
    private var removeWatermarkDialog: RemoveWatermarkDialog? = null

    /**
     * 是否观看保存照片视频广告
     */
    private var isWatchSavePhotoAd = false
    private var setWallpaperDialog: SetWallpaperDialog? = null

    /**
     * 是否从设置动态壁纸跳转回来
     */
    private var fromClickSetWallpaper = false
    private var videoFilePath: String = ""

    var lastClickTime: Long = 0

    lateinit var areaNumberSparseArray: SparseArray<AreaNumber>

    lateinit var fillColorInfo: FillColorInfo

    lateinit var generateVideoPlayer: ColorAnimator
    private lateinit var callback: OnBackPressedCallback

    private var videoGiftView: VideoGiftView? = null

    private var isEventDrawingColor = false

    //播放视频
    private fun switchNextSelect() {
        val currentItem = currentPosition + 1
        // Frame pages run from 0 to 4; the move is ignored at either end and no page-show event is
        // logged.
        if (currentItem <= 4) {
            binding.vpFrame.setCurrentItem(currentItem, true)
            AnalyticsTracker.logPageShow(pageName, "pos_nextone")
        }
    }

    private fun switchPreviousSelect() {
        val currentItem = currentPosition - 1
        if (currentItem >= 0) {
            binding.vpFrame.setCurrentItem(currentItem, true)
            AnalyticsTracker.logPageShow(pageName, "pos_lastone")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPageEvent(event: FinishPageEvent) {
        val activity = activity ?: return
        // Avoids finishing an activity that is already finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }

    private fun showRewardVideo(activity: FragmentActivity) {
        AdHelper.getInstance().showInterstitial(activity, object : LoggingAdListener() {
            override fun onAdSourceState(hasAdSource: Boolean) {
                super.onAdSourceState(hasAdSource)
                if (!hasAdSource) ToastUtils.S(StringResources.getString(R.string.no_ad_alert))
                ADEventUtils.clickRewardAdEvent(
                    hasAdSource,
                    FillColorFinishedFragment.saveWatermarkRemoveStep
                )
            }

            override fun onShowStart() {
                super.onShowStart()
                ADEventUtils.showRewardAdEvent(FillColorFinishedFragment.saveWatermarkRemoveStep)
                AnalyticsTracker.logAdView("savehideicon", "pos_Incentive")
            }

            override fun onRewardChanged(hasRewarded: Boolean) {
                // The reward result can arrive after the fragment is gone; nothing is touched
                // then.
                if (isAlive.not()) return
                if (hasRewarded) {
                    // Set before savePhoto so that the save runs with the ad already counted as
                    // watched.
                    isWatchSavePhotoAd = true
                    savePhoto(false)
                    ADEventUtils.finishedRewardAdEvent(FillColorFinishedFragment.saveWatermarkRemoveStep)
                    AnalyticsTracker.logAdFinished("savehideicon", "pos_Incentive")
                } else {
                    ToastUtils.T(R.string.save_remove_watermark)
                    // With no reward, the remove-watermark dialog is shown again, but only when it
                    // is not already showing.
                    removeWatermarkDialog?.let {
                        if (!it.isShowing) {
                            val supportFragmentManager = activity.supportFragmentManager
                            removeWatermarkDialog?.let { dialog ->
                                checkShowDialog(
                                    supportFragmentManager,
                                    dialog,
                                    "removeWatermark"
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    val pageName: String
        get() = if (fromMine) "page_mywork_finished_detail" else "page_painting_result"

    override fun initData() {
        // Finishes before the back callback is registered or any view is set up, since the rest
        // reads coloringEntity.
        if(!viewModel.isColoringEntityInitialized()){
            activity?.finish()
            return
        }
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        fromPainting = arguments?.getBoolean(EXTRA_FROM_PAINTING, false) ?: false
        isSecondFinish = arguments?.getBoolean("isSecondFinish", false) ?: false
        
        viewModel.coloringEntity.also { coloringEntity ->
            // 检测视频文件是否存在且可播放
            val finishedVideoUrl = coloringEntity.getFinishedVideoUrl()
            val result = DownloadDrawingVideo.checkFileAvailableAndDownload(
                coloringEntity.coloringId, 
                finishedVideoUrl
            )
            
            // 只有在可播放的情况下才显示视频
            if (result != null) {
                isVideoStyle = result.isVideoFinish
                videoFilePath = result.filePath
            } else {
                isVideoStyle = false
            }
            
            setSquare(isSquare(coloringEntity))
            fromMine = FillColorActivity.isFromMine()
            isEventDrawingColor = hasEventInfo(coloringEntity)

            binding.ivMore.visibility = if (fromMine) View.VISIBLE else View.GONE

            // init View
            initPanelView()
            initFrameView()

            // 数据处理
            handleColorEntity(coloringEntity)
            // The outer pager is switched by code, and swiping on it is disabled again after the
            // jump.
            getAdapter().setOnItemClickListener { _, _, position ->
                val viewPager2 = requireActivity().findViewById<ViewPager2>(R.id.vp_finished)
                hiddlenPreviewPage()
                viewPager2.isUserInputEnabled = true
                viewPager2.setCurrentItem(position, true)
                viewPager2.isUserInputEnabled = false
            }
            initCompleteTime(coloringEntity)
            saveUserData()
            // True only when all three hold: opened from painting, the coloring is an event
            // drawing, and "first_finish_event_drawing" is still true (it defaults to true when
            // never stored).
            callBackJumpEventDetail = !(!fromPainting || !isEventDrawingColor || !KVDaoHelper.getKVBooleanValue(
                "first_finish_event_drawing",
                true
            ))
            // Event details are fetched only for event drawings reached from painting that are not
            // in that first-finish case.
            if (isEventDrawingColor && !callBackJumpEventDetail && fromPainting) {
                viewModel.getEventDetailData(
                    coloringEntity.eventInfo.eventId(),
                    coloringEntity.coloringId,
                    UserManager.getValidUserId()
                )
            }
            logEvent(coloringEntity)
        }
    }

    fun showRewardDailyAnim(rewardDaily: DailyRewardInfo, resultListener: RewardCallback) {
        val fragment = ReceiveRewardDialog()
        var haveCount = 0
        if (rewardDaily.gems > 0) {
            haveCount++
            fragment.rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_GEM,
                    UserManager.getGemsCount() - rewardDaily.gems,
                    rewardDaily.gems
                )
            )
        }
        if (rewardDaily.magics > 0) {
            haveCount++
            fragment.rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_MAGIC,
                    UserManager.getMagicCount() - rewardDaily.magics,
                    rewardDaily.magics
                )
            )
        }
        // Bulbs are shown only when fewer than two rewards were added above, so gems plus magics
        // together leave bulbs out and the dialog never lists more than two entries.
        if (rewardDaily.bulbs > 0 && haveCount < 2) fragment.rewardInfoList.add(
            RewardInfo(
                RewardType.TYPE_BULB,
                UserManager.getBulbCount() - rewardDaily.bulbs,
                rewardDaily.bulbs
            )
        )
        // Only the daily reward dialog opens the treasure.
        fragment.setNeedOpenTreasure(true)
        fragment.setRewardTitle(StringResources.getString(R.string.daily_drawing_award))
        fragment.setOnDismissListener { resultListener.onResult() }
        fragment.show(parentFragmentManager, "receiveDailyReward")
    }


    fun showRewardNormalAnim(rewardNormal: NormalRewardInfo, resultListener: RewardCallback) {
        // Music is paused while the normal reward dialog is open and resumed on dismiss, before
        // the caller's callback runs.
        changePauseMusicFlag(true)
        val fragment = ReceiveRewardDialog()
        fragment.rewardInfoList.add(
            RewardInfo(
                RewardType.TYPE_GEM,
                UserManager.getGemsCount() - rewardNormal.gems,
                rewardNormal.gems
            )
        )
        fragment.setRewardTitle(StringResources.getString(R.string.reward_coin))
        fragment.setOnDismissListener {
            changePauseMusicFlag(false)
            resultListener.onResult()
        }
        fragment.show(parentFragmentManager, "receiveNormalReward")
    }

    private fun showSetWallPaperDialog() {
        val bundle = Bundle()
        bundle.putBoolean("isVideoStyle", isVideoStyle)
        bundle.putInt("currentPosition", currentPosition)
        // The dialog and its listeners are created once and reused; later calls only replace the
        // arguments so isVideoStyle and currentPosition stay current.
        if (setWallpaperDialog == null) {
            val dialog = SetWallpaperDialog()
            dialog.arguments = bundle
            setWallpaperDialog = dialog
            dialog.setOnDialogCallbackListener { code: Int, _ ->
                when (code) {
                    // Codes 0 to 2 set a still wallpaper, and the code itself is passed on. Code 4
                    // sets the video wallpaper, and any other code only reaches the logging below.
                    0, 1, 2 -> {
                        // When the check on the stored finished image path fails, the path is
                        // rebuilt from the coloring entity.
                        val fileOfFinished = if (!o.f0((viewModel.fillColorInfo.finishedImagePath))) {
                            ColoringPaths.getFinishedImageFile(viewModel.coloringEntity).absolutePath
                        } else viewModel.fillColorInfo.finishedImagePath
                        fromClickSetWallpaper = true
                        ToastUtils.S(StringResources.getString(R.string.setting_wallpaper))
                        hiddlenPreviewPage()
                        setWallpaperAsyncStrict(fileOfFinished, code, WallpaperTrackingCallback(this@FillColorFinishedFragment))
                    }
                    // 设置动态主屏幕和锁屏 通过code == 4来区分
                    WALLPAPER_CODE_VIDEO_WALLPAPER -> {
                        // videoFilePath stays empty when no playable finished video was found in
                        // initData.
                        if (videoFilePath.isEmpty()) {
                            ToastUtils.S(StringResources.getString(R.string.str_video_not_exit))
                        } else {
                            fromClickSetWallpaper = true
                            ToastUtils.S(StringResources.getString(R.string.setting_wallpaper))
                            hiddlenPreviewPage()
                            activity?.setDynamicWallpaper(videoFilePath, WallpaperCallback())
                        }
                    }
                    else -> {}
                }
                // Logged for every code, including codes that trigger no action.
                logSetWallpaperEvent(code)
            }
            // A wallpaper action already hid the preview, so dismissing only clears the flag for
            // the next showing; any other dismissal hides the preview here.
            setWallpaperDialog?.setOnDismissListener {
                if (!fromClickSetWallpaper) hiddlenPreviewPage()
                else fromClickSetWallpaper = false
            }
        } else {
            setWallpaperDialog?.arguments = bundle
        }
        // The dialog's own toString is used as its fragment tag.
        setWallpaperDialog?.show(parentFragmentManager, setWallpaperDialog.toString())
    }

    private fun toShareFragment() {
        getShareViewModel().setFramePosition(currentPosition)
        NavigationHelper.navigateIfAvailable(this, FinishedNavDirections.actionFillColorFinishedFragmentToShareFragment(), true)
        // The share row is hidden once navigation to the share page has been requested.
        binding.llShare.visibility = View.GONE
        clickLogEvent("pos_share_pic")
        if (fromMine) {
            AnalyticsTracker.logEvent("click_mywork_finished_sharepic")
        } else {
            AnalyticsTracker.logEvent("click_painting_result_sharepic")
        }
    }

    private fun showTips() {
        showTips(binding.layoutLoading.tvTipsContent)
    }

    private fun startForegroundAnim() {
        // No gift animation on legacy Android or while the pager is scrolling.
        if (AppUtils.isLegacyAndroid() || isVpScroll) return
        val activity = activity ?: return
        binding.vpFrame.apply {
            val videoGiftViewT = videoGiftView
            if (videoGiftViewT != null) {
                FillColorFrameHelper.showVideoGifView(this, currentPosition,true)
                // Prepared only once; later calls go straight to play.
                if (!videoGiftViewT.isPrepared()) {
                    val value: Array<String> = viewModel.coloringEntity.labelMap.giftLabels()

                    // Only the first gift label is used, and a label missing either part stops
                    // here without playing.
                    if (value.isEmpty()) return

                    val (first, second)= LabelSplitter.parseLabel(value[0])


                    if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
                        return
                    }

                    videoGiftViewT.prepare(activity, first, second, this@FillColorFinishedFragment, null, null)
                }
                videoGiftViewT.play()
            }
        }
    }

    private fun stopForegroundAnim() {
        // Nothing was started on legacy Android, so there is nothing to stop.
        if (AppUtils.isLegacyAndroid()) return
        videoGiftView?.stop()
        FillColorFrameHelper.showVideoGifView(binding.vpFrame, currentPosition, false)
    }

    private fun viewShowLogEvent() {
        AnalyticsTracker.logPageShow(
            pageName, "pos_effect",
            mapOf(
                "effect_cate" to FillColorFrameHelper.getEventParam(isVideoStyle,currentPosition)
            )
        )

    }

    private fun switchSecondPage() {
        // Moves to the frame page only from the original drawing; from any later page nothing
        // happens.
        if (currentPosition == 0) {
            binding.vpFrame.setCurrentItem(1, true)
            AnalyticsTracker.logPageShow(pageName,"pos_photoframe")
        }
    }

    private fun switchFirstPage() {
        // Returns to the original drawing from any later page and logs that page show.
        if (currentPosition > 0) {
            binding.vpFrame.setCurrentItem(0, true)
            AnalyticsTracker.logPageShow(pageName,"pos_originaldrawing")
        }
    }

    companion object {
        private const val WALLPAPER_CODE_VIDEO_WALLPAPER = 4
        private const val EXTRA_FROM_PAINTING = "fromPainting"
        private const val saveWatermarkRemoveStep = "save_remove_watermark"
    }
}
