package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AnalyticsTracker
import app.core.DimenHelper
import app.core.EmptyMarker2
import app.core.EventBus
import app.core.ListUtils
import app.core.ResultCallback3
import app.core.RewardCallback
import app.core.RewardManager
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.GenerateVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.InterstitialAdViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveColoredViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveVideoViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.ShareViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {
    
    private val adapter: GalleryAdapter get() = adapterDelegate.value
    private var isDisableIndicator = false
    private val clPanelHeight: Int get() = clPanelHeightDelegate.value

    private var panelIsAnim = false

    // 是否能响应点击屏幕的操作
    private var canClickScreen = false
    private var isEventDrawingColor = false
    private var colorViewReady = false

    /**
     * 退出时是否需要跳转到 event 详情页
     */
    private var callBackJumpEventDetail = false

    private var fromPainting = false

    private val saveColoredViewModel: SaveColoredViewModel get() = saveColoredViewModelDelegate.value

    private val shareViewModel: ShareViewModel get() = shareViewModelDelegate.value

    private var isVideoStyle = false
    private var currentPosition = 0
    private var fillColorPreView: FillColorPreView? = null
    private val lastClickBackTime = AtomicLong()
    private fun checkReward(callback: RewardCallback) {
        // Reward checks and grants run on IO; every callback is switched back to Main before it is
        // invoked.
        lifecycleScope.launch(Dispatchers.IO) {
            val coloringEntity = viewModel.coloringEntity
            if (isEventDrawingColor) {
                // event 活动关卡，不发放奖励
                withContext(Dispatchers.Main) {
                    // Event levels report failure with the last flag set to true and never grant
                    // anything.
                    callback.onReward(false, null, null, true)
                }
                return@launch
            }
            val coloringId = coloringEntity.coloringId
            if (dailyViewModel.isDailyColoringId(coloringId)) {
                var isSucceed: Boolean
                var result: NormalRewardInfo? = null
                // A daily level pays out only while hasReward is true. The bus message is posted
                // even when the grant returned null, so success is reported only for a non-null
                // result.
                if (dailyViewModel.hasReward(coloringId)) {
                    // 发放 daily 奖励
                    result = RewardManager.grantDailyReward(coloringEntity, UserManager.getValidUserId())
                    isSucceed = result != null
                    // 派发消息
                    EventBus.post(EmptyMarker2())
                } else {
                    // daily 关卡已经拿过奖励了，不再发放
                    isSucceed = false
                }
                withContext(Dispatchers.Main) {
                    callback.onReward(isSucceed, viewModel.coloringEntity, result, false)
                }
                return@launch
            }

            val canReceive = RewardManager.canReceiveStoneReward(UserManager.getValidUserId())
            // Outside a painting session, or when no stone reward can be received, this still
            // reports success, but with no entity and no reward info.
            if (!canReceive || !fromPainting) {
                // 直接回调
                withContext(Dispatchers.Main) {
                    callback.onReward(true, null, null, false)
                }
                return@launch
            }

            // 发放普通图片的奖励
            val result = RewardManager.grantNormalReward(coloringId, UserManager.getValidUserId())
            withContext(Dispatchers.Main) {
                callback.onReward(true, viewModel.coloringEntity, result, false)
            }
        }
    }

    private fun checkShowClosAd(isContinue: Boolean) {
        activity?.let {
            interstitialAdViewModel.checkShowPaintingContinueCloseAd(it, isContinue,
                fromPainting, viewModel.coloringEntity,
                object : ResultCallback3 {
                    override fun onResult(result: Boolean) {
                        activity?.finish()
                    }
                })
        }
    }

    private fun checkShowDialog(fragmentManager: FragmentManager, baseDialogFragment: BaseDialogFragment, tag: String) {
        // isAdded alone misses an instance shown by another object under the same tag, and the tag
        // lookup alone misses this instance before its transaction commits; both checks stop a
        // double show.
        if (!baseDialogFragment.isAdded && fragmentManager.findFragmentByTag(tag) == null) {
            baseDialogFragment.show(fragmentManager, tag)
        }
    }

    private fun clickLogEvent(eventName: String) {
        val hashMap = mapOf("effect_cate" to FillColorFrameHelper.getEventParam(isVideoStyle, currentPosition))
        AnalyticsTracker.logClick(pageName, eventName, hashMap)
    }
    
    private fun clickScreenEvent() {
        // Taps are ignored until the screen is ready and while the panel is animating, since
        // panelIsAnim is cleared only when the show animation ends.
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
            getShowAnim()
        }
        // 不可见 -> 可见，可见 -> 不可见，都需要切换前景动画
        startForegroundAnim()
    }

    private fun exit(isContinue: Boolean, needShowRatingDialog: Boolean = true) {
        // Taps within 2000 ms of the last accepted exit are dropped; abs() also blocks when the
        // clock moved backwards by less than that. The time is stored before any branch, so every
        // path below arms the window.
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
            KVDaoHelper.putKVBooleanValue("first_finish_event_drawing", false)
            jumpEventDetail()
            return
        }

        // 如果是 event 收集品进来的，跳转 event 详情页
       if (viewModel.firstEventCollect.value == true) {
            KVDaoHelper.putKVBooleanValue("first_finish_event_collect", false)
            jumpEventDetail()
            return
        }

        // 是否需要跳转到成就界面
        val isFinishActivity = (activity as FillColorActivity?)?.toAchieveHintPage() ?: false

        // The ad flow finishes the activity in its own callback; the direct finish below covers
        // the achievement-hint case without waiting for it.
        checkShowClosAd(isContinue)
        if (isFinishActivity) {
            activity?.finish()
        }
    }

    private fun finishNow(): Boolean {
        val downloadInfo = viewModel.downloadInfoLiveData.value
        // The page stays open only when the download status is exactly 102; a missing download
        // info closes it at once.
        return if (downloadInfo == null || downloadInfo.status != 102) {
            activity?.finish()
            true
        } else {
            false
        }
    }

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

        if (!ListUtils.isNotEmpty(recordList)) return

        // 停止前景动画
        stopForegroundAnim()
        // 不能响应屏幕点击
        canClickScreen = false
        showDismissAnim().addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (isDestroyed) return
                // The non-null assertion holds because the list was checked non-empty above and
                // the local cannot change.
                showGenerateVideoPage(recordList!!)
            }
        })
    }

    private fun getShowAnim(): ValueAnimator {
        // Progress runs from 1 to 0 over 300 ms; each frame is applied through applyShowAnimFrame.
        val offsetAnimator = ValueAnimator.ofFloat(1f, 0.0f)
        val dp148 = DimenHelper.getDimenPx(R.dimen.dp_148)
        val dp128 = DimenHelper.getDimenPx(R.dimen.dp_128)
        val dp34 = DimenHelper.getDimenPx(R.dimen.dp_34)
        val dp300 = DimenHelper.getDimenPx(R.dimen.dp_300)
        offsetAnimator.addUpdateListener { valueAnimator ->
            applyShowAnimFrame(this@FillColorFinishedFragment, dp34, dp300, dp148, dp128, valueAnimator)
        }
        offsetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (isDestroyed) return
                panelIsAnim = true
                val bool1 = binding.layoutRecommend.layoutRecommend
                bool1.visibility = VISIBLE;
                FillColorFrameHelper.showPanelAnim(binding.vpFrame)
                // The recommend layout is made visible first and then hidden again from the mine
                // page or when there is nothing to recommend.
                if (fromMine || viewModel.recommendListLiveData.value.isNullOrEmpty()) {
                    hiddenRecommentView()
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        offsetAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (isDestroyed) return
                panelIsAnim = false
                // Frame positions run from 0 to 4: the left arrow and the indicator appear only
                // past the first frame, the right arrow only before the last.
                if (currentPosition > 0 && !isDisableIndicator) {
                    val bool1 = binding.frameIndicator;
                    bool1.visibility = VISIBLE
                }
                if (currentPosition > 0) {
                    val bool1 = binding.ivLeft;
                    bool1.visibility = VISIBLE
                }
                if (currentPosition < 4) {
                    val bool1 = binding.ivRight;
                    bool1.visibility = VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        offsetAnimator.setDuration(300).start()
        return offsetAnimator
    }

    private val eventViewModel by lazy {
        // Scoped to this fragment, unlike the view models below.
        ViewModelProvider(this)[EventsViewModel::class.java]
    }

    private val interstitialAdViewModel by lazy {
        // Activity-scoped, so these view models are shared with the host activity; the non-null
        // assertion throws if read before the fragment is attached.
        ViewModelProvider(activity!!)[InterstitialAdViewModel::class.java]
    }

    private val dailyViewModel by lazy {
        ViewModelProvider(activity!!)[DailyViewModel::class.java]
    }

    private val generateVideoViewModel by lazy {
        ViewModelProvider(activity!!)[GenerateVideoViewModel::class.java]
    }

    private val saveVideoViewModel by lazy {
        ViewModelProvider(activity!!)[SaveVideoViewModel::class.java]
    }

    /**
     * These heights are read once from the layout params on first access, so later layout changes
     * are not seen.
     */
    private val ivCloseHeight by lazy { binding.ivClose.layoutParams.height }

    private val layoutTimeHeight by lazy { binding.layoutTime.layoutParams.height }

    private val layoutTopTabHeight by lazy { binding.clTopTab.layoutParams.height }

    private val clPanelHeightDelegate = lazy {
        binding.clPanel.layoutParams.height
    }

    private val adapterDelegate = lazy {
        GalleryAdapter()
    }

}
