/*
 * Shows a daily check-in dialog. It asks the shared activity view model for bonus data and gets
 * the result through a ClockInNotifier listener. It maps that data into ViewStateFlags for a
 * four-column grid and drives one button through numbered states. currentState is shared by the
 * listener, the click handler and updateUIState. Checking in records the day and grants rewards on
 * the IO dispatcher, then shows a ReceiveRewardDialog on Main and dismisses itself. initView must
 * run after createDialog, because it reads its views from materialDialog.
 */
package com.ralrilor.game.pbn.modules.daily.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import app.core.ClockInNotifier
import core.RewardInfo
import app.core.StringResources
import app.core.SyncedClock
import app.core.ViewStateFlags
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.addBulbProp
import com.ralrilor.game.pbn.db.addMagicProp
import com.ralrilor.game.pbn.modules.daily.adapter.DailyBonusAdapter
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import com.ralrilor.game.pbn.modules.daily.http.DailyBonusData
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.UserManager
import kotlinx.coroutines.launch
import timber.log.Timber

class DailyBonusDialog : BaseDialogFragment() {
    private lateinit var ivClose: ImageView
    private lateinit var tvSignIn: TextView
    private lateinit var viewLoading: View
    private lateinit var tvSignedInDays: TextView
    private lateinit var signInBg: View
    private lateinit var switchReminder: SuperOvalSwitchButton
    private lateinit var dailyRecyclerview: RecyclerView
    private lateinit var flowPlaceholder: Flow
    private lateinit var flowSign: Flow
    private lateinit var materialDialog: MaterialDialog

    /**
     * Lazy because requireContext() needs the fragment to be attached, which is not yet true while
     * fields are initialised.
     */
    private val dailyBonusAdapter by lazy {
        DailyBonusAdapter(requireContext())
    }

    /**
     * Scoped to the host activity, so the notify-status and entry state are shared with other
     * fragments of that activity.
     */
    private val dailyViewModel: DailyViewModel by activityViewModels()
    private var currentState = -1//-1 初始化 1正在加载数据中 2加载数据失败  3获取数据成功，可以进行签到  4已经签到过了

    private var signInDays = -1//当前已经连续签到的天数
    private var rewardStoneCount = -1//签到的时候需要奖励的钻石
    private var magicPropsCount = -1//签到的时候需要奖励的道具
    private var bulbPropsCount = -1//签到的时候需要奖励的道具

    /**
     * Builds one flag per stoneRewardList entry: pageIndex is the 1-based day and pageSize holds
     * that day's stone count. visible marks only today, and enabled marks earlier days plus
     * stateIndex (-1 means none). Example: showIndex 2 and stateIndex -1 enable entries 0 and 1
     * and make entry 2 visible. With stateIndex 2, entry 2 is enabled too.
     */
    private fun covertDailyBonusData(
        showIndex: Int, stateIndex: Int, dailyBonusData: DailyBonusData
    ): List<ViewStateFlags> {
        val listDailyBonus = mutableListOf<ViewStateFlags>()
        dailyBonusData.stoneRewardList.forEachIndexed { index, i ->
            val visibleFlags = ViewStateFlags()
            visibleFlags.pageIndex = index + 1
            visibleFlags.pageSize = i
            visibleFlags.visible = index == showIndex
            visibleFlags.enabled = index == stateIndex || index < showIndex
            // Only index 6 reuses startIndex and endIndex to carry the magic and bulb counts for
            // the seventh day.
            if (index == 6) {//如果是第七天，则显示道具
                visibleFlags.startIndex = dailyBonusData.day7_magicProp
                visibleFlags.endIndex = dailyBonusData.day7_bulbProp
            }
            listDailyBonus.add(visibleFlags)
        }
        return listDailyBonus
    }

    private fun getDailyBonusData() {
        // Prevents a second request while one is still loading; state 1 is set immediately below.
        if (currentState == 1) {
            return
        }
        updateUIState(1)
        Timber.tag("clock_in").d("开始获取数据了")
        // Nothing is read back here; the UI changes only when onClockIn, registered in initData,
        // fires.
        dailyViewModel.getDailyBonusData(false)
    }

