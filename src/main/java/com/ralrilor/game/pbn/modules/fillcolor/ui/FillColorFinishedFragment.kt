/*
 * Drives the screen shown after a picture is finished: the result sits in a pager of plain, framed
 * or video pages, with a replay of the fill, rewards, and options to save, share, set a wallpaper,
 * generate a video or browse recommended pictures. initData reads the entity from the shared view
 * model, picks video or frame style, builds the panel and pager, then observes the fill info. Once
 * the color view is ready, checkReward runs and an automatic replay follows, and the end of that
 * replay slides the panel in. Show and dismiss animators move the top bar, panel and recommend
 * sheet, while panelIsAnim and canClickScreen block taps during transitions. Video generation
 * shrinks the picture, replays it through ColorAnimator and hands each frame to the encoder in
 * onDrawFrame.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresPermission
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.core.AnalyticsTracker
import app.core.AppUtils
import app.core.AreaNumber
import app.core.ColorAnimator
import app.core.ColoringPaths
import app.core.ColoringRequest
import app.core.DimenHelper
import app.core.RefreshDailyEvent
import app.core.EventBus
import app.core.FillColorInfo
import app.core.FillColorReplayer
import app.core.ListUtils
import app.core.LoadCallback
import app.core.LoggingAdListener
import app.core.MoreOptionPopup
import app.core.NavigationHelper
import app.core.InterstitialAdCheckCallback
import app.core.RewardCallback
import app.core.RewardManager
import app.core.SharedImageLoader
import app.core.StringResources
import app.core.loadImage
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.adapter.FillColorFrameAdapter
import com.ralrilor.game.pbn.modules.fillcolor.dialog.DeleteDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PreviewWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog.RewardType
import com.ralrilor.game.pbn.modules.fillcolor.dialog.RestartDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.SetWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.getUnlockType
import com.ralrilor.game.pbn.modules.fillcolor.utils.hasEventInfo
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.utils.loadThumbnailBitmap
import com.ralrilor.game.pbn.modules.fillcolor.utils.WallpaperUtils
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.GenerateVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.InterstitialAdViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveColoredViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.ShareViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView
import com.ralrilor.game.pbn.utils.bean.DailyRewardInfo
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.FinishPageEvent
import shared.LabelSplitter
import core.RewardInfo
import timber.log.Timber

/**
 * 完成涂色界面
 * 点击保存图片按钮保存图片
 */
class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {

    /**
     * Set only by the fillColorInfoLiveData observers in handleColorEntity, so reading it before
     * the first emission throws, as for any lateinit.
     */
    lateinit var fillColorInfo: FillColorInfo
    /**
     * Created in initColorView only when fillColorPreView exists. showFillColorAnim uses it for
     * replays shown on screen, while video encoding uses generateVideoPlayer instead.
     */
    lateinit var simpleFillColorPlayer: FillColorReplayer

    /**
     * Replayer that drives the preview during video generation. showGenerateVideoPage hands it to
     * setReplayPoints, and cancelGenerateVideo clears it.
     */
    lateinit var generateVideoPlayer: ColorAnimator

    /**
     * Copied from the fill info in initColorView each time a new FillColorInfo is observed.
     */
    lateinit var areaNumberSparseArray: SparseArray<AreaNumber>

    private val saveColoredViewModel by activityViewModels<SaveColoredViewModel>()
    /**
     * Activity-scoped, so the share screen reached from toShareFragment sees the same instance;
     * its position is written there and its shareCount is compared in onResume.
     */
    private val shareViewModel by activityViewModels<ShareViewModel>()
    /**
     * Fragment-scoped, unlike the activity-scoped models above: the generated video output and the
     * encoding state belong to this fragment only.
     */
    private val generateVideoViewModel by viewModels<GenerateVideoViewModel>()
    private val unlockViewModel by activityViewModels<UnlockViewModel>()
    private val saveVideoViewModel by viewModels<SaveVideoViewModel>()
    private val dailyViewModel by activityViewModels<DailyViewModel>()
    private val interstitialAdViewModel by activityViewModels<InterstitialAdViewModel>()
    private val eventViewModel by viewModels<EventsViewModel>()

    /**
     * Set from hasEventInfo in initData. When true, checkReward grants nothing, the page view logs
     * stamp_paint as true, and the event detail jump or fetch in initData becomes possible.
     */
    private var isEventDrawingColor = false
    /**
     * Becomes true only after the preview has been configured in initColorView; generateVideo and
     * the replay button do nothing until then.
     */
    private var colorViewReady = false
    private var watermarkBitmap: Bitmap? = null
    /**
     * Chooses the branch in getVideoFinish: true saves the video to the album, false shares it.
     * shareVideo sets it to false before calling getVideoFinish.
     */
    private var isSaveVideo = true

    /**
     * Created in initFrameView and handed to FillColorFrameHelper, which places it inside the
     * pager pages. It stays null if the fragment had no activity at that time, and every use is
     * null-safe.
     */
    private var fillColorPreView: FillColorPreView? = null
    private lateinit var bottomBehavior: BottomSheetBehavior<View>
    private var videoGiftView : VideoGiftView? = null
    private var setWallpaperDialog: SetWallpaperDialog? = null
    private var previewWallpaperDialog : PreviewWallpaperDialog? = null
    private var removeWatermarkDialog : RemoveWatermarkDialog? = null

    /**
     * True while the frame pager is dragging or settling. In that state startForegroundAnim and
     * showFillColorAnim return early, so the foreground animation and the replay never start in
     * the middle of a swipe.
     */
    private var isVpScroll = false
    /**
     * Once set by setIndicatorDisable it stays true, and the frame indicator is then never made
     * visible by the show animation or changeUISelectState.
     */
    private var isDisableIndicator = false
    /**
     * True only when the page came from painting, the picture has event info, and the first-finish
     * flag for event drawings is still unset; in that case the first back press opens the event
     * detail page.
     */
    private var callBackJumpEventDetail = false
    /**
     * Guards the pos_author page show so that it is logged once, even though the artist LiveData
     * may emit more than once.
     */
    private var isAuthorEvent = false
    /**
     * Read from arguments in initData. Normal stone rewards, the color record upload and the event
     * detail fetch all need it to be true.
     */
    private var fromPainting = false
    var fromMine = false
        private set
    /**
     * One-shot flag: set when a preview choice is made so that the dismiss listener skips
     * hiddlenPreviewPage once, then it is reset there.
     */
    private var fromClickPreview = false
    /**
     * Same one-shot pattern as fromClickPreview, for the wallpaper dialog's dismiss listener.
     */
    private var fromClickSetWallpaper = false
    /**
     * Decided in initData from the finished video check. When true, the pager has two pages with
     * the video at position 0; otherwise it has five frame pages, positions 0 to 4.
     */
    private var isVideoStyle = false
    private var isSecondFinish = false
    /**
     * Remembers whether the current replay was started automatically, so replayEnd waits 500 ms
     * before toggling the panel instead of 0 ms.
     */
    private var isAutoPlayFillAnim = false
    /**
     * After one rewarded ad, later photo saves in this fragment skip the watermark dialog and save
     * without a watermark.
     */
    private var isWatchSavePhotoAd = false

    /**
     * Resolved lazily on first use, so resources are read only when the recommend sheet first
     * changes color.
     */
    private val textCollapsedColor by lazy { resources.getColor(R.color.white) }
    private val textExpandedColor by lazy { resources.getColor(R.color.color_4D5178) }
    private val tagCollapsedColor by lazy { resources.getColor(R.color.black_40) }
    private val tagExpandedColor by lazy { resources.getColor(R.color.color_B3B6D5) }

    /**
     * Lazy, so each height is read once on first access and kept. These must first be read after
     * layout has measured the views; a value read earlier would stay fixed at whatever the view
     * reported then.
     */
    private val ivCloseHeight by lazy { binding.ivClose.height }
    private val layoutTimeHeight by lazy { binding.layoutCompleteTime.height }
    private val layoutTopTabHeight by lazy { binding.clTopTab.height }
    private val clPanelHeight by lazy { binding.clPanel.height }

    /**
     * Selected pager index, updated in onPageSelected. It ranges 0 to 4 in frame style and 0 to 1
     * in video style; position 0 is the plain picture or the video.
     */
    private var currentPosition = 0
    /**
     * True between the start and end of the show or dismiss animation. clickScreenEvent ignores
     * taps and changeUISelectState leaves the indicator alone while it is set.
     */
    private var panelIsAnim = false
    /**
     * Recommend list adapter. Its isMix flag is set by whichever layout manager is installed
     * first, and updateColoringEvent patches its items in place.
     */
    private val adapter by lazy { GalleryAdapter() }

    /**
     * Cleared while a video is generated and restored at the end of hiddenGenerateVideoPage. While
     * false, screen taps and replayEnd do nothing, so the generation replay cannot toggle the
     * panel.
     */
    private var canClickScreen = true
    /**
     * Path of a finished video found in initData. The video page, saveVideo, video sharing in
     * video style, and the dynamic wallpaper read it.
     */
    private var videoFilePath = ""
    /**
     * Timestamp for the 600 ms click debounce in onLazyClick.
     */
    private var lastClickTime = 0L

    /**
     * Pager positions whose pos_effect show has already been logged; each page is logged at most
     * once.
     */
    private val pagerEventSet = mutableSetOf<Int>()

    /**
     * Registered in initData with this fragment as lifecycle owner, so back presses route to
     * exit(false) only while the fragment is at least started.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            exit(false)
        }
    }

    /**
     * Timestamp for the 2 second debounce in exit. It is compared with abs, so a clock moved
     * backwards also falls inside the window.
     */
    private val lastClickBackTime = AtomicLong()

    /**
     * Share count seen at the last onResume, used to tell whether a share happened since then.
     */
    private var lastShareCount = 0

