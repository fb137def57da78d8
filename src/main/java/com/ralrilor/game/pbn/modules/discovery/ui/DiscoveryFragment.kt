/*
 * Runs the discovery screen, which has a header card for the day's pick, a coin count, a
 * daily-bonus entry and a RecyclerView of mixed sections fed by DiscoveryViewModel. startLoadData
 * creates the adapter and subscribes to the view models, and from then on LiveData updates redraw
 * the list and the header. EventBus handlers keep the list in step with coloring progress: they
 * change items in place and then call notifyDataSetChanged, and they reload everything after
 * logout or a successful color-record sync. One click lambda passed to the adapter sends each item
 * type to analytics and its screen. onLazyClick does the same for the header views, and the app
 * bar offset drives the action bar fade.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseMaxLifeStartLazyFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentDiscoveryBinding
import com.ralrilor.game.pbn.db.getTodayAward
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.ralrilor.game.pbn.modules.daily.ui.DailyActivity
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryAdapter
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryViewModel
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.PropsEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import app.core.AnalyticsTracker
import app.core.AppDispatchers
import app.core.ArtistInfo
import app.core.ColorHelper
import com.blankj.utilcode.util.ColorUtils
import app.core.ColoringMeta
import app.core.ColoringRequest
import core.ColoringUpdatedEvent
import app.core.DiscoveryColoringBean
import app.core.DiscoveryFilter
import app.core.DiscoveryTitleData
import app.core.ItemHolder
import app.core.ArtistSectionItem
import app.core.LoginStateEvent
import app.core.ReservedPlaceholder
import app.core.RewardManager
import app.core.StringResources
import app.core.SyncEvent
import app.core.ThemeSectionItem
import core.ThemsCode
import app.core.loadImage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class DiscoveryFragment : BaseMaxLifeStartLazyFragment<FragmentDiscoveryBinding>(),
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Scoped to this fragment. The daily and unlock view models below are scoped to the host
     * activity, so other fragments of that activity share their state.
     */
    private val viewModel: DiscoveryViewModel by viewModels()
    private val dailyViewModel: DailyViewModel by activityViewModels()
    private val unlockViewModel: UnlockViewModel by activityViewModels()
    /**
     * Null until startLoadData runs, so event handlers that reach the list with ?. do nothing if
     * an event arrives earlier.
     */
    private var adapter: DiscoveryAdapter? = null

    /**
     * Holds the award record for today's coloring, or null if none is stored. initTodayView sets
     * it and showRewardView reads it to fill the reward slots.
     */
    private var hasDailyAward: PropsEntity? = null
    /**
     * Adapter click callback taking the view, the bound item, an Int and the section's data-set
     * code. Only the item and the code are used, and the item's runtime type picks the branch.
     */
    private val penetrateClick: Function4<View, Any, Int, String, Unit> =
        { _, data, _, dataSetCode ->
            when (data) {
                is ArtistInfo -> {
                    AnalyticsTracker.logClick(
                        pageName = "page_explore",
                        clickName = "pos_artist_item",
                        eventProperty = mapOf("album_id" to data.artistId)
                    )
                    context?.let { ArtistActivity.start(it, data.artistId) }
                }

                is ColoringMeta -> {
                    // The data-set code alone decides between free and paid albums. For example, a
                    // code equal to DIS_FREE_THEM opens the album as "freealbum" and logs no click
                    // event.
                    val isFree = dataSetCode == ThemsCode.DIS_FREE_THEM
                    // Any pageIndex above zero is reported as "gem". Zero or a negative index is
                    // reported as "free".
                    val finalVipStatus = if (data.pageIndex > 0) "gem" else "free"
                    if (!isFree) {
                        AnalyticsTracker.logClick(
                            pageName = "page_explore",
                            clickName = "pos_album_item",
                            eventProperty = mapOf(
                                "album_id" to data.title,
                                "paint_price" to finalVipStatus,
                                "subscribe_state" to data.favorite
                            )
                        )
                    }

                    val type = if (isFree) "freealbum" else "album"
                    context?.let { FeatureThemeActivity.start(it, data.title, type) }

                }

                is DiscoveryTitleData -> {
                    // The feature and free-album headers both open the theme list with the
                    // header's own type name. Artist headers open the artist list, and other types
                    // are ignored.
                    when (data.type) {
                        DiscoveryItemType.TYPE_FEATURE -> {
                            toThemeListActivity(data)
                            AnalyticsTracker.logClick(
                                "page_explore",
                                "pos_album_more"
                            )
                        }

                        DiscoveryItemType.TYPE_FREE_ALBUM -> {
                            toThemeListActivity(data)
                            AnalyticsTracker.logClick(
                                "page_explore",
                                "pos_album_more"
                            )
                        }

                        DiscoveryItemType.TYPE_ARTIST -> {
                            context?.let { ArtistListActivity.start(it, data.dataSetCode) }
                        }

                        else -> {}
                    }
                }

                is DiscoveryFilter -> {
                    // Only the weekly and yearly rankings react. Each passes its sort type's enum
                    // name to the gallery list, and any other sort type does nothing.
                    if (data.sortType == DiscoveryItemType.TYPE_WEEK_HOT) {
                        AnalyticsTracker.logClick(
                            "page_explore",
                            "pos_weeklyranking_more"
                        )
                        toGalleryActivity(data.category, data.sortType.name)
                    } else if (data.sortType == DiscoveryItemType.TYPE_YEAR_POPULAR) {
                        AnalyticsTracker.logClick(
                            "page_explore",
                            "pos_yearlyranking_more"
                        )
                        toGalleryActivity(data.category, data.sortType.name)
                    }
                }

                is DiscoveryColoringBean -> {
                    if (data.type == DiscoveryItemType.TYPE_WEEK_HOT) {
                        AnalyticsTracker.logClick(
                            "page_explore",
                            "pos_weeklyranking_item"
                        )
                    } else if (data.type == DiscoveryItemType.TYPE_YEAR_POPULAR) {
                        AnalyticsTracker.logClick(
                            "page_explore",
                            "pos_yearlyranking_item"
                        )
                    }
                    // Ranking items go through the lock check, unlike the header's daily pick,
                    // which opens the coloring screen directly.
                    toColoringActivity(data.coloringEntity, true)
                }
            }
        }

    override fun startLoadData() {
        // The adapter is created and attached before any observer is registered, so the first
        // discoveryAdapterData emission always has a list to fill.
        adapter = DiscoveryAdapter(penetrateClick)
        binding.rvDiscovery.adapter = adapter
        viewModel.discoveryAdapterData.observe(this) {
            // The pair's first value goes to resetMix before setList receives the item list in
            // second.
            adapter?.resetMix(it.first)
            adapter?.setList(it.second)
        }
        // The load request comes after the list observer is registered and before the
        // loading-state observer. LiveData replays the latest value, so the loading UI still
        // reflects the state once that observer is added.
        viewModel.getDiscoveryData(UserManager.validUserId)
        viewModel.todayData.observe(this) {
            initTodayView(it)
        }
        viewModel.loadingStateData.observe(this) {
            checkLoadingState(it)
        }
        UserManager.userInfoLiveData.observe(this) {
            // Shows UserManager.coin2 rather than a field of the emitted user info, so any
            // user-info change refreshes the count.
            binding.tvStoneCount.text = UserManager.coin2.toString()
        }
        dailyViewModel.dailyBonusEnter.observe(this) {
            // Visibility changes only when it differs from the pair's first value, which avoids
            // extra layout passes on repeated emissions.
            if ((binding.ivDailyBonus.visibility == View.VISIBLE) != it.first) {
                binding.ivDailyBonus.visibility = if (it.first) View.VISIBLE else View.GONE
            }
        }
        dailyViewModel.dailyBonusRedPoint.observe(this) {
            binding.viewDailyBonusTips.visibility = if (it) View.VISIBLE else View.GONE
        }

        // This fragment itself receives the offsets that onOffsetChanged turns into the action bar
        // fade.
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        // Only a logout triggers a reload here. A login is handled elsewhere or by a later sync
        // event.
        if (!loginState.isLogin) {
            viewModel.getDiscoveryData(UserManager.validUserId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume. Later resumes retry the full load after a failed or empty
        // result, and otherwise refresh only the daily data.
        if (firstResume) return
        if (viewModel.loadingStateData.value == LoadingState.LoadingFail
            || viewModel.loadingStateData.value == LoadingState.DataEmpty
        ) {
            viewModel.getDiscoveryData(UserManager.validUserId)
        } else {
            viewModel.reGetDailyData(UserManager.validUserId)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        // The header card is updated first. Then every list section that can hold the same
        // coloring is searched.
        updateDailyColoring(event)
        adapter?.data?.run {
            for (item in this) {
                when (item) {
                    is DiscoveryFilter -> {
                        handleColoringEntity(item, event)
                    }

                    is ThemeSectionItem -> {
                        handleFeatureThemeItemBean(item.items, event)
                    }

                    is ItemHolder -> {
                        handleFeatureThemeItemBean(item.items, event)
                    }

                    is ArtistSectionItem -> {
                        handleArtistBean(item, event)
                    }
                }
            }
        }
        // Items are changed in place, so the adapter cannot tell which rows changed and every row
        // is rebound.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGifEvent(event: ReservedPlaceholder) {
        // Only forces a rebind of all rows. The event carries nothing that is read here.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringUpdatedEvent) {
        // Redraws the header from the current day data. initTodayView looks up the stored award
        // again, so a reward granted elsewhere shows up here.
        viewModel.todayData.value?.let {
            initTodayView(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncState(syncEvent: SyncEvent) {
        // Only a successful color-record sync reloads the page. Other record types and failed
        // syncs are ignored.
        if (syncEvent.state == SyncState.STATE_SUC && syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
            viewModel.getDiscoveryData(UserManager.validUserId)
        }
    }

    /**
     * Copies the new color record into every drawing with the same id across all artists, so
     * duplicates in several artists all get updated.
     */
    private fun handleArtistBean(itemHolder: ArtistSectionItem, requestInfo: ColoringRequest) {
        for (item in itemHolder.items) {
            for (itemDetail in item.drawingList) {
                if (requestInfo.coloringEntity.coloringId == itemDetail.coloringId) {
                    itemDetail.colorRecord = requestInfo.coloringEntity.colorRecord
                }
            }
        }
    }

    /**
     * Same copy for ranking sections, where each entry wraps its ColoringEntity.
     */
    private fun handleColoringEntity(item: DiscoveryFilter, requestInfo: ColoringRequest) {
        for (itemDetail in item.items) {
            if (requestInfo.coloringEntity.coloringId == itemDetail.coloringEntity.coloringId) {
                itemDetail.coloringEntity.colorRecord = requestInfo.coloringEntity.colorRecord
            }
        }
    }

    /**
     * Here tags lists the coloring ids an album contains and labels lists the ones counted as
     * done. An id is added once its record is complete and removed when progress falls to 0. Any
     * progress in between leaves labels as it is.
     */
    private fun handleFeatureThemeItemBean(
        item: List<ColoringMeta>,
        requestInfo: ColoringRequest
    ) {
        for (second in item) {
            // For example, if album tags hold id 7 and id 7 arrives complete, 7 is added to labels
            // once. If it later arrives with progress 0, 7 is removed again.
            if (second.tags.contains(requestInfo.coloringEntity.coloringId)) {
                if (requestInfo.coloringEntity.isRecordComplete() && !second.labels.contains(
                        requestInfo.coloringEntity.coloringId
                    )
                ) {
                    second.labels.add(requestInfo.coloringEntity.coloringId)
                } else if (requestInfo.coloringEntity.getProgress() == 0 && second.labels.contains(
                        requestInfo.coloringEntity.coloringId
                    )
                ) {
                    second.labels.remove(requestInfo.coloringEntity.coloringId)
                }
            }
        }
    }


    private fun initTodayView(todayData: DailyData) {
        binding.tvDate.text = todayData.dateText

        // Looked up again on every call, so the header always reflects the latest stored award for
        // today's coloring and user.
        hasDailyAward = getTodayAward(todayData.coloringEntity.coloringId, UserManager.validUserId)
        // All four reward views are hidden first so slots from an earlier call do not stay
        // visible. showRewardView then shows only the ones it fills.
        binding.ivReward.visibility = View.GONE
        binding.tvCount.visibility = View.GONE
        binding.ivReward2.visibility = View.GONE
        binding.tvCount2.visibility = View.GONE

        if (hasDailyAward != null) {
            binding.ivUnReceive.visibility = View.GONE
            showRewardView()
        } else {
            binding.ivUnReceive.visibility = View.VISIBLE
            // The "received" tag is how the tv_pick click tells a finished but unclaimed pick,
            // which it rewards, from an unfinished one, which it opens.
            binding.tvPick.isSelected = true
            if (todayData.coloringEntity.isRecordComplete()) {
                binding.tvPick.text = StringResources.getString(R.string.receive)
                binding.tvPick.tag = "received"
            } else {
                binding.tvPick.text = StringResources.getString(R.string.today_pick)
                binding.tvPick.tag = ""
            }
        }

        // Square artwork gets the shorter height. Both image views get the same height, so
        // switching between them does not shift the layout.
        val height = if (todayData.coloringEntity.isSquare()) dimen144 else dimen216
        val processLayoutParams = binding.ivTodayProcess.layoutParams
        processLayoutParams.height = height
        // The params are assigned back so the view is asked to lay out again with the new height.
        binding.ivTodayProcess.layoutParams = processLayoutParams
        val todayLayoutParams = binding.ivToday.layoutParams
        todayLayoutParams.height = height
        binding.ivToday.layoutParams = todayLayoutParams

        // Only a record with an empty list shows the plain image; any other record shows the progress preview
        if (todayData.coloringEntity.colorRecord == null ||
            todayData.coloringEntity.colorRecord?.recordList?.size == 0
        ) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so the card keeps its size
            // whichever image is shown.
            binding.ivTodayProcess.visibility = View.INVISIBLE
            binding.ivToday.visibility = View.VISIBLE
            binding.ivToday.setLoadUrl(
                todayData.coloringEntity.finishFile,
                todayData.coloringEntity.thumbnailFile
            )
        } else {
            binding.ivTodayProcess.visibility = View.VISIBLE
            binding.ivToday.visibility = View.INVISIBLE
            // The in-progress preview is loaded from the entity's preview URI, with its preview
            // path given as signatureString.
            binding.ivTodayProcess.loadImage {
                imgRes = todayData.coloringEntity.getPreviewUri()
                signatureString = todayData.coloringEntity.getPreviewPath()
            }
        }
    }

    override fun onLazyClick() {
        super.onLazyClick()
        with(binding) {
            // One listener serves all six views and dispatches on the clicked view's id. The retry
            // button inside the loading-error layout answers to R.id.tv_start.
            setOnClick(
                ivDailyBonus,
                tvSeeAll,
                tvPick,
                loadingError.tvStart,
                ivToday,
                ivTodayProcess
            ) {
                when (it.id) {
                    R.id.iv_daily_bonus -> {
                        activity?.let { activity ->
                            val dialog = DailyBonusDialog()
                            // Gives the dialog the dp_61 dimension as gemsEnd.
                            dialog.gemsEnd = resources.getDimension(R.dimen.dp_61)
                            dialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                                override fun onResult(code: Int, state: String) {
                                    // A sync is started only for result code 0, and only while the
                                    // fragment is still alive. It covers the clock-in, gems and
                                    // prop records together.
                                    if (code == 0 && isAlive()) {
                                        SyncDataHelper.syncData(
                                            arrayOf(
                                                RecordType.TYPE_ClockIn_RECORD,
                                                RecordType.TYPE_Gems_RECORD,
                                                RecordType.TYPE_PROP_RECORD
                                            ),
                                            UserManager.validUserId
                                        )
                                    }
                                }
                            })
                            dialog.show(activity.supportFragmentManager, "")
                            AnalyticsTracker.logClick("page_explore", "pos_checkin")
                        }
                    }

                    R.id.tv_see_all -> {
                        // The activity is not used inside the block. It only gates the launch on
                        // the fragment still being attached.
                        activity?.let { actv ->
                            AnalyticsTracker.logClick(
                                "page_explore",
                                "pos_today_more"
                            )
                            this@DiscoveryFragment.startActivity(
                                Intent(
                                    context,
                                    DailyActivity::class.java
                                )
                            )
                        }
                    }

                    R.id.tv_pick -> {
                        viewModel.todayData.value?.run {
                            // Reads the tag set by initTodayView. "received" means the pick is
                            // complete but not yet claimed, and any other tag opens the coloring
                            // screen.
                            if (binding.tvPick.tag == "received") {
                                rewardDaily(coloringEntity)
                            } else {
                                AnalyticsTracker.logClick(
                                    "page_explore",
                                    "pos_today"
                                )
                                toColoringActivity(coloringEntity, false)
                            }
                        }
                    }

                    R.id.tv_start -> {
                        viewModel.getDiscoveryData(UserManager.validUserId)
                    }

                    // Both header images do the same thing, because only one of them is visible at
                    // a time.
                    R.id.iv_today, R.id.iv_today_process -> {
                        AnalyticsTracker.logClick("page_explore", "pos_today")
                        viewModel.todayData.value?.run {
                            toColoringActivity(coloringEntity, false)
                        }
                    }
                }
            }
        }
    }

    private fun updateDailyColoring(requestInfo: ColoringRequest) {
        viewModel.todayData.value?.let {
            // Only acts when the request concerns today's coloring. The color record is copied
            // into the existing day object.
            if (requestInfo.coloringEntity.coloringId == it.coloringEntity.coloringId) {
                it.coloringEntity.colorRecord = requestInfo.coloringEntity.colorRecord
                // Setting the same object again notifies todayData observers, including the one
                // registered in startLoadData.
                viewModel.todayData.value = it
                initTodayView(it)
            }
        }
    }

    private fun checkLoadingState(loadingState: LoadingState) {
        // Only success and start get their own layouts. Every other state, such as LoadingFail or
        // DataEmpty, shows the error view with its retry button.
        when (loadingState) {
            LoadingState.LoadingSuc -> {
                binding.loadingDiscovery.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }

            LoadingState.StartLoading -> {
                binding.loadingDiscovery.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }

            else -> {
                binding.loadingDiscovery.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills at most two slots in the order gems, magic, bulb. The first reward found goes to the
     * first slot and any later one to the second. For example, stone 5, magicProp 0 and bulbProp 2
     * show "+5" gems in slot one and "+2" bulbs in slot two. With all three set, bulb is written
     * last into slot two.
     */
    private fun showRewardView() {
        binding.tvPick.text = StringResources.getString(R.string.has_received)
        // Clearing the tag stops later tv_pick clicks from granting the reward a second time.
        binding.tvPick.tag = ""
        binding.tvPick.isSelected = false
        hasDailyAward?.run {
            var rewardCount = 0
            if (stone >= 1) {
                rewardCount++
                binding.ivReward.visibility = View.VISIBLE
                binding.tvCount.visibility = View.VISIBLE
                binding.ivReward.setImageResource(R.mipmap.ic_gems_daily_reward)
                binding.tvCount.text = "+$stone"
            }
            if (magicProp >= 1) {
                rewardCount++
                if (rewardCount >= 2) {
                    binding.ivReward2.visibility = View.VISIBLE
                    binding.tvCount2.visibility = View.VISIBLE
                    binding.ivReward2.setImageResource(R.mipmap.ic_magic_daily_reward)
                    binding.tvCount2.text = "+$magicProp"
                } else {
                    binding.ivReward.visibility = View.VISIBLE
                    binding.tvCount.visibility = View.VISIBLE
                    binding.ivReward.setImageResource(R.mipmap.ic_magic_daily_reward)
                    binding.tvCount.text = "+$magicProp"
                }
            }
            if (bulbProp >= 1) {
                rewardCount++
                if (rewardCount >= 2) {
                    binding.ivReward2.visibility = View.VISIBLE
                    binding.tvCount2.visibility = View.VISIBLE
                    binding.ivReward2.setImageResource(R.mipmap.ic_bulb_daily_reward)
                    binding.tvCount2.text = "+$bulbProp"
                } else {
                    binding.ivReward.visibility = View.VISIBLE
                    binding.tvCount.visibility = View.VISIBLE
                    binding.ivReward.setImageResource(R.mipmap.ic_bulb_daily_reward)
                    binding.tvCount.text = "+$bulbProp"
                }
            }
        }
    }

    private fun rewardDaily(entity: ColoringEntity) {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // fragment's lifecycle is destroyed. This method does not update the UI itself.
        lifecycleScope.launch(AppDispatchers.IO) {
            RewardManager.grantDailyReward(entity, UserManager.validUserId)
        }
    }

    private fun toColoringActivity(entity: ColoringEntity, checkLock: Boolean) {
        // With checkLock the unlock view model handles the entry, and its callback syncs gems and
        // unlock records. Without it the fill screen opens directly.
        if (checkLock) {
            activity?.let { act ->
                unlockViewModel.unlockColoring(
                    act,
                    entity,
                    false,
                    { SyncDataHelper.syncData(arrayOf(RecordType.TYPE_Gems_RECORD, RecordType.TYPE_UnLock_RECORD), UserManager.validUserId)},
                    UserManager.validUserId
                )
            }
        } else {
            context?.let { with(FillColorActivity) { it.launch(entity, false) } }
        }
    }

    private fun toGalleryActivity(dataSetCode: String, type: String) {
        context?.let { ctx ->
            GalleryListActivity.start(ctx, dataSetCode, type)
        }
    }

    private fun toThemeListActivity(titleBean: DiscoveryTitleData) {
        context?.let { ctx ->
            ThemeListActivity.start(ctx, titleBean.dataSetCode, titleBean.type.name)
        }
    }

    /**
     * Resolved on first use, which happens in initTodayView, so the fragment must be attached to a
     * context by then.
     */
    private val dimen144: Int by lazy { resources.getDimension(R.dimen.dp_144).toInt() }
    private val dimen216: Int by lazy { resources.getDimension(R.dimen.dp_216).toInt() }

    /**
     * Fades in the action bar and blends the title color from white to dark
     * as the app bar collapses.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Returns before binding is touched once the fragment is destroyed.
        if (isDestroyed) return
        Timber.e("verticalOffset  $verticalOffset")
        // The ratio is 0 at full expansion and rises to 1 once the offset reaches the action bar
        // height. For example, with a bar height of 100 and an offset of -40 it is 0.4, and at
        // -100 or beyond it stays 1. If the bar height is 0, as before layout, the check fails and
        // the ratio stays 1 with no division by zero.
        var radio = 1f
        if (-verticalOffset < binding.viewActionBar.height) {
            radio = kotlin.math.abs(verticalOffset).toFloat() / binding.viewActionBar.height
        }
        val titleTextColor = ColorHelper.evaluate(
            radio, ColorUtils.getColor(R.color.white),
            ColorUtils.getColor(R.color.color_4D5178)
        )
        binding.tvTitle.setTextColor(titleTextColor)
        // The bar and its shadow use the same ratio as the title color, so all three change
        // together.
        binding.viewActionBar.alpha = radio
        binding.viewBarShadow.alpha = radio
    }


    override fun useEventBus(): Boolean {
        return true
    }

}