    private fun initData() {
        ClockInNotifier.addListener(this, object : ClockInNotifier.ClockInListener {
            override fun onClockIn(dailyBonusData: DailyBonusData) {
                // Returns before any view field or resource is touched once the dialog is no
                // longer alive.
                if (!isAlive()) {
                    return
                }
                Timber.tag("clock_in").w(
                    "收到更新通知了，已连签的天数 ${dailyBonusData.daysClockIn}" + " 最新可以签到的是 ${dailyBonusData.dayForClockIn}天"
                )
                // An empty reward list is treated as a load failure: state 2 turns the button into
                // Retry.
                if (dailyBonusData.stoneRewardList.isEmpty()) {
                    currentState = 2
                } else {
                    // dayForClockIn is 1-based, so day 3 maps to list index 2.
                    val showIndex = dailyBonusData.dayForClockIn - 1
                    var stateIndex = -1
                    signInDays = dailyBonusData.daysClockIn//已经签到的天数
                    // Guards the index: with seven rewards and dayForClockIn 8, showIndex 7 is out
                    // of range and the reward becomes 0.
                    rewardStoneCount = if (dailyBonusData.stoneRewardList.size > showIndex) {
                        dailyBonusData.stoneRewardList[showIndex]//签到需要奖励的石头个数
                    } else 0
                    magicPropsCount = dailyBonusData.day7_magicProp
                    bulbPropsCount = dailyBonusData.day7_bulbProp
                    // Example: 2 days done with day 3 open gives state 3. With 3 and 3, stateIndex
                    // becomes today so its tile is enabled, and the state is 4.
                    if (dailyBonusData.daysClockIn < dailyBonusData.dayForClockIn) {//没有签到
                        currentState = 3
                        //已经连续签到的个数
                        val signedInDays = dailyBonusData.daysClockIn
                        tvSignedInDays.text =
                            StringResources.formatString(R.string.continuous_sign_in, signedInDays)
                    } else {
                        stateIndex = showIndex
                        currentState = 4
                        //展示已经签到了
                        tvSignedInDays.text = resources.getString(R.string.signed_in_today)
                    }
                    dailyBonusAdapter.setBonusList(
                        covertDailyBonusData(showIndex, stateIndex, dailyBonusData)
                    )
                }
                // Runs for both branches, so a failure also refreshes the button.
                updateUIState(currentState)
                sendPageEvent()
            }
        })
        getDailyBonusData()
    }

    /**
     * Called from the IO coroutine in the click handler. signInDays is the count before this
     * check-in, so 6 or more means this is at least the seventh consecutive day, and only then are
     * bulb and magic props granted.
     */
    private suspend fun rewardClockIn(userId: String, rewardCount: Int, clockInDays: Int) {
        if (!isAlive()) {
            return
        }
        GemRewardManager.rewardClockIn(userId, rewardCount, clockInDays)
        if (signInDays >= 6) {
            addBulbProp(bulbPropsCount, PropAction.DailyBonus, "", userId = UserManager.validUserId)
            addMagicProp(magicPropsCount, PropAction.DailyBonus, "", userId = UserManager.validUserId)
        }
        // View work and dismiss must happen on Main. Prop counts passed to the animation are
        // zeroed unless the seventh-day rule applied above.
        lifecycleScope.launch(AppDispatchers.Main) {
            showRewardClockInAnim(
                rewardCount,
                if (signInDays >= 6) magicPropsCount else 0,
                if (signInDays >= 6) bulbPropsCount else 0
            )
            // The reward dialog is shown on parentFragmentManager before this dialog closes, so it
            // stays up after dismiss.
            dismiss()
        }
    }

    /**
     * Makes sendPageEvent log the page view at most once per dialog instance, even when onClockIn
     * fires again after a retry.
     */
    private var sendLog = false

    private fun sendPageEvent() {
        if (sendLog) {
            return
        }
        sendLog = true
        val map = mutableMapOf<String, String>()
        // States other than 3 and 4, such as 2 after a failure, log the page view with an empty
        // map.
        when (currentState) {
            3 -> {
                map["today_state"] = "undo"
            }
            4 -> {
                map["today_state"] = "done"
            }
        }
        AnalyticsTracker.logPageView("page_checkin", map)
    }