    /**
     * Builds a new bitmap with the share logo drawn in the lower left and returns it; the input
     * bitmap is left untouched. It returns null only if the logo drawable cannot be loaded.
     */
    private fun addPhotoWatermark(bitmap: Bitmap, addFrameRatio: Float): Bitmap? {
        if (watermarkBitmap == null) {
            // The logo is rasterised once at dp_97 by dp_36 and cached for later saves.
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
        if (watermarkBitmap == null) return null
        var width = watermarkBitmap!!.width.toFloat()
        var height = watermarkBitmap!!.height.toFloat()
        var bottomI = resources.getDimension(R.dimen.dp_16)
        var bottomS = resources.getDimension(R.dimen.dp_14)
        // Default placement: left inset dp_16, and the top edge puts the logo dp_14 above the
        // bottom of the bitmap.
        var margin = bitmap.height - watermarkBitmap!!.height - bottomS

        // With a frame selected, the watermark is scaled and placed inside the frame area
        if (currentPosition > 0 && !isVideoStyle) {
            // Frame page geometry from the helper; the code uses entries 0 and 2 for the vertical
            // extent and entry 1 for the width of the framed picture.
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
                // Centers the framed content horizontally. For example, with a bitmap 1000 px
                // wide, frameConfig[1] of 400 and a ratio of 2, the gap is (1000 - 800) / 2 = 100,
                // added to the scaled inset.
                bottomI += (bitmap.width - frameConfig[1] * addFrameRatio) / 2f
                // The logo's top edge is the bottom of the framed area, scaled, minus the scaled
                // logo height and bottom gap.
                margin = (frameConfig[0] + frameConfig[2]) * addFrameRatio - height - bottomS
            }
        }

        // Copies into a fresh bitmap with the same size and config, so the caller ends up holding
        // a second bitmap when the watermark is applied.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val rect = RectF(
            bottomI, margin, width + bottomI, height + margin
        )
        canvas.drawBitmap(watermarkBitmap!!, null, rect, null)
        return result
    }

    /**
     * Stops an ongoing generation: it clears the generation replayer, lets the view model clean
     * its encoder state, and animates the preview back to full size.
     */
    private fun cancelGenerateVideo() {
        generateVideoPlayer.clear()
        generateVideoViewModel.cleanup()
        hiddenGenerateVideoPage()
    }

    /**
     * Toggles the activity's music pause flag so that showing the reward dialog does not pause
     * music. It does nothing when the host is another activity.
     */
    private fun changePauseMusicFlag(notPause: Boolean) {
        if (activity is FillColorActivity) {
            try {
                (activity as FillColorActivity).notPauseMusic = notPause
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Syncs the indicator, tab icons, save buttons and arrows with currentPosition. It runs on
     * every page selection.
     */
    private fun changeUISelectState() {

        // The indicator is touched only when the panel is shown and no show or dismiss animation
        // is running, because those animations set the indicator's visibility themselves.
        if (!isDisableIndicator && binding.clPanel.visibility == View.VISIBLE) {
            if (!panelIsAnim) {
                binding.frameIndicator.visibility =
                    if (currentPosition > 0) View.VISIBLE else View.GONE
            }
        }

        // The indicator counts only frame pages, so position p maps to p - 1 with a floor of 0;
        // for example, position 3 selects dot 2 and position 0 selects dot 0.
        binding.frameIndicator.setSelection(if (currentPosition -1 < 0) 0 else currentPosition -1)
        val params = binding.ivSelectBg.layoutParams as ViewGroup.MarginLayoutParams
        params.setMarginStart(
            if (currentPosition == 0) 0 else resources.getDimension(R.dimen.dp_32).toInt()
        )
        binding.ivSelectBg.layoutParams = params

        // In video style, position 0 is the video page: only save video is shown there, and only
        // save photo on page 1.
        if (isVideoStyle) {
            val isVideoSelect = currentPosition == 0
            if (isVideoSelect) {
                binding.ivPic.setImageResource(R.mipmap.finish_top_tab_video_selected)
                binding.ivFrame.setImageResource(R.mipmap.fillcolor_finish_top_tab_pic_unselected)
            } else {
                binding.ivPic.setImageResource(R.mipmap.finish_top_tab_video_unselected)
                binding.ivFrame.setImageResource(R.mipmap.fillcolor_finish_top_tab_pic_selected)
            }
            binding.ivSavePhoto.visibility = if (isVideoSelect) View.INVISIBLE else View.VISIBLE
            binding.tvSavePhoto.visibility = if (isVideoSelect) View.INVISIBLE else View.VISIBLE
            binding.ivSaveVideo.visibility = if (isVideoSelect) View.VISIBLE else View.INVISIBLE
            binding.tvSaveVideo.visibility = if (isVideoSelect) View.VISIBLE else View.INVISIBLE

            // Arrows change only while the panel is visible; otherwise the show animation's end
            // listener restores them later.
            if (binding.clPanel.visibility == View.VISIBLE) {
                binding.ivLeft.visibility = if (currentPosition == 0) View.GONE else View.VISIBLE
                binding.ivRight.visibility = if (currentPosition == 0) View.VISIBLE else View.GONE
            }

        } else {
            val newPicTopTabSrc =
                if (currentPosition == 0) R.mipmap.fillcolor_finish_top_tab_pic_selected else R.mipmap.fillcolor_finish_top_tab_pic_unselected
            binding.ivPic.setImageResource(newPicTopTabSrc)
            val newFrameTopTabSrc =
                if (currentPosition == 0) R.mipmap.fillcolor_finish_top_tab_frame_unselected else R.mipmap.fillcolor_finish_top_tab_frame_selected
            binding.ivFrame.setImageResource(newFrameTopTabSrc)
            if (binding.clPanel.visibility == View.VISIBLE) {
                // With five pages, the left arrow appears on pages 1 to 4 and the right arrow on
                // pages 0 to 3, so neither points past an end.
                binding.ivLeft.visibility =
                    if (currentPosition in 1..4) View.VISIBLE else View.GONE
                binding.ivRight.visibility = if (currentPosition in 0..3) View.VISIBLE else View.GONE
            }
        }
    }


    /**
     * Decides the reward on the IO dispatcher and always reports back on the main thread, through
     * exactly one of four branches: event drawings get nothing, daily pictures get the daily
     * reward once, and normal pictures get a stone reward only when allowed and reached from
     * painting.
     */
    private fun checkReward(callback: RewardCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            val coloringEntity = viewModel.coloringEntity
            if (isEventDrawingColor) {
                // event 活动关卡，不发放奖励
                withContext(Dispatchers.Main) {
                    callback.onReward(false, null, null, true)
                }
                return@launch
            }
            val coloringId = coloringEntity.coloringId
            if (dailyViewModel.isDailyColoringId(coloringId)) {
                var isSucceed: Boolean
                var result: DailyRewardInfo? = null
                // A daily reward is granted only while hasReward is true for this id. The refresh
                // event is posted after granting so that other daily views can update.
                if (dailyViewModel.hasReward(coloringId)) {
                    // 发放 daily 奖励
                    result = RewardManager.grantDailyReward(coloringEntity, UserManager.validUserId)
                    isSucceed = result != null
                    // 派发消息
                    EventBus.post(RefreshDailyEvent())
                } else {
                    // daily 关卡已经拿过奖励了，不再发放
                    isSucceed = false
                }
                withContext(Dispatchers.Main) {
                    // The callback takes a normal reward only; the daily reward is not passed on.
                    callback.onReward(isSucceed, viewModel.coloringEntity, null, false)
                }
                return@launch
            }

            // When the user cannot receive a stone reward or did not come from painting, the
            // callback still reports success, but with no entity and no reward.
            val canReceive = RewardManager.canReceiveStoneReward(UserManager.validUserId)
            if (!canReceive || !fromPainting) {
                // 直接回调
                withContext(Dispatchers.Main) {
                    callback.onReward(true, null, null, false)
                }
                return@launch
            }

            // 发放普通图片的奖励
            val result = RewardManager.grantNormalReward(coloringId, UserManager.validUserId)
            withContext(Dispatchers.Main) {
                callback.onReward(true, viewModel.coloringEntity, result, false)
            }
        }
    }

    /**
     * Asks the interstitial view model whether to show the close ad. Whatever the result, its
     * callback finishes the activity.
     */
    private fun checkShowClosAd(isContinue: Boolean) {
        activity?.let {
            interstitialAdViewModel.checkShowPaintingContinueCloseAd(it, isContinue,
                fromPainting, viewModel.coloringEntity,
                object : InterstitialAdCheckCallback {
                    override fun onResult(result: Boolean) {
                        activity?.finish()
                    }
                })
        }
    }

    /**
     * Shows the dialog only if it is not already added and no fragment with that tag exists, so
     * repeated taps cannot add it twice.
     */
    private fun checkShowDialog(fragmentManager: FragmentManager, baseDialogFragment: BaseDialogFragment, tag: String) {
        if (!baseDialogFragment.isAdded && fragmentManager.findFragmentByTag(tag) == null) {
            baseDialogFragment.show(fragmentManager, tag)
        }
    }

    /**
     * Every click log carries effect_cate for the current style and page, taken from
     * FillColorFrameHelper.
     */
    private fun clickLogEvent(eventName: String) {
        val hashMap = mapOf("effect_cate" to FillColorFrameHelper.getEventParam(isVideoStyle, currentPosition))
        AnalyticsTracker.logClick(pageName, eventName, hashMap)
    }
    
    /**
     * Toggles the panel between shown and hidden. It is ignored while taps are blocked or an
     * animation runs; either way the replay is played, the picture view is switched in, and
     * swiping is allowed again.
     */
    private fun clickScreenEvent() {
        if (!canClickScreen || panelIsAnim) return
        // 播放动画
        fillColorPreView?.playReplay()
        // 切换图片
        FillColorFrameHelper.showFillColorView(
            binding.vpFrame, currentPosition, false
        )
        // 可左右滑动
        binding.vpFrame.isUserInputEnabled = true
        val panelLayout = binding.clPanel
        if (panelLayout.visibility == VISIBLE) {
            // 目前可见，需要做动画消失
            showCustomAnim(2)
        } else {
            // 目前不可见，需要可见
            panelLayout.visibility = VISIBLE
            binding.llShare.visibility = GONE
            binding.ivClose.visibility = VISIBLE
            binding.clTopTab.visibility = VISIBLE
            // Show path: the views are made visible first, so the slide-in animation moves visible
            // views. The share menu is collapsed at the same time.
            getShowAnim()
        }
        // 不可见 -> 可见，可见 -> 不可见，都需要切换前景动画
        startForegroundAnim()
    }

    /**
     * Back and close path. After the debounce, finishNow closes the page outright unless the
     * download state is the one the progress observer treats as done; only then do the event
     * detail jumps or the close ad with an optional achievement page follow.
     */
    private fun exit(isContinue: Boolean, needShowRatingDialog: Boolean = true) {
        // Presses within 2000 ms of the last accepted one are dropped; for example, a press 1500
        // ms after the previous does nothing.
        if (abs(System.currentTimeMillis() - lastClickBackTime.get()) <= 2000) {
            return
        }
        lastClickBackTime.set(System.currentTimeMillis())

        // 根据下载状态判断是否直接关闭页面
        if (finishNow()) {
            return
        }

        // event 首次返回 call back 要跳转到 event 详情页
        if (callBackJumpEventDetail) {
            // The first-finish flag is cleared before jumping, so the next finished event drawing
            // returns normally.
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_FINISH_EVENT_DRAWING, false)
            jumpEventDetail()
            return
        }

        // 如果是 event 收集品进来的，跳转 event 详情页
       if (viewModel.firstEventCollect.value == true) {
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_FINISH_EVENT_COLLECT, false)
            jumpEventDetail()
            return
        }

        // 是否需要跳转到成就界面
        val isFinishActivity = (activity as FillColorActivity?)?.toAchieveHintPage() ?: false

        checkShowClosAd(isContinue)
        if (isFinishActivity) {
            activity?.finish()
        }
    }

    /**
     * Finishes the activity and returns true whenever there is no download info, or its state is
     * anything other than 102, the state for which listenLoadProgress hides the loading and error
     * layouts.
     */
    private fun finishNow(): Boolean {
        val downloadInfo = viewModel.downloadInfoLiveData.value
        return if (downloadInfo == null || downloadInfo.state != 102) {
            activity?.finish()
            true
        } else {
            false
        }
    }

    /**
     * Starts the video generation flow. It first hides the panel with the dismiss animation, then
     * shrinks the picture once that animation ends.
     */
    private fun generateVideo() {
        /**
         * colorView 未准备好时直接返回
         */
        if (!colorViewReady) return

        /**
         * 如果没有播放数据，不能点击生成视频直接返回
         */
        val colorRecord = viewModel.coloringEntity.colorRecord
        val recordList = colorRecord?.recordList

        // A missing or empty record list leaves nothing to replay, so nothing happens and the
        // panel stays as it was.
        if (!ListUtils.isNotEmpty(recordList)) return

        // 停止前景动画
        stopForegroundAnim()
        // 不能响应屏幕点击
        canClickScreen = false
        showDismissAnim().addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isDestroyed) return
                showGenerateVideoPage(recordList!!)
            }
        })
    }

    /**
     * Slides the top bar, author label, complete time, tab, panel and recommend sheet into place
     * over 300 ms by animating from 1 to 0 and returns the started animator.
     */
    private fun getShowAnim(): ValueAnimator {
        val offsetAnimator = ValueAnimator.ofFloat(1f, 0.0f)
        val dp148 = DimenHelper.getDimenPx(R.dimen.dp_148)
        val dp128 = DimenHelper.getDimenPx(R.dimen.dp_128)
        val dp34 = DimenHelper.getDimenPx(R.dimen.dp_34)
        val dp300 = DimenHelper.getDimenPx(R.dimen.dp_300)
        offsetAnimator.addUpdateListener { valueAnimator ->
            updateShowAnim(dp300, dp34, dp148, dp128, valueAnimator)
        }
        offsetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (isDestroyed) return
                panelIsAnim = true
                val bool1 = binding.layoutRecommend.root
                bool1.visibility = VISIBLE;
                // The recommend sheet is made visible at the start, then hidden again when this is
                // "my work" or no recommendations are loaded.
                FillColorFrameHelper.showPanelAnim(binding.vpFrame)
                if (fromMine || viewModel.recommendListLiveData.value.isNullOrEmpty()) {
                    hiddenRecommentView()
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // On end, the indicator and arrows are restored here because the dismiss animation hid
        // them. The right arrow needs a page after the current one: last index 1 in video style, 4
        // otherwise.
        offsetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (isDestroyed) return
                panelIsAnim = false
                if (currentPosition > 0 && !isDisableIndicator) {
                    val bool1 = binding.frameIndicator;
                    bool1.visibility = VISIBLE
                }
                if (currentPosition > 0) {
                    binding.ivLeft.visibility = VISIBLE
                }
                if (currentPosition < (if (isVideoStyle) 1 else 4)) {
                    binding.ivRight.visibility = VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        offsetAnimator.setDuration(300).start()
        return offsetAnimator
    }

    // Update listener of showAnim
    private fun updateShowAnim(
        startWidth: Float,
        startTranslateY: Float,
        panelTranslateY: Float,
        recommentTranslate: Float,
        animator: ValueAnimator
    ) {
        if (isDestroyed) {
            return
        }
        val vp = animator.animatedValue as Float
        val move = -(ivCloseHeight + startTranslateY) * vp
        binding.ivClose.translationY = move
        binding.ivMore.translationY = move
        binding.clAuthor.translationX = vp * startWidth
        binding.layoutCompleteTime.translationY = -(layoutTimeHeight + startTranslateY) * vp
        binding.clTopTab.translationY = -(layoutTopTabHeight + startTranslateY) * vp
        binding.clPanel.translationY = (clPanelHeight + panelTranslateY) * vp
        binding.layoutRecommend.root.translationY = vp * recommentTranslate
    }

    /**
     * Finishes a video action depending on isSaveVideo. The save branch always uses the generated
     * output, while the share branch uses the downloaded video in video style and the generated
     * output otherwise.
     */
    private fun getVideoFinish() {
        if (isSaveVideo) {
            activity?.run {
                saveVideoViewModel.saveToPhotoAlbum(
                    this,
                    File(generateVideoViewModel.outputPath),
                    object :LoadCallback{
                        override fun onSuccess() {
                            AnalyticsTracker.logSuccess(pageName, "pos_save_video")
                            if (fromMine) {
                                AnalyticsTracker.logEvent("click_mywork_finished_savevideo_success")
                            } else {
                                AnalyticsTracker.logEvent("click_painting_result_savevideo_success")
                            }
                        }

                        override fun onError() {
                        }
                    }
                )
                AnalyticsTracker.logClick(pageName, "pos_save_video")
            }
        } else {
            activity?.run {
                val videoPath = if (isVideoStyle){
                    videoFilePath
                }else{
                    generateVideoViewModel.outputPath
                }
                shareViewModel.shareVideo(this, videoPath)
                clickLogEvent("pos_share_video")
                if (fromMine) {
                    AnalyticsTracker.logEvent("click_mywork_finished_sharevideo")
                } else {
                    AnalyticsTracker.logEvent("click_painting_result_sharevideo")
                }
            }
        }
    }

    /**
     * Chooses how fill data arrives: resources are prepared asynchronously when the argument asks
     * for it or the download is needed, and the loading UI is shown only in the download case. It
     * also sets the author label from the entity and then from the artist details once they load.
     */
    private fun handleColorEntity(coloringEntity: ColoringEntity) {
        var needDownLoadRes = viewModel.needDownLoadRes(coloringEntity)
        if ((arguments?.getBoolean("needLoadData") == true) || needDownLoadRes) {
            viewModel.prepareResAsync(coloringEntity)
            if (needDownLoadRes) {
                binding.layoutLoading.container.visibility = View.VISIBLE
                loadThumb(coloringEntity)
                showTips()
                listenLoadProgress()
            } else {
                // With no download needed, recommendations can be shown at once; the download case
                // waits for listenLoadProgress to reach its done state.
                handleRecomment()
            }
            viewModel.fillColorInfoLiveData.observe(this,{
                fillColorInfo = it
                initColorView(it)
            })
        } else {
            viewModel.fillColorInfoLiveData.observe(this) {
                fillColorInfo = it
                initColorView(it)
                // On this path data is already local, so recommendations are set up on each fill
                // info emission.
                handleRecomment()
            }
        }
        // The entity's author name is shown first. Artist details, if they arrive, replace the
        // name and add the avatar and artist book only when their fields are non-empty.
        if (coloringEntity.author.isNotEmpty()) {
            binding.clAuthor.visibility = View.VISIBLE
            binding.ivAvatar.visibility = View.GONE
            binding.ivArtistBook.visibility = View.GONE
            binding.tvAuthorName.text = StringResources.getString(R.string.by_artist,coloringEntity.author)
        }
        viewModel.getArtistInfo(coloringEntity.coloringId)
        viewModel.artistDetailLiveData.observe(this){
            if (it != null) {
                binding.clAuthor.visibility = View.VISIBLE
                if (it.name.isNotEmpty()) {
                    binding.tvAuthorName.text = StringResources.getString(R.string.by_artist,it.name)
                }
                if (it.uid.isNotEmpty()) {
                    binding.ivArtistBook.visibility = View.VISIBLE
                }
                if (it.bannerUrl.isNotEmpty()) {
                    binding.ivAvatar.visibility = View.VISIBLE
                    binding.ivAvatar.loadImage { imgRes = it.bannerUrl; noneError = true; nonePlaceHolders = true }
                }
            }

            if (!isAuthorEvent) {
                isAuthorEvent = true
                // The author source is logged as artistalbum if artist details exist, as author if
                // only the entity names one, and as none otherwise.
                val artist = when {
                    it != null -> {
                        "artistalbum"
                    }
                    coloringEntity.author.isNotEmpty() -> {
                        "author"
                    }
                    else -> {
                        "none"
                    }
                }
                AnalyticsTracker.logPageShow(
                    pageName, "pos_author", mapOf("author" to artist)
                )
            }
        }
    }

    /**
     * Shows the recommend sheet and installs its layout manager and list from LiveData. In "my
     * work" mode it hides the sheet and observes nothing.
     */
    private fun handleRecomment(){
        binding.layoutRecommend.root.visibility = View.VISIBLE
        if (fromMine){
            hiddenRecommentView()
            return
        }
        // Only the first emission installs a layout manager, because both init methods return
        // early once one is set.
        viewModel.recommendListIsMix.observe(this) {
            if (it) {
                initMixLayoutManager()
            } else {
                initNormalLayoutManager()
            }
        }
        viewModel.recommendListLiveData.observe(this) {
            if (it.isEmpty()) {
                hiddenRecommentView()
            } else {
                initRecommendView(it)
            }
        }
    }

    /**
     * Reverses the generation shrink. It animates the preview, the colored image and the progress
     * ring back to scale 1 and no offset, then restores the pager, optionally shows the panel, and
     * re-enables taps.
     */
    private fun hiddenGenerateVideoPage(showOtherOption: Boolean = true,animatorListenerAdapter: AnimatorListenerAdapter? = null) {
        if (isDestroyed) {
            return
        }
        val fillColorPreView = fillColorPreView ?: return
        binding.ivGenerateColored.visibility = View.VISIBLE
        binding.gvpProgress.progress = 0
        ValueAnimator.ofFloat(1f,0f).apply {
            // Starting from the current scale, the fraction runs 1 to 0. For example, a scaleX of
            // 0.5 gives scaleXStart 0.5 and a scale of 1 - 0.5 * vp, which moves from 0.5 to 1.
            val scaleXStart = 1 - fillColorPreView.scaleX
            val startTransY = fillColorPreView.translationY
            addUpdateListener {
                if (isDestroyed) {
                    return@addUpdateListener
                }
                val vp = it.animatedValue as Float
                val scale = 1 - scaleXStart * vp
                fillColorPreView.scaleX = scale
                fillColorPreView.scaleY = scale
                fillColorPreView.translationY = startTransY * vp
                binding.ivGenerateColored.scaleX = scale
                binding.ivGenerateColored.scaleY = scale
                binding.ivGenerateColored.translationY = startTransY * vp
                binding.gvpProgress.scaleX = scale
                binding.gvpProgress.scaleY = scale
                binding.gvpProgress.translationY = startTransY * vp
            }
            duration = 300L
            addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    if (isDestroyed) {
                        return
                    }
                    binding.flContainer.visibility = View.GONE
                    FillColorFrameHelper.hiddenGenerateView(binding.vpFrame, currentPosition)
                    binding.vpFrame.isUserInputEnabled = true
                    if (showOtherOption) {
                        binding.clPanel.visibility = View.VISIBLE
                        binding.llShare.visibility = View.GONE
                        binding.ivClose.visibility = View.VISIBLE
                        getShowAnim()
                    }
                    // The caller's listener runs after the page is restored but before taps are
                    // re-enabled.
                    animatorListenerAdapter?.onAnimationEnd(animation)
                    canClickScreen = true
                    startForegroundAnim()
                }
            })
            start()
        }

    }

    /**
     * Hides the sheet with INVISIBLE, so it keeps its space, and moves the save buttons and author
     * label down to fixed margins that fill the gap it leaves.
     */
    private fun hiddenRecommentView(){
        binding.layoutRecommend.root.visibility = View.INVISIBLE
        binding.ivSavePhoto.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_57).toInt()
            layoutParams = params
        }
        binding.ivSaveVideo.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_57).toInt()
            layoutParams = params
        }
        binding.clAuthor.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_113).toInt()
            layoutParams = params
        }
    }

    /**
     * Brings the page back after a preview or wallpaper dialog: it shows the picture view, slides
     * the panel in, and restarts the foreground animation.
     */
    private fun hiddlenPreviewPage(){
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition,false)
        getShowAnim()
        startForegroundAnim()
    }

    /**
     * Applies new fill info to the preview with fixed settings: no pan, no zoom, max scale 0.8. It
     * creates both replayers and then asks checkReward for the result. Any exception finishes the
     * activity and is recorded.
     */
    private fun initColorView(it: FillColorInfo) {
        try {
            binding.ivClose.visibility = View.VISIBLE
            areaNumberSparseArray = it.areaNumberSparseArray
            fillColorPreView?.let { preView ->
                preView.setFillColorInfo(it)
                preView.setMinimumScaleType(2)
                preView.setImage(ImageSource.cachedBitmap(it.originBitmap))
                preView.setMaxScale(0.8f)
                preView.setPanLimit(3)
                preView.setDebug(false)
                preView.setPanEnabled(false)
                preView.setZoomEnabled(false)
                preView.setQuickScaleEnabled(false)
                colorViewReady = true
                simpleFillColorPlayer = FillColorReplayer(preView)
                generateVideoPlayer = ColorAnimator(preView)
            }
            checkReward(object : RewardCallback {
                override fun onResult() {
                    if (!isDestroyed) {
                        // Play the fill animation only while the panel is still hidden
                        if (binding.clPanel.visibility != View.VISIBLE) {
                            showFillColorAnim(true)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            activity?.finish()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Installs the bottom sheet callback, sizes the sheet after layout and fills the adapter. Each
     * call adds another callback to the same behavior.
     */
    private fun initRecommendView(it: List<ColoringEntity>) {
        val layoutParams =
            binding.layoutRecommend.root.layoutParams as CoordinatorLayout.LayoutParams
        bottomBehavior = layoutParams.behavior as BottomSheetBehavior<View>
        bottomBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The background dim follows the slide offset only between collapsed, offset 0,
                // and expanded, offset 1. Any offset above 0 switches to the expanded colors.
                if (slideOffset in 0.0f..1.0f && !isDestroyed) {
                    binding.viewRecommendBg.visibility = View.VISIBLE
                    binding.viewRecommendBg.alpha = slideOffset
                    if (slideOffset > 0) {
                        setExpandedColor()
                    } else {
                        setCollapsedColor()
                    }
                }

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (isDestroyed) return
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.viewRecommendBg.visibility = View.INVISIBLE
                        setCollapsedColor()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.viewRecommendBg.visibility = View.INVISIBLE
                        setCollapsedColor()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.viewRecommendBg.visibility = View.VISIBLE
                        setExpandedColor()
                        clickLogEvent("pos_onemore_scrollup")
                    }
                    else -> {
                    }

                }
            }
        })
        val layoutParams1 = binding.layoutRecommend.root.layoutParams
        if (isDestroyed) return
        // Posted so that ivClose.bottom is measured. The sheet height is the screen height minus
        // the status bar, dp_17, the 12 dp margin and the close button's bottom, plus the
        // navigation bar height.
        binding.ivClose.post {
            val statusBarHeight: Int = BarUtils.getStatusBarHeight()
            val screenHeight = ScreenUtils.getScreenHeight()

            val window = activity?.window
            val navHeight: Int = if (window == null) {
                BarUtils.getNavBarHeight()
            } else {
                if (!BarUtils.isSupportNavBar()) {
                    0
                } else {
                    // The navigation bar height is taken as the difference between full screen and
                    // app screen heights, and 0 when that difference is not positive.
                    val result = ScreenUtils.getScreenHeight() - ScreenUtils.getAppScreenHeight()
                    if (result > 0) {
                        result
                    } else {
                        0
                    }
                }
            }
            val marginTop =
                if (isSquare) MEASURE_SQUARE_MARGIN. toFloat() else MEASURE_RECTANGLE_MARGIN.toFloat()
            layoutParams1.height =
                screenHeight - statusBarHeight - resources.getDimensionPixelSize(
                    R.dimen.dp_17
                ) - SizeUtils.dp2px(marginTop) + navHeight - binding.ivClose.bottom
            binding.layoutRecommend.root.layoutParams = layoutParams1
        }

        binding.layoutRecommend.root.layoutParams = layoutParams1
        binding.layoutRecommend.root.visibility = View.VISIBLE
        binding.layoutRecommend.rvRecommend.adapter = adapter
        adapter.setList(it)

        // Starts the sheet off screen by dp_500; the show animation sets it back to its resting
        // offset.
        binding.layoutRecommend.root.translationY =
            context?.resources?.getDimension(R.dimen.dp_500) ?: 0.0f
    }

    /**
     * Creates the preview and foreground views, sizes the indicator from the layout, and builds
     * the pager. The guideline and margin must be set before setIndicatorDisable, which reads
     * both.
     */
    private fun initFrameView() {
        val fragmentActivity = activity ?: return
        fillColorPreView = FillColorPreView(fragmentActivity)
        videoGiftView = VideoGiftView(fragmentActivity)

        FillColorFrameHelper.initViews(fillColorPreView, videoGiftView)

        // Swiping is off until a tap or replay end turns it on.
        binding.vpFrame.isUserInputEnabled = false

        binding.frameIndicator.setAutoVisibility(false)
        binding.frameIndicator.visibility = View.GONE

        binding.glContentTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = if (isSquare) 0.24f else 0.15f
        }
        binding.frameIndicator.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                ((if (isSquare) FillColorFrameView.squareOffset() else FillColorFrameView.rectOffset()) + resources.getDimension(
                    R.dimen.dp_17
                )).toInt()
        }


        setIndicatorDisable()
        binding.frameIndicator.setCount(4)

        // The page limit equals the number of other pages, 1 or 5, so every page stays attached
        // once created.
        binding.vpFrame.offscreenPageLimit = if (isVideoStyle) 1 else 5
        val initFragment = initFragment()
        val adapter = FillColorFrameAdapter(this@FillColorFinishedFragment, initFragment)
        adapter.setOnClickListener(object : FillColorFrameAdapter.OnFrameClickListener {
            override fun onFrameClick(position: Int) {
                clickScreenEvent()
            }
        }
        )
        this@FillColorFinishedFragment.binding.vpFrame.adapter = adapter
        this@FillColorFinishedFragment.binding.vpFrame.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                if (!this@FillColorFinishedFragment.isAlive()) {
                    return
                }

                isVpScroll = state != ViewPager2.SCROLL_STATE_IDLE
                if (isVpScroll) {
                    stopForegroundAnim()
                } else {
                    startForegroundAnim()
                }

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!this@FillColorFinishedFragment.isAlive()) {
                    return
                }
                // The shared preview and foreground views are moved into the newly selected page
                // before the UI state is refreshed.
                currentPosition = position
                FillColorFrameHelper.addFillColorView(
                    binding.vpFrame,
                    currentPosition
                )
                FillColorFrameHelper.addVideoGifView(binding.vpFrame, currentPosition)

                if (isVideoStyle) {
                    // Logs pos_effect for each page the first time it is selected. The size caps
                    // of 2 and 5 match the page counts of the two styles.
                    if (pagerEventSet.size < 2 && pagerEventSet.add(currentPosition)) {
                        viewShowLogEvent()
                    }
                } else {
                    if (pagerEventSet.size < 5 && pagerEventSet.add(currentPosition)) {
                        viewShowLogEvent()
                    }
                }
                changeUISelectState()

            }
        })


    }

    /**
     * Builds the pager pages. Frame style gets modes ONE to FIVE, five pages; video style gets the
     * video page inserted at index 0 before mode ONE, two pages.
     */
    private fun initFragment(): MutableList<Fragment> {
        var initFragment: MutableList<Fragment> = arrayListOf()
        initFragment.add(
            FillColorFrameFragment.newInstance(
                isSquare,
                FillColorFrameView.Mode.ONE.name
            )
        )
        if (isVideoStyle) {
            val fillColorFinishedFragment = FillColorVideoFragment()

            val bundle = Bundle()
            bundle.putString("videoFilePath", videoFilePath)
            bundle.putBoolean("isSquare", isSquare)
            fillColorFinishedFragment.arguments = bundle
            initFragment.add(0, fillColorFinishedFragment)
        } else {
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare,
                    FillColorFrameView.Mode.TWO.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare,
                    FillColorFrameView.Mode.THREE.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare,
                    FillColorFrameView.Mode.FOUR.name
                )
            )
            initFragment.add(
                FillColorFrameFragment.newInstance(
                    isSquare,
                    FillColorFrameView.Mode.FIVE.name
                )
            )

        }

        return initFragment
    }

    /**
     * Staggered two-column layout for mixed recommendations. It pauses shared image requests while
     * a fling settles and resumes them in any other scroll state.
     */
    private fun initMixLayoutManager() {
        if (binding.layoutRecommend.rvRecommend.layoutManager != null) return
        adapter.isMix = true
        val flexboxLayoutManager = object :
            StaggeredGridLayoutManagerWrapper(
                2,
                StaggeredGridLayoutManager.VERTICAL
            ) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    context?.let { SharedImageLoader.pauseRequests2(it) }
                } else {
                    context?.let { SharedImageLoader.resumeRequests2(it) }
                }
            }
        }

        binding.layoutRecommend.rvRecommend.layoutManager = flexboxLayoutManager

        binding.layoutRecommend.rvRecommend.itemAnimator = null
        binding.layoutRecommend.rvRecommend.setHasFixedSize(true)
    }

    /**
     * Three-column grid used when recommendations are not mixed. It has the same pause and resume
     * handling during settling, and change animations are turned off.
     */
    private fun initNormalLayoutManager() {
        if (binding.layoutRecommend.rvRecommend.layoutManager != null) return
        adapter.isMix = false
        val normalLayout = object :
            androidx.recyclerview.widget.GridLayoutManager(this@FillColorFinishedFragment.context, 3) {

            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    context?.let { SharedImageLoader.pauseRequests2(it) }
                } else {
                    context?.let { SharedImageLoader.resumeRequests2(it) }
                }
            }
        }
        binding.layoutRecommend.rvRecommend.layoutManager = normalLayout
        (binding.layoutRecommend.rvRecommend.itemAnimator as SimpleItemAnimator?)
            ?.supportsChangeAnimations = false
    }

    /**
     * Sets the starting state before the first show animation: panel pushed down by dp_500, close
     * button up by 300 dp. Wallpaper is offered only for non-square pictures, and only one save
     * button is shown, depending on style.
     */
    private fun initPanelView() {
        binding.root.setBackgroundResource(R.color.black)
        binding.clPanel.translationY = context?.resources?.getDimension(R.dimen.dp_500) ?: 0f
        binding.ivClose.translationY = -SizeUtils.dp2px(300f).toFloat()

        // Recommend view
        binding.layoutRecommend.root.elevation = 0.0f

        binding.ivSetwallpaper.visibility = if (!isSquare) View.VISIBLE else View.GONE
        binding.tvSetwallpaper.visibility = if (!isSquare) View.VISIBLE else View.GONE

        binding.ivSaveVideo.visibility = if (isVideoStyle) View.VISIBLE else View.INVISIBLE
        binding.tvSaveVideo.visibility = if (isVideoStyle) View.VISIBLE else View.INVISIBLE

        binding.ivSavePhoto.visibility = if (isVideoStyle) View.INVISIBLE else View.VISIBLE
        binding.tvSavePhoto.visibility = if (isVideoStyle) View.INVISIBLE else View.VISIBLE

    }

    /**
     * Shows the filling time as minutes and seconds, or hides the row when it is 0 or missing. For
     * example, 125000 ms gives 2 minutes and 5 seconds, shown as 2m5s.
     */
    private fun initCompleteTime(coloringEntity: ColoringEntity) {
        val fillingTime = coloringEntity.colorRecord?.fillingTime ?: 0L

        if (fillingTime == 0L) {
            binding.layoutCompleteTime.visibility = View.GONE
        } else {
            binding.layoutCompleteTime.visibility = View.VISIBLE
            val min = fillingTime / 60000L
            val sec = fillingTime % 60000L / 1000L
            binding.tvCompleteTime.text = "${min}m${sec}s"
        }
    }



    /**
     * Opens the event detail page with the current entity and closes this activity. If there is no
     * activity, the return inside run leaves the function without doing either.
     */
    private fun jumpEventDetail() {
        viewModel.coloringEntity.run {
            val eventName = eventInfo.uid
            EventDetailActivity.start(
                activity ?: return,
                eventName,
                coloringId,
                finishFile,
                fromPainting,
                isSecondFinish
            )
            activity?.finish()
        }
    }


    /**
     * Reacts to download states: 100 shows loading, 101 updates the progress bar, 102 hides
     * loading and error and sets up recommendations, and 103 shows the error layout.
     */
    private fun listenLoadProgress() {
        viewModel.downloadInfoLiveData.observe(this, { info->
            Timber.d("当前的状态：${info.state}")
            when (info.state) {
                101 -> {
                    binding.layoutLoading.progressLoadBar.progress =
                        getProgressbarValue(info.progress)
                }
                102 -> {
                    binding.layoutLoading.container.visibility = View.GONE
                    binding.layoutLoadError.container.visibility = View.GONE
                    binding.ivClose.visibility = View.GONE
                    handleRecomment()
                }
                103 -> {
                    binding.layoutLoading.container.visibility = View.GONE
                    binding.layoutLoadError.container.visibility = View.VISIBLE
                    downloadResFail(
                        info.exception,
                        binding.layoutLoadError.tvNetError,
                        binding.layoutLoadError.ivNetError
                    )
                }
                100 -> {
                    binding.layoutLoading.container.visibility = View.VISIBLE
                    binding.layoutLoadError.container.visibility = View.GONE
                    binding.ivClose.visibility = View.VISIBLE
                    //数据正在下载，加载Loading的UI
                }
                else -> {}
            }
        })
    }

    private fun loadThumb(coloringEntity: ColoringEntity) {
        binding.layoutLoading.apply {
            updateLoadingInfo(coloringEntity, tvLoadingFrom, loadView)
        }
    }

    /**
     * 完成页打点，包含涂色信息
     */
    private fun logEvent(coloringEntity: ColoringEntity) {
        if(fromMine){
            AnalyticsTracker.logPageView(pageName)
        }else {
            val colorRecord = coloringEntity.colorRecord
            val coloringId =  coloringEntity.coloringId
            val level = coloringEntity.difficulty
            val usePropTimes = colorRecord?.usePropTimes;
            val useMagicTimes =  colorRecord?.useMagicTimes;
            val paintTime = colorRecord?.fillingTime;
            val unLockType = coloringEntity.getUnlockType()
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

    /**
     * Maps wallpaper dialog codes to click positions: 0 is home, 1 is lock and 4 is video. Any
     * other code, such as 2, is logged as both.
     */
    private fun logSetWallpaperEvent(code: Int) {
        val position = when (code) {
            0 -> {
                "pos_setwallpaper_home"
            }
            1 -> {
                "pos_setwallpaper_lock"
            }
            WALLPAPER_CODE_VIDEO_WALLPAPER -> {
                "pos_setwallpaper_video"
            }
            else -> {
                "pos_setwallpaper_both"
            }
        }
        AnalyticsTracker.logClick(pageName, position)
    }

    /**
     * Shows the replaying picture without the foreground animation while the preview dialog is
     * open. previewLockPage runs the same steps.
     */
    private fun previewHomePage() {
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
            viewModel.coloringEntity.loadThumbnailBitmap()
        } else {
            if (currentPosition == 0) {
                viewModel.coloringEntity.loadThumbnailBitmap()
            } else {
                val viewBitmap = FillColorFrameHelper.getBitmap(binding.vpFrame, currentPosition)?.let {
                    // The helper's result is used only if it holds exactly two items, the bitmap
                    // and its float scale; any other shape falls back to the thumbnail.
                    if (it.isNotEmpty() && it.size == 2) {
                        val frameBitmap = it[0] as Bitmap
                        scaleRatio = it[1] as Float
                        frameBitmap
                    } else {
                        null
                    }
                }
                viewBitmap ?: viewModel.coloringEntity.loadThumbnailBitmap()
            }
        }
        if (bitmapArray == null) {
            return
        }

        if (isHaveWatermark) {
            try {
                // A watermark failure or a null result stops the save silently, with no toast.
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
        val mViewBitmap: Bitmap = bitmapArray

        activity?.run {
            saveColoredViewModel.saveColoredBitmap(
                this,
                mViewBitmap,
                object : LoadCallback {
                    override fun onError() {
                        if (!mViewBitmap.isRecycled) {
                            mViewBitmap.recycle()
                        }
                    }

                    override fun onSuccess() {
                        AnalyticsTracker.logSuccess(pageName, "pos_save_pic")
                        if (fromMine) {
                            AnalyticsTracker.logEvent("click_mywork_finished_savepic_success")
                        } else {
                            AnalyticsTracker.logEvent("click_painting_result_savepic_success")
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


    /**
     * Without a prior rewarded ad, a dialog asks first: code 0 saves with the watermark and code 1
     * plays an ad whose reward saves without it. The dialog is created once and reused.
     */
    private fun savePhotoWithWatermark() {
        if (isWatchSavePhotoAd) {
            savePhoto(false)
        } else {
            activity?.run {
                if (removeWatermarkDialog == null) {
                    removeWatermarkDialog = RemoveWatermarkDialog()
                    removeWatermarkDialog?.setOnDialogCallbackListener(object :
                        BaseDialogFragment.DialogCallback {
                        override fun onResult(code: Int, state: String) {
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
        // The event drawing record is saved however the page opened (a drawing with no event is
        // not recorded), so finishing an event's pictures by painting completes the event. After
        // painting, the color record is uploaded first and the other record types are synced after.
        //活动画作，保存活动涂色记录
        eventViewModel.saveEventDrawingRecord(
            viewModel.coloringEntity,
            UserManager.validUserId
        )
        if (fromPainting) {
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
        if (FileUtils.isFileExists(videoFilePath)) {
            activity?.run {
                saveVideoViewModel.saveToPhotoAlbum(this, File(videoFilePath))
            }
        }
    }

    /**
     * 调整推荐模块面板的高度，使其高度尽量填满手机屏幕,下面会有些间距
     */
    private fun updateRecommendLayoutHeight(layoutParams: ViewGroup.LayoutParams) {
        if (isDestroyed){
            return
        }
        val location = intArrayOf(0, 0)
        binding.ivClose.getLocationOnScreen(location)
        layoutParams.height =
            (ScreenUtils.getScreenHeight()
                    - location[1] - SizeUtils.dp2px(55f)
                    + binding.ivClose.translationY)
                .toInt()
    }

    /**
     * Video style always disables the indicator. Otherwise it is disabled when its top, taken as
     * guideline percent times screen height plus top margin, falls below the screen height minus
     * the save button's bottom margin and dp_32.
     */
    private fun setIndicatorDisable() {
        if (isVideoStyle) {
            isDisableIndicator = true
        } else {
            val contentTopGuideLinePresent =
                (binding.glContentTop.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            var indicatorTop =
                contentTopGuideLinePresent * ScreenUtils.getScreenHeight() + (binding.frameIndicator.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            val saveImageBottom =
                (binding.ivSavePhoto.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            // Example: 0.15 times 2000 plus a 300 px margin gives a top of 600. This disables the
            // indicator only if 600 is greater than 2000 minus the margin and dp_32.
            if (indicatorTop > ScreenUtils.getScreenHeight() - saveImageBottom - resources.getDimension(R.dimen.dp_32)) {
                isDisableIndicator = true
            }
        }
    }

    /**
     * Places the cancel text below the shrunk picture. Its bottom margin is the space left after
     * the picture's bottom edge, a 56 dp share button, a 32 dp icon, 24 dp and 8 dp, clamped at 0;
     * the tip sits 64 dp above it.
     */
    private fun setGenerateVideoCancelParams(top: Float, totalSpace: Int) {
        val sizeShareVideo = resources.getDimension(R.dimen.dp_56)
        val sizeHideIcon = resources.getDimension(R.dimen.dp_32)
        val dp24 = resources.getDimension(R.dimen.dp_24)
        val distance8 = resources.getDimension(R.dimen.dp_8)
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

    /**
     * The color check skips re-applying the background on every slide tick once the expanded
     * colors are in place.
     */
    private fun setExpandedColor() {
        if (binding.layoutRecommend.tvRecommend.currentTextColor != textExpandedColor) {
            binding.layoutRecommend.tvRecommend.setTextColor(textExpandedColor)
            binding.layoutRecommend.viewTag.setBackgroundColor(tagExpandedColor)
            binding.layoutRecommend.root.setBackgroundResource(R.drawable.fillcolor_finish_recommend_white_bg)
        }
    }

    private fun setCollapsedColor() {
        binding.layoutRecommend.tvRecommend.setTextColor(textCollapsedColor)
        binding.layoutRecommend.viewTag.setBackgroundColor(tagCollapsedColor)
        binding.layoutRecommend.root.setBackgroundResource(
            R.drawable.fillcolor_finish_recommend_40black_bg
        )
    }

    /**
     * Marks the video flow as share, not save. Frame style generates a video only when the current
     * output is invalid and otherwise shares the existing one.
     */
    private fun shareVideo() {
        isSaveVideo = false
        binding.llShare.visibility = View.GONE
        if(isVideoStyle){
            getVideoFinish()
        }else{
            // Generation and its click event happen only when canGenerateVideo allows it;
            // otherwise the existing output is shared.
            if (generateVideoViewModel.isOutputInvalid()) {
                //生成Video
                generateVideo()
                //打点
                clickLogEvent("pos_getvideo")
            } else {
                getVideoFinish()
            }
        }
    }


    /**
     * Runs the dismiss animation, then opens the preview dialog for 0, the wallpaper dialog for 1,
     * or for any other value hides the panel, close button and top tab.
     */
    private fun showCustomAnim(selectPosition: Int) {
        showDismissAnim().addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isDestroyed) return
                when (selectPosition) {
                    0 -> showPreViewDialog()
                    1 -> showSetWallPaperDialog()
                    else -> {
                        binding.clPanel.visibility = View.GONE
                        binding.ivClose.visibility = View.GONE
                        binding.clTopTab.visibility = View.GONE
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    /**
     * Finishes the activity when the delete dialog reports code 0; other codes leave the page
     * open.
     */
    private fun showDeleteDialog(coloringEntity: ColoringEntity) {
        val deleteDialog = DeleteDialog()
        deleteDialog.dialogColoringEntity = coloringEntity
        deleteDialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(code: Int, state: String) {
                when (code) {
                    0 -> activity?.finish()
                }
            }
        })
        deleteDialog.show(parentFragmentManager, "")
    }

    // Slides the top bar, panel and recommend list out of view.
    private fun showDismissAnim(): ValueAnimator {
        // Counterpart of getShowAnim, animated 0 to 1 over ANIM_DURATION. At the end the recommend
        // sheet is hidden, either with GONE when there is a list or through hiddenRecommentView
        // otherwise.
        val customAnim = ValueAnimator.ofFloat(0f, 1f)
        val dimenHelper = DimenHelper
        val animHeight =
            dimenHelper[R.dimen.dp_34]
        val marginTop =
            dimenHelper[R.dimen.dp_148]
        val recommendAnimHeight =
            dimenHelper[R.dimen.dp_128]
        val authorRightX =
            dimenHelper[R.dimen.dp_300]
        customAnim.addUpdateListener {
            if (isDestroyed) return@addUpdateListener

            val f = it.animatedValue as Float
            val translationY: Float = -(ivCloseHeight + animHeight) * f
            binding.ivClose.translationY = translationY
            binding.ivMore.translationY = translationY
            binding.clAuthor.translationX = authorRightX * f
            binding.layoutCompleteTime.translationY = -(layoutTimeHeight + animHeight) * f
            binding.clTopTab.translationY = -(layoutTopTabHeight + animHeight) * f
            binding.clPanel.translationY = (clPanelHeight + marginTop) * f
            binding.layoutRecommend.root.let { view ->
                view.translationY = recommendAnimHeight * f
            }
        }
        customAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                if (isDestroyed) return

                panelIsAnim = false
                if (!fromMine) {
                    val value = viewModel.recommendListLiveData.value
                    if (value == null || value.isEmpty()) {
                        hiddenRecommentView()
                    } else {
                        binding.layoutRecommend.root.visibility = View.GONE
                    }
                } else {
                    hiddenRecommentView()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        customAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // At the start of the dismiss, panelIsAnim is set, the indicator and arrows are
            // hidden, and the frame pages get their panel dismiss animation.
            override fun onAnimationStart(animation: Animator) {
                if (isDestroyed) return

                panelIsAnim = true
                if (currentPosition > 0 && !isDisableIndicator) {
                    binding.frameIndicator.visibility = View.GONE
                }
                FillColorFrameHelper.dismissPanelAnim(binding.vpFrame)

                binding.ivLeft.visibility = View.GONE
                binding.ivRight.visibility = View.GONE
            }

        })
        customAnim.duration = ANIM_DURATION
        customAnim.start()
        return customAnim
    }

    /**
     * Starts an on-screen replay of the record list on the current page unless the pager is
     * scrolling. It hides the panel first if it is visible, since replayEnd shows it again.
     */
    private fun showFillColorAnim(isAutoPlay: Boolean = false) {
        if (isVpScroll) return
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition, true, false)

        val list = viewModel.coloringEntity.colorRecord?.recordList
        if (!ListUtils.isEmpty(list)) {
            isAutoPlayFillAnim = isAutoPlay
            fillColorPreView?.setReplayPoints(list, simpleFillColorPlayer)
            fillColorPreView?.setReplayListener(this)
            if (binding.clPanel.isVisible) {
                showCustomAnim(2)
            }
        }
    }

    /**
     * Shrinks the preview toward a target size and then starts encoding. It returns early if the
     * frame reports a zero width or height.
     */
    private fun showGenerateVideoPage(recordList: List<Int>) {
        val colorView = fillColorPreView ?: return
        val frameInfo = FillColorFrameHelper.showGenerateView(
            binding.flContainer, binding.ivGenerateColored,
            binding.gvpProgress, binding.vpFrame, currentPosition
        )
        if (frameInfo[1] == 0 || frameInfo[2] == 0) return

        val targetHeight = resources.getDimension(R.dimen.dp_400)
        val targetWidth = resources.getDimension(R.dimen.dp_224)

        // The scale decreases by this amount. For example, a rectangle 800 px high with a 400 px
        // target gives 1 - 400/800 = 0.5, so the picture ends at half size.
        val scaleValue =
            1f - (if (isSquare) targetWidth / frameInfo[1] else targetHeight / frameInfo[2])
        val translationY = if (isSquare) binding.vpFrame.height * 0.27f - frameInfo[0] else
            binding.vpFrame.height * 0.16f - frameInfo[0]
        // Scaling shrinks about the center, which moves the top edge down by half the lost height,
        // so that amount is subtracted. For example, with a height of 800 and a scale drop of 0.5,
        // 200 px is subtracted.
        val targetTranYValue =
            translationY - frameInfo[2] * scaleValue / 2.0f
        binding.flContainer.visibility = View.VISIBLE
        binding.ivGenerateColored.setImageBitmap(viewModel.coloredBitmapLiveData.value)
        binding.gvpProgress.roundScale = scaleValue

        //cancel positions
        setGenerateVideoCancelParams(
            if (isSquare) targetWidth + binding.vpFrame.height * 0.27f else
                targetHeight + binding.vpFrame.height * 0.16f, binding.vpFrame.height
        )

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            if (isDestroyed) return@addUpdateListener

            val scale = 1f - scaleValue * it.animatedValue as Float
            val tranY = targetTranYValue * it.animatedValue as Float
            colorView.scaleX = scale
            colorView.scaleY = scale
            colorView.translationY = tranY

            binding.ivGenerateColored.scaleX = scale
            binding.ivGenerateColored.scaleY = scale
            binding.ivGenerateColored.translationY = tranY

            binding.gvpProgress.scaleX = scale
            binding.gvpProgress.scaleY = scale
            binding.gvpProgress.translationY = tranY
        }
        animator.duration = ANIM_DURATION
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isDestroyed) return

                // Encoding starts only after the shrink animation, and the replay then feeds
                // frames back through onDrawFrame.
                generateVideoViewModel.startEncoding(recordList, viewModel.getFillColorInfo())
                binding.ivGenerateColored.visibility = View.GONE
                colorView.setReplayPoints(recordList, generateVideoPlayer)
                colorView.setReplayListener(this@FillColorFinishedFragment)
            }
        })
        animator.start()
    }

    private fun showMoreOption() {
        val moreOptionPopup = MoreOptionPopup(
            activity,
            object : MoreOptionPopup.MoreOptionListener {
                override fun onRestartClick() {
                    showRestartDialog(viewModel.coloringEntity)
                    AnalyticsTracker.logClick(pageName, "pos_restart")
                }

                override fun onDeleteClick() {
                    showDeleteDialog(viewModel.coloringEntity)
                    AnalyticsTracker.logClick(pageName, "pos_delete")
                }
            }
        )
        // Measured first so that the popup can be right-aligned under the more button through a
        // negative x offset.
        moreOptionPopup.contentView.measure(0, 0)
        val offX: Int = binding.ivMore.width - moreOptionPopup.contentView.measuredWidth
        moreOptionPopup.showAsDropDown(binding.ivMore, offX, 0)
    }

    /**
     * The dialog and its listeners are built once and reused. Code 0 previews the lock screen,
     * code 1 the home screen, and dismissing without a choice brings the panel back.
     */
    private fun showPreViewDialog() {
        if (previewWallpaperDialog == null) {
            previewWallpaperDialog = PreviewWallpaperDialog()

            previewWallpaperDialog?.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    when (code) {
                        0 -> {
                            fromClickPreview = true
                            previewLockPage()
                            AnalyticsTracker.logClick(pageName, "pos_preview_lock")
                        }
                        1 -> {
                            fromClickPreview = true
                            previewHomePage()
                            AnalyticsTracker.logClick(pageName, "pos_preview_home")
                        }
                    }
                }
            })
            previewWallpaperDialog?.setOnDismissListener(
                DialogInterface.OnDismissListener {
                    if (!fromClickPreview) {
                        hiddlenPreviewPage()
                    } else {
                        fromClickPreview = false
                    }
                })
        }
        previewWallpaperDialog?.show(parentFragmentManager, "PreviewWallpaperDialog")
    }

    /**
     * Finishes the activity when the restart dialog reports code 0.
     */
    private fun showRestartDialog(coloringEntity: ColoringEntity) {
        val restartDialog = RestartDialog()
        restartDialog.dialogColoringEntity = coloringEntity
        restartDialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(code: Int, state: String) {
                when (code) {
                    0 -> activity?.finish()
                }
            }
        })
        restartDialog.show(parentFragmentManager, "")
    }

    //播放视频
    private fun switchNextSelect() {
        // Moves one page right, with a bound of index 4.
        val currentItem = currentPosition + 1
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

    /**
     * Finishes the host activity when any FinishPageEvent arrives, unless it is already finishing
     * or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPageEvent(event: FinishPageEvent) {
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }

    /**
     * Shows a rewarded interstitial for removing the watermark. A reward sets the flag and saves
     * without the watermark; no reward shows a toast and reopens the watermark dialog if it is not
     * showing.
     */
    private fun showRewardVideo(activity: FragmentActivity) {
        AdHelper.getInstance().showInterstitial(activity, object : LoggingAdListener() {
            override fun onAdSourceState(hasAdSource: Boolean) {
                super.onAdSourceState(hasAdSource)
                if (!hasAdSource) ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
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
                // Skips the result once the fragment is no longer alive, so nothing is saved from
                // a detached fragment.
                if (isAlive().not()) return
                if (hasRewarded) {
                    isWatchSavePhotoAd = true
                    savePhoto(false)
                    ADEventUtils.finishedRewardAdEvent(FillColorFinishedFragment.saveWatermarkRemoveStep)
                    AnalyticsTracker.logAdFinished("savehideicon", "pos_Incentive")
                } else {
                    ToastUtils.showShort(R.string.save_remove_watermark)
                    removeWatermarkDialog?.let {
                        if (!it.isShowing()) {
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

    /**
     * Analytics page name; it depends on fromMine, so it changes once initData sets that flag.
     */
    val pageName: String
        get() = if (fromMine) "page_mywork_finished_detail" else "page_painting_result"

    /**
     * Setup order matters: style, square and mine flags must be set before initPanelView and
     * initFrameView, which read them. Fill data handling, completion time, saving user data, the
     * event flags and page logging follow.
     */
    override fun initData() {
        if(!viewModel.isColoringEntityInitialized){
            activity?.finish()
            return
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        fromPainting = arguments?.getBoolean(EXTRA_FROM_PAINTING, false) ?: false
        isSecondFinish = arguments?.getBoolean("isSecondFinish", false) ?: false
        
        viewModel.coloringEntity.also { coloringEntity ->
            // 检测视频文件是否存在且可播放
            val finishedVideoUrl = coloringEntity.finishedVideoUrl
            // A non-null result makes the page video style only if isVideoFinish is true; a null
            // result forces frame style.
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
            
            isSquare = coloringEntity.isSquare()
            fromMine = FillColorActivity.fromMine
            isEventDrawingColor = coloringEntity.hasEventInfo()

            binding.ivMore.visibility = if (fromMine) View.VISIBLE else View.GONE

            // init View
            initPanelView()
            initFrameView()

            // 数据处理
            handleColorEntity(coloringEntity)
            // A recommend item click moves the activity's vp_finished pager, enabling input only
            // for the programmatic move.
            adapter.setOnItemClickListener { _, _, position ->
                val viewPager2 = requireActivity().findViewById<ViewPager2>(R.id.vp_finished)
                hiddlenPreviewPage()
                viewPager2.isUserInputEnabled = true
                viewPager2.setCurrentItem(position, true)
                viewPager2.isUserInputEnabled = false
            }
            initCompleteTime(coloringEntity)
            saveUserData()
            // By De Morgan this is fromPainting and isEventDrawingColor and the first-finish flag,
            // which defaults to true when unset.
            callBackJumpEventDetail = !(!fromPainting || !isEventDrawingColor || !KVDaoHelper.getKVBooleanValue(
                KVDaoHelper.FIRST_FINISH_EVENT_DRAWING,
                true
            ))
            // Event detail data is fetched only for event drawings from painting that will not
            // jump to the detail page on back.
            if (isEventDrawingColor && !callBackJumpEventDetail && fromPainting) {
                viewModel.getEventDetailData(
                    coloringEntity.eventInfo.uid,
                    coloringEntity.coloringId,
                    UserManager.validUserId
                )
            }
            logEvent(coloringEntity)
        }
    }

    /**
     * Shows gems and magics when they are positive, and bulbs only if fewer than two items were
     * already added, so at most two rewards appear. Each start value is the UserManager total
     * minus the reward; for example, a total of 110 and 10 gems give 100.
     */
    fun showRewardDailyAnim(rewardDaily: DailyRewardInfo, resultListener: RewardCallback) {
        val fragment = ReceiveRewardDialog()
        var haveCount = 0
        if (rewardDaily.gems > 0) {
            haveCount++
            fragment.rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_GEM,
                    UserManager.coin2 - rewardDaily.gems,
                    rewardDaily.gems
                )
            )
        }
        if (rewardDaily.magics > 0) {
            haveCount++
            fragment.rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_MAGIC,
                    UserManager.magic2 - rewardDaily.magics,
                    rewardDaily.magics
                )
            )
        }
        if (rewardDaily.bulbs > 0 && haveCount < 2) fragment.rewardInfoList.add(
            RewardInfo(
                RewardType.TYPE_BULB,
                UserManager.point2 - rewardDaily.bulbs,
                rewardDaily.bulbs
            )
        )
        fragment.needOpenTreasure = true
        fragment.rewardTitle = StringResources.getString(R.string.daily_drawing_award)
        fragment.setOnDismissListener { resultListener.onResult() }
        fragment.show(parentFragmentManager, "receiveDailyReward")
    }


    /**
     * Pauses no music while the dialog shows and restores the flag on dismiss before calling back.
     * The start value is the gem total minus the granted gems.
     */
    fun showRewardNormalAnim(rewardNormal: NormalRewardInfo, resultListener: RewardCallback) {
        changePauseMusicFlag(true)
        val fragment = ReceiveRewardDialog()
        fragment.rewardInfoList.add(
            RewardInfo(
                RewardType.TYPE_GEM,
                UserManager.coin2 - rewardNormal.getGems(),
                rewardNormal.getGems()
            )
        )
        fragment.rewardTitle = StringResources.getString(R.string.reward_coin)
        fragment.setOnDismissListener {
            changePauseMusicFlag(false)
            resultListener.onResult()
        }
        fragment.show(parentFragmentManager, "receiveNormalReward")
    }

    /**
     * Reuses one dialog and refreshes its arguments with the style and page on each show. Codes 0
     * to 2 set the finished image, falling back to the finished file path when the stored one is
     * missing, and code 4 sets the video as a dynamic wallpaper.
     */
    private fun showSetWallPaperDialog() {
        val bundle = Bundle()
        bundle.putBoolean("isVideoStyle", isVideoStyle)
        bundle.putInt("currentPosition", currentPosition)
        if (setWallpaperDialog == null) {
            val dialog = SetWallpaperDialog()
            dialog.arguments = bundle
            setWallpaperDialog = dialog
            dialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback { override fun onResult(code: Int, state: String) {
                when (code) {
                    0, 1, 2 -> {
                        val fileOfFinished = if (!FileUtils.isFileExists((viewModel.getFillColorInfo().finishedImagePath))) {
                            ColoringPaths.getFinishedImageFile(viewModel.coloringEntity).absolutePath
                        } else viewModel.getFillColorInfo().finishedImagePath
                        fromClickSetWallpaper = true
                        ToastUtils.showShort(StringResources.getString(R.string.setting_wallpaper))
                        hiddlenPreviewPage()
                        WallpaperUtils.setWallpaperAsyncStrict(fileOfFinished, code, WallpaperTrackingCallback(this@FillColorFinishedFragment))
                    }
                    // 设置动态主屏幕和锁屏 通过code == 4来区分
                    WALLPAPER_CODE_VIDEO_WALLPAPER -> {
                        // An empty video path gives a toast and leaves fromClickSetWallpaper
                        // unset, so the dismiss listener restores the page.
                        if (videoFilePath.isEmpty()) {
                            ToastUtils.showShort(StringResources.getString(R.string.str_video_not_exit))
                        } else {
                            fromClickSetWallpaper = true
                            ToastUtils.showShort(StringResources.getString(R.string.setting_wallpaper))
                            hiddlenPreviewPage()
                            activity?.let { WallpaperUtils.setDynamicWallpaper(it, videoFilePath, WallpaperToastCallback()) }
                        }
                    }
                    else -> {}
                }
                logSetWallpaperEvent(code)
            } })
            setWallpaperDialog?.setOnDismissListener {
                if (!fromClickSetWallpaper) hiddlenPreviewPage()
                else fromClickSetWallpaper = false
            }
        } else {
            setWallpaperDialog?.arguments = bundle
        }
        setWallpaperDialog?.show(parentFragmentManager, setWallpaperDialog.toString())
    }

    /**
     * Stores the page before navigating, so the share screen knows which style to share.
     */
    private fun toShareFragment() {
        shareViewModel.position = currentPosition
        NavigationHelper.navigateIfAvailable(this, FillColorFinishedFragmentDirections.actionFillColorFinishedFragmentToShareFragment(), true)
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
        if (AppUtils.isLegacyAndroid() || isVpScroll) return
        val activity = activity ?: return
        binding.vpFrame.apply {
            val videoGiftViewT = videoGiftView
            if (videoGiftViewT != null) {
                FillColorFrameHelper.showVideoGifView(this, currentPosition,true)
                if (!videoGiftViewT.isPrepared()) {
                    val value: Array<String> = viewModel.coloringEntity.labelMap.labelsExtra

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
        if (currentPosition == 0) {
            binding.vpFrame.setCurrentItem(1, true)
            AnalyticsTracker.logPageShow(pageName,"pos_photoframe")
        }
    }

    private fun switchFirstPage() {
        if (currentPosition > 0) {
            binding.vpFrame.setCurrentItem(0, true)
            AnalyticsTracker.logPageShow(pageName,"pos_originaldrawing")
        }
    }


    override fun useEventBus() = true


    /**
     * Clamps download progress: values of 0 or less become 0, 1 to 7 become 8, and the rest pass
     * through. For example, 5 shows as 8 and 50 as 50.
     */
    private fun getProgressbarValue(value: Int): Int {
        var process: Int = value
        if (value <= 0) return 0
        if (value in 1..7) process = 8
        return process
    }

    /**
     * Each encoded bitmap goes to the encoder before the destroyed check, so encoding continues
     * even if the UI cannot be updated. A progress of 101 or more ends generation and finishes the
     * video action.
     */
    override fun onDrawFrame(frameIndex: Int, endFrame: Boolean, encodeBitmap: Bitmap?, progress: Int) {
        encodeBitmap?.let {
            generateVideoViewModel.encodeFrame(frameIndex, endFrame, it)
        }

        if (isDestroyed) {
            return
        }
        binding.gvpProgress.progress = progress
        if (progress >= 101) {
            // 当进度超过 100 时，视为生成完成并更新 UI
            binding.tvShareVideoDone.isVisible = true
            AnalyticsTracker.logClick(pageName, "pos_getvideo")

            fillColorPreView?.playReplay()
            hiddenGenerateVideoPage()

            getVideoFinish()
        }
    }

    /**
     * Only OutOfMemoryError is handled: it shows a one-line toast and cancels generation; other
     * throwables are ignored.
     */
    override fun onException(throwable: Throwable?) {
        if (throwable is OutOfMemoryError) {
            val tip = StringResources.getString(R.string.no_memory_tip)
            ToastUtils.showShort(tip.replace("\n", ""))
            cancelGenerateVideo()
        }
    }


    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    override fun onLazyClick() {
        // 设置点击事件
        setOnClick(
            binding.layoutLoadError.tvTryAgain,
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
            binding.layoutLoading.loadingBack,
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
                    if (value != null && binding.ivArtistBook.isVisible) {
                        context?.let { ctx ->
                            ArtistActivity.start(ctx, value.uid)
                        }
                        AnalyticsTracker.logClick(pageName, "pos_artist")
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
                    AnalyticsTracker.logClick(pageName, "pos_setwallpaper")
                }
                // Toggles the share menu: visible becomes gone, and gone becomes visible.
                R.id.iv_share -> binding.llShare.isGone = binding.llShare.isVisible
                R.id.iv_share_photo, R.id.tv_share_photo -> toShareFragment()
                R.id.iv_share_video, R.id.tv_share_video -> shareVideo()
                R.id.tv_cancle_genrate_video -> cancelGenerateVideo()
                R.id.tv_tryAgain -> if (NetworkUtils.isConnected()) {
                    viewModel.prepareResAsync(viewModel.coloringEntity)
                }
                // Collapses the sheet only if a recommend list was set up; otherwise
                // bottomBehavior was never assigned.
                R.id.view_recommend_bg -> if (::bottomBehavior.isInitialized) {
                    bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                else -> {}
            }
        }
    }

    /**
     * Replaces the matching recommended item when a coloring is updated elsewhere, matched by
     * coloringId; a picture not in the list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        if (adapter == null) return
        val index = adapter.data.indexOfFirst { it.coloringId == event.coloringEntity.coloringId }
        if (index != -1) {
            adapter.setData(index, event.coloringEntity)
        }
    }

    /**
     * Releases the foreground view, closes dialogs that may still be showing, clears the
     * interstitial listener, and releases the preview and frame helper state.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseForegroundAnim()
        if (setWallpaperDialog != null) {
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
        AdHelper.getInstance().clearInterstitialListener()
        removeWatermarkDialog?.dismiss()
        fillColorPreView?.release()
        FillColorFrameHelper.clear()
    }

    override fun onResume() {
        super.onResume()
        // A toast appears only if the count rose since the last resume and is above 1. For
        // example, going from 1 to 2 shows it, while going from 0 to 1 does not.
        if (lastShareCount < shareViewModel.shareCount && shareViewModel.shareCount > 1) {
            ToastUtils.showShort(R.string.shared_no_achievement)
        }
        lastShareCount = shareViewModel.shareCount
    }

    /**
     * During a replay the picture view is shown, swiping is locked and the foreground animation
     * stops.
     */
    override fun replayStart() {
        FillColorFrameHelper.showFillColorView(
            binding.vpFrame,
            currentPosition,
            true
        )
        binding.vpFrame.isUserInputEnabled = false
        stopForegroundAnim()
    }

    /**
     * Ignored while a video is being generated, since canClickScreen is false then. Otherwise it
     * unlocks swiping and toggles the panel after 500 ms for automatic replays, or at once for
     * others.
     */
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
        val delay = if (isAutoPlayFillAnim) 500L else 0L
        binding.clPanel.postDelayed({ afterReplayEnd() }, delay)
    }

    companion object {
        private const val ANIM_DURATION = 300L
        /**
         * Dialog code for the dynamic video wallpaper, checked in both showSetWallPaperDialog and
         * logSetWallpaperEvent.
         */
        private const val WALLPAPER_CODE_VIDEO_WALLPAPER = 4
        private const val EXTRA_FROM_PAINTING = "fromPainting"
        private const val saveWatermarkRemoveStep = "save_remove_watermark"
        /** Gap in dp between the close button and the top of the recommend sheet. */
        private const val MEASURE_SQUARE_MARGIN = 12
        private const val MEASURE_RECTANGLE_MARGIN = 12
    }
}
