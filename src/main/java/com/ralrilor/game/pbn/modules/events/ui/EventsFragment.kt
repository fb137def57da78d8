/*
 * Shows the events screen: a two-page pager with list and grid pages under a collapsing app bar, a
 * daily-bonus entry with a red dot, a coin count, and loading and error overlays driven by the
 * page state in EventsViewModel. startLoadData builds the pager, registers the observers and
 * issues the first requests. onResume reloads on later returns. The EventBus handlers reload after
 * logout and after a successful events sync. Both view models are scoped to the host activity, so
 * their state is shared with other fragments of that activity.
 */
package com.ralrilor.game.pbn.modules.events.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseMaxLifeStartLazyFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentEventsBinding
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import app.core.LoginStateEvent
import app.core.SyncEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import kotlin.math.abs

/**
 * event
 */

class EventsFragment : BaseMaxLifeStartLazyFragment<FragmentEventsBinding>(),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Holds the last value emitted by dailyBonusRedPoint; only the red-point observer writes it.
     */
    private var dailyBonusPoint = false

    private val dailyViewModel: DailyViewModel by activityViewModels()
    private val eventViewModel: EventsViewModel by activityViewModels()


    /**
     * Both page fragments are built once, and createFragment returns them by position: 0 is the
     * list and 1 is the grid, matching the indexes that the tab buttons set in onLazyClick.
     */
    private fun initViewPager() {
        val list = arrayListOf<Fragment>(
            EventListFragment(),
            EventGridFragment()
        )
        // With only two pages, a limit of one keeps both pages created while either is shown.
        binding.vpEvent.offscreenPageLimit = 1
        binding.vpEvent.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return list[position]
            }

            override fun getItemCount(): Int {
                return list.size
            }

        }
        // Swiping is disabled, so pages change only through the list and grid buttons.
        binding.vpEvent.isUserInputEnabled = false
    }

    /**
     * Reloads everything: requestAll is true for my events, and the page events are fetched as
     * well.
     */
    private fun refreshPageData() {
        eventViewModel.getMyEventData(requestAll = true, UserManager.validUserId)
        eventViewModel.getPageEvent(UserManager.validUserId)
    }

    private fun registerLiveData() {
        // The emitted value is a Pair, and only its first element, visibility, is used here; the
        // view is written only when its visibility actually changes.
        dailyViewModel.dailyBonusEnter.observe(this) {
            val isShowDailyBonus = binding.ivDailySignIn.isVisible
            if (isShowDailyBonus != it.first) {
                binding.ivDailySignIn.isVisible = it.first
            }
        }

        dailyViewModel.dailyBonusRedPoint.observe(this) {
            this.dailyBonusPoint = it
            binding.viewDailyBonusTips.isVisible = it
        }

        // The emitted user object is ignored, and the count is read from UserManager.coin2
        // instead.
        UserManager.userInfoLiveData.observe(this) {
            binding.tvStoneCount.text = UserManager.coin2.toString()
        }

        // Loading starts with the spinner shown and the app bar gone, failure swaps in the error
        // view with its retry button, and success or empty data hides the overlay and shows the
        // app bar. Any other state leaves the views as they are.
        eventViewModel.pageStateData.observe(this) { loadingState ->
            when (loadingState) {
                LoadingState.StartLoading -> {
                    binding.layoutLoading.isVisible = true
                    binding.loadingEvents.root.isVisible = true
                    binding.loadingError.root.isVisible = false
                    binding.appBarLayout.visibility = View.GONE
                }
                LoadingState.LoadingFail -> {
                    binding.appBarLayout.visibility = View.GONE
                    binding.layoutLoading.isVisible = true
                    binding.loadingEvents.root.isVisible = false
                    binding.loadingError.root.isVisible = true
                }
                LoadingState.LoadingSuc -> {
                    binding.layoutLoading.isVisible = false
                    binding.appBarLayout.visibility = View.VISIBLE
                }
                LoadingState.DataEmpty -> {
                    binding.layoutLoading.isVisible = false
                    binding.appBarLayout.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Exactly one tab is active: the chosen icon is selected with its background visible, and the
     * other is deselected with its background INVISIBLE so the layout keeps its space.
     */
    private fun selectList(selected: Boolean) {
        if (selected) {
            binding.ivEventsList.isSelected = true
            binding.ivListBg.visibility = View.VISIBLE
            binding.ivEventsGrid.isSelected = false
            binding.ivGridBg.visibility = View.INVISIBLE
        } else {
            binding.ivEventsList.isSelected = false
            binding.ivListBg.visibility = View.INVISIBLE
            binding.ivEventsGrid.isSelected = true
            binding.ivGridBg.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        if (!isAlive()) {
            return
        }
        // Only a logout (isLogin false) triggers a full reload, using whatever
        // UserManager.validUserId now returns.
        if (!loginState.isLogin) {
            refreshPageData()
        }
    }

    override fun onLazyClick() {
        setOnClick(
            binding.ivDailySignIn,
            binding.ivEventsList,
            binding.ivEventsGrid,
            binding.loadingError.tvStart
        ) {
            if (it == binding.ivDailySignIn) {
                // parentFragmentManager throws when the fragment is not attached, and the click is
                // then dropped without showing the dialog.
                val fragmentManager = try {
                    parentFragmentManager
                } catch (e: Exception) {
                    return@setOnClick
                }
                val dailyBonusDialog = DailyBonusDialog()
                dailyBonusDialog.gemsEnd = resources.getDimension(R.dimen.dp_61)
                dailyBonusDialog.setOnDialogCallbackListener(object :
                    BaseDialogFragment.DialogCallback {
                    override fun onResult(code: Int, state: String) {
                        // A code of 0 is treated as success and syncs the clock-in, gems and prop
                        // records, but only while this fragment is still alive.
                        if (0 == code && isAlive()) {
                            SyncDataHelper.syncData(
                                arrayOf(
                                    RecordType.TYPE_ClockIn_RECORD,
                                    RecordType.TYPE_Gems_RECORD,
                                    RecordType.TYPE_PROP_RECORD
                                ), userId = UserManager.validUserId
                            )
                        }
                    }
                })
                dailyBonusDialog.show(fragmentManager, "")
                // Pair(true, false) keeps the entry icon visible through the dailyBonusEnter
                // observer, while the red dot is cleared separately.
                dailyViewModel.dailyBonusEnter.value = Pair(true, false)
                dailyViewModel.hideDailyBonusRedPoint()
            } else if (it == binding.ivEventsList) {
                selectList(true)
                binding.vpEvent.currentItem = 0
            } else if (it == binding.ivEventsGrid) {
                selectList(false)
                binding.vpEvent.currentItem = 1
            } else if (it == binding.loadingError.tvStart) {
                // A retry from the error view re-requests only the page events and not my event
                // data.
                eventViewModel.getPageEvent(UserManager.validUserId)
            }
        }
    }

    override fun initData() {
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (isDestroyed) return

        Timber.e("verticalOffset  $verticalOffset")
        // verticalOffset is zero or negative as the bar collapses. For example, with a bar height
        // of 100, an offset of -40 gives alpha 0.4, and -100 or lower gives 1. If the height is 0,
        // then 0 < 0 is false and alpha is 1.
        val alpha = if (-verticalOffset < binding.viewActionBar.height) {
            (abs(verticalOffset)) / (binding.viewActionBar.height.toFloat())
        } else {
            1f
        }
        binding.viewActionBar.alpha = alpha
        binding.viewBarShadow.alpha = alpha
    }

    override fun onResume() {
        super.onResume()
        // 进来 oncreate 了， startloaddata 手动加载过
        if (!firstResume) {
            // On later resumes, a failed or empty page state causes a full reload of both
            // requests; otherwise only my event data is refreshed, with requestAll false.
            if (eventViewModel.pageStateData.value == LoadingState.LoadingFail || eventViewModel.pageStateData.value == LoadingState.DataEmpty) {
                eventViewModel.getMyEventData(true, UserManager.validUserId)
                eventViewModel.getPageEvent(UserManager.validUserId)
            } else {
                eventViewModel.getMyEventData(false, UserManager.validUserId)
            }
        }
    }

    override fun startLoadData() {
        // The list tab is selected before the pager is built, so the highlighted tab matches page
        // 0, which the pager shows first.
        selectList(true)
        initViewPager()
        registerLiveData()
        eventViewModel.getMyEventData(true, UserManager.validUserId)
        eventViewModel.getPageEvent(UserManager.validUserId)
        // The offset listener is attached only here, so the action-bar fade starts after the first
        // load has been set up.
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * Returning true lets the base class register this fragment on EventBus, so loginState and
     * syncEvent receive events on the main thread.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: SyncEvent) {
        if (!isAlive()) {
            return
        }
        // Only a successful sync of the events record type triggers a reload; other record types
        // and other sync states are ignored.
        if (syncEvent.type === RecordType.TYPE_EVENTS_RECORD) {
            if (syncEvent.state === SyncState.STATE_SUC) {
                refreshPageData()
            }
        }
    }
}