    /**
     * Each RewardInfo gets the current UserManager total minus the reward, alongside the reward
     * itself. Example: coin2 of 150 with 50 stones gives 100 and 50.
     */
    private fun showRewardClockInAnim(rewardCount: Int, magicCount: Int, bulbCount: Int) {
        val receiveRewardDialog = ReceiveRewardDialog()
        // Holds at most two entries. Bulbs are only added when fewer than two gifts are already
        // listed. Example: 50 stones, 1 magic and 1 bulb show gems and magic, and gift = 2 sets
        // needOpenTreasure.
        var gift = 0
        if (rewardCount > 0) {
            val rewardInfo =
                RewardInfo(ReceiveRewardDialog.RewardType.TYPE_GEM, UserManager.coin2 - rewardCount, rewardCount)
            receiveRewardDialog.rewardInfoList.add(rewardInfo)
            gift++
        }
        if (magicCount > 0) {
            val rewardInfo =
                RewardInfo(ReceiveRewardDialog.RewardType.TYPE_MAGIC, UserManager.magic2 - magicCount, magicCount)
            receiveRewardDialog.rewardInfoList.add(rewardInfo)
            gift++
        }
        if (bulbCount > 0 && gift < 2) {
            val rewardInfo =
                RewardInfo(ReceiveRewardDialog.RewardType.TYPE_BULB, UserManager.point2 - bulbCount, bulbCount)
            receiveRewardDialog.rewardInfoList.add(rewardInfo)
        }
        receiveRewardDialog.needOpenTreasure = gift >= 2
        receiveRewardDialog.rewardTitle = StringResources.getString(R.string.sign_in_reward)
        receiveRewardDialog.gemsMarginEnd = gemsEnd
        // Reports result 0 to mOnCallBack only when the reward dialog closes, not when this dialog
        // does.
        receiveRewardDialog.setOnDismissListener { _ ->
            Timber.e("奖励动画消失")
            mOnCallBack?.onResult(0, "")
        }
        // parentFragmentManager needs the fragment to be attached, so the reward dialog is skipped
        // if it is not.
        if (isAdded) {
            receiveRewardDialog.show(parentFragmentManager, "receiveClockInReward")
        }
    }

    /**
     * Builds the MaterialDialog with dp_4 padding and transparent view and window backgrounds, and
     * blocks closing by an outside touch. It shows the dialog and stores it in materialDialog,
     * which initView reads its views from.
     */
    override fun createDialog(): Dialog {
        val margin = resources.getDimension(R.dimen.dp_4).toInt()
        val style = RoundedDialogStyle(margin)
        return MaterialDialog(requireContext(), style).apply {
            customView(
                R.layout.dialog_daily_bonus,
                scrollable = false,
                noVerticalPadding = true,
                horizontalPadding = false
            )
            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            cancelOnTouchOutside(false)
            // Ties the dialog to this fragment's lifecycle.
            lifecycleOwner(this@DailyBonusDialog)
            show()
            materialDialog = this
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Unregisters the listener added in initData so later notifications do not reach a closed
        // dialog.
        ClockInNotifier.removeListener(this)
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val customView = materialDialog.getCustomView()
        ivClose = customView.findViewById(R.id.iv_close)
        tvSignedInDays = customView.findViewById(R.id.tv_check_in_days)
        dailyRecyclerview = customView.findViewById(R.id.rc_days_content)
        signInBg = customView.findViewById(R.id.bl_sign_in_bg)
        tvSignIn = customView.findViewById(R.id.tv_sign_in)
        flowPlaceholder = customView.findViewById(R.id.flow_placeholder)
        viewLoading = customView.findViewById(R.id.view_loading)
        switchReminder = customView.findViewById(R.id.switch_reminder)
        flowSign = customView.findViewById(R.id.flow_sign)

        // Resets the state so a recreated view does not inherit a loading guard that would block
        // getDailyBonusData.
        currentState = -1
        dailyRecyclerview.layoutManager = GridLayoutManager(requireContext(), 4)
        dailyRecyclerview.adapter = dailyBonusAdapter

        val layoutManager = dailyRecyclerview.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Item view type 4 spans two of the four columns; all other items span one.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (dailyBonusAdapter.getItemViewType(position) == 4) {
                        2//该类型占据两个格子
                    } else {
                        1
                    }
                }
            }
            layoutManager.spanCount = layoutManager.spanCount
        }
        initData()
        // Stores the opening time from SyncedClock under LAST_DAILY_BONUS_TIME.
        KVDaoHelper.putKVLongValue(
            KVDaoHelper.LAST_DAILY_BONUS_TIME,
            SyncedClock.instance.now()
        )
        dailyViewModel.dailyBonusEnter.value = Pair(true, false)
        dailyViewModel.hideDailyBonusRedPoint()
        //同步是否打开提醒时间提醒
        dailyViewModel.notifyStatusLiveData.observe(this) {
            switchReminder.setChecked(it)
        }
        dailyViewModel.getNotifyStatus()
    }

    override fun onLazyClick() {

        setOnClick(ivClose, signInBg, switchReminder) {
            when (it.id) {
                R.id.iv_close -> {
                    dismiss()
                }
                R.id.bl_sign_in_bg -> {
                    // Switching to state 4 first disables the button, so a second tap cannot start
                    // another check-in while the coroutine runs.
                    if (currentState == 3) {//可以签到
                        updateUIState(4)
                        val userId = UserManager.validUserId
                        // Example: 2 consecutive days already done means this check-in records day
                        // 3.
                        val clockInDays = signInDays + 1
                        Timber.tag("clock_in").w("当前签到天数")
                        lifecycleScope.launch(AppDispatchers.IO) {
                            // The day is recorded before the reward is granted, and the click is
                            // logged last, on the same IO coroutine.
                            ClockInRecordDBHelper.clockIn(userId, clockInDays)
                            rewardClockIn(userId, rewardStoneCount, clockInDays)
                            AnalyticsTracker.logClick(
                                "page_checkin",
                                "pos_checkin",
                                mapOf("checkin_days" to clockInDays)
                            )
                        }

                    } else if (currentState == 2) {//重试
                        //加载数据失败
                        getDailyBonusData()
                    }
                }

                R.id.switch_reminder -> {
                    // Toggles the switch itself, then saves and logs the resulting checked state.
                    switchReminder.toggle()
                    dailyViewModel.setNotifyStatus(switchReminder.isChecked())
                    AnalyticsTracker.logClick(
                        "page_checkin",
                        "pos_notificationsetting",
                        mapOf("notification_state" to switchReminder.isChecked())
                    )
                }
            }
        }
    }

    /**
     * 更新签到按钮的状态
     */
    private fun updateSignInState(enable: Boolean) {
        // Both the background and its label are toggled, so they always show the same enabled
        // look.
        signInBg.isEnabled = enable
        tvSignIn.isEnabled = enable
    }

    /**
     * States 1 and 2 show the placeholder flow, and only state 1 spins the loader. The button is
     * enabled only in states 2 and 3. Any other value, such as -1, is stored without changing the
     * views.
     */
    private fun updateUIState(state: Int) {
        currentState = state
        when (state) {
            1 -> {//加载数据中
                tvSignIn.text = resources.getString(R.string.str_loading)
                flowPlaceholder.visibility = View.VISIBLE
                startOrCancelAnimation(true)
                updateSignInState(false)
            }
            2 -> {//加载数据失败
                tvSignIn.text = resources.getString(R.string.retry)
                flowPlaceholder.visibility = View.VISIBLE
                startOrCancelAnimation(false)
                updateSignInState(true)
            }
            3 -> {//加载数据成功，可以签到了
                tvSignIn.text = resources.getString(R.string.sign_in_now)
                flowPlaceholder.visibility = View.INVISIBLE
                startOrCancelAnimation(false)
                updateSignInState(true)
            }
            4 -> {//已经签到了
                tvSignIn.text = resources.getString(R.string.signed_in)
                flowPlaceholder.visibility = View.INVISIBLE
                startOrCancelAnimation(false)
                updateSignInState(false)
            }
        }
    }

    /**
     * GONE rather than INVISIBLE frees the loader's layout space once loading ends.
     */
    private fun startOrCancelAnimation(start: Boolean) {
        if (start) {
            viewLoading.visibility = View.VISIBLE
            viewLoading.startAnimation(rotateAnimation)
        } else {
            viewLoading.visibility = View.GONE
            viewLoading.clearAnimation()
        }
    }

    /**
     * Loaded on first use; the linear interpolator keeps the rotation speed constant.
     */
    private val rotateAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.syn_rotate).apply {
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Forwarded unchanged to ReceiveRewardDialog.gemsMarginEnd when the reward dialog is built.
     */
    var gemsEnd = 0f
}
