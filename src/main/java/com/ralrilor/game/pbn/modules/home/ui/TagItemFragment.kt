/*
 * Shows one tab of a paged coloring gallery, picked by tagIndex, using a HomeViewModel shared
 * across the activity. initData reads the arguments, sets up the RecyclerView and adapter, and
 * starts collecting moreDataFlow while the view is resumed. It then fills the list from the cached
 * allData entry for this tag, choosing a two-column staggered layout or a three-column grid.
 * Further pages are requested through homeViewModel.loadMoreData, either by the adapter's
 * load-more listener or by the layout managers' scroll callbacks; the pages arrive through
 * moreDataFlow and are appended. EventBus updates are applied at once when the fragment is
 * resumed, or held and replayed in onResume.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentTagItemBinding
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.fillcolor.utils.getUnlockType
import com.ralrilor.game.pbn.modules.fillcolor.utils.hasEventInfo
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.adapter.TagItemAdapter
import com.ralrilor.game.pbn.modules.home.dao.ChallengeBean
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.CommonActivityBean
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.utils.exposure.RecyclerViewExposureHelper
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import app.core.AnalyticsTracker
import app.core.AppUtils
import app.core.ColoringRequest
import app.core.CustomLoadMoreView
import app.core.DataSyncUtils
import app.core.ExposureTracker
import app.core.ItemChildClickListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import app.core.ReservedPlaceholder
import app.core.SharedImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 图库列表页 ， 在这里 初始化数据 和 初始化显示
 */
class TagItemFragment : BaseFragment<FragmentTagItemBinding>(), ItemChildClickListener, LifecycleObserver {
    /**
     * Holds the coroutine that collects moreDataFlow; onDestroyView cancels it.
     */
    private var moreDataJob: Job? = null
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val unlockViewModel by activityViewModels<UnlockViewModel>()
    private var dataSetCode = ""
    /**
     * Key into moreDataFlow values, allData and pageAvailableIndexLiveData, so each tab fragment
     * needs its own index from newInstance.
     */
    private var tagIndex: Int = 0
    private var pageToken = ""

    /**
     * Last fully visible position seen by a scroll callback; while a new callback reports the same
     * position, no page request is made.
     */
    private var lastVisiblePosition: Int = 0
    private var recyclerViewExposureHelper: RecyclerViewExposureHelper<in ColoringEntity>? = null
    var _galleryAdapter: TagItemAdapter? = null
    /**
     * Built lazily; onDestroyView clears the backing field, so a later access builds a new, empty
     * adapter. The event handlers read _galleryAdapter directly so they do not create one.
     */
    val galleryAdapter: TagItemAdapter
        get() {
            if (_galleryAdapter == null) {
                _galleryAdapter = TagItemAdapter()
            }
            return _galleryAdapter!!
        }

    override fun initData() {
        tagIndex = arguments?.getInt("tagIndex") ?: 0
        dataSetCode = arguments?.getString("dataSetCode") ?: ""
        pageToken = arguments?.getString("pageToken") ?: ""
        Timber.e("$tagIndex  initData")

        // initRecyclerView must run first: later steps add data to this adapter and use the
        // load-more module configured there.
        initRecyclerView()
        initAllDataFlow()
        initRecyclerViewData()
    }


    private var allDataJob: Job? = null

    private fun initAllDataFlow() {
        moreDataJob = lifecycleScope.launch {
            // Collection runs only while the view is at least RESUMED, and starts again on each
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Timber.e("homeFragment initFlow  $tagIndex")

                homeViewModel.moreDataFlow.collect {
                    val dataSet = it[tagIndex]
                    val newPageToken = dataSet?.pageInfo?.pageToken ?: ""
                    // Load-more state is updated on every emission, before the duplicate check, so
                    // the footer reflects the token even when no new items are added.
                    checkLoadMoreState(newPageToken)
                    val lastDataEntity = it[tagIndex]?.list?.lastOrNull()
                    // Only the last element is compared: if the emitted list's last entity equals
                    // the adapter's last item, the page is treated as already shown. The whole
                    // emitted list is appended, so each emission is expected to carry only the
                    // newly fetched page.
                    if (lastDataEntity == null || lastDataEntity == galleryAdapter.data.lastOrNull()) {
                        Timber.tag("TagItemFragment").d("moreDataFlow 与 galleryAdapter Data 数据相同，直接返回")
                        return@collect
                    }

                    Timber.e("首页加载更多 ${it[tagIndex]!!.list.size}")
                    galleryAdapter.addData(it[tagIndex]!!.list)
                    hideSkeletonView()
                }
            }

        }
    }

    /**
     * Maps the page token to the footer state. END or NONE_DATA turns auto-load off and shows the
     * end state. ERROR turns auto-load off, returns the footer to idle and shows a toast. Any
     * other token, including an empty one, turns auto-load back on.
     */
    internal fun checkLoadMoreState(pageToken: String) {
        Timber.tag("加载更多状态").d("pageToken $pageToken")

        if (pageToken == HomeViewModel.NONE_DATA || pageToken == HomeViewModel.END) {
            galleryAdapter.loadMoreModule.isAutoLoadMore = false
            galleryAdapter.loadMoreModule.loadMoreEnd()
        } else if (pageToken == HomeViewModel.ERROR) {
            galleryAdapter.loadMoreModule.isAutoLoadMore = false
            galleryAdapter.loadMoreModule.loadMoreComplete()
            ToastUtils.showShort(com.ralrilor.game.pbn.R.string.res_error_hint)
        } else {
            galleryAdapter.loadMoreModule.isAutoLoadMore = true
            galleryAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    internal fun hideSkeletonView() {
        // The list and the skeleton are never shown together; showSkeletonView sets the opposite
        // pair.
        binding.tagList.isVisible = true
        binding.skeletonGallery.root.isVisible = false
    }

    private fun initRecyclerViewData() {
        // With no cached entry for this tag, nothing is added here, and items come only from
        // moreDataFlow.
        val allDateCache = homeViewModel.allData[tagIndex]
        if (allDateCache != null) {
            Timber.e("接收到 allPageDataFlow 开始获取上次数据 数据大小 ${allDateCache.list.size}")
            // The layout manager is chosen once per view from configs.isMix(); both init methods
            // return early if one is already set.
            if (allDateCache.configs.isMix()) {
                initMixLayoutManager()
            } else {
                initNormalLayoutManager()
            }
            setDataList(allDateCache)
            checkLoadMoreState(allDateCache.pageInfo.pageToken)
        }
    }

    private fun setDataList(allDateCache: DataSet<ColoringEntity>) {
        // The banner is inserted before the cached items are added, so it stays at index 0.
        addActivityView()
        val currentList = galleryAdapter.data
        if (currentList.isEmpty()) {//初始化
            showSkeletonView()
        }
        val tempList = allDateCache.list
        // An empty cache leaves the skeleton visible until moreDataFlow delivers a page and calls
        // hideSkeletonView.
        if (tempList.isEmpty()) {
            // 没有缓存数据， 直接去获取数据
            homeViewModel.loadMoreData(tagIndex, UserManager.validUserId)
            Timber.e("$tagIndex 无数据，请求更多")
        } else {
            galleryAdapter.addData(tempList.toMutableList())

            // Saved by the scroll callbacks as the first fully visible position; it is restored
            // only for the grid layout, not the staggered one.
            val targetIndex = homeViewModel.pageAvailableIndexLiveData[tagIndex] as Int?

            Timber.tag("滚动").d(" targetIndex ：$targetIndex")

            if (binding.tagList.layoutManager is GridLayoutManager) {
                if (targetIndex != null) {
                    binding.tagList.scrollToPosition(targetIndex)
                }
            }
            galleryAdapter.loadMoreModule.loadMoreComplete()
            hideSkeletonView()
            Timber.e("$tagIndex 直接使用原有数据 size ${tempList.size}  ${binding.tagList.isVisible}")
        }

    }

    private fun showSkeletonView() {
        binding.skeletonGallery.root.isVisible = true
        binding.tagList.isVisible = false
    }

    /**
     * Two-span staggered layout for mixed content; galleryAdapter.isMix(true) must be set before
     * items bind.
     */
    private fun initMixLayoutManager() {
        if (binding.tagList.layoutManager == null) {
            galleryAdapter.isMix(true)
            val layoutManager = object :
                StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL) {
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)
                    if (isDestroyed) return
                    // Image requests are paused during a fling and resumed for any other scroll
                    // state.
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) { // 惯性滚动时暂停图片请求
                        context?.let {
                            SharedImageLoader.pauseRequests2(
                                it
                            )
                        }
                    } else {
                        context?.let {
                            SharedImageLoader.resumeRequests2(
                                it
                            )
                        }
                    }

                    // The first fully visible position is taken as the maximum across both spans
                    // and saved for setDataList to restore.
                    homeViewModel.pageAvailableIndexLiveData[tagIndex] =
                        findFirstCompletelyVisibleItemPositions(null).maxOrNull() ?: 0

                    val positions: IntArray = findLastCompletelyVisibleItemPositions(null)
                    val newIndex =
                        positions.maxOrNull() ?: 0

                    // 避免重复请求的方案
                    if (lastVisiblePosition == newIndex) {
                        return
                    }

                    lastVisiblePosition = newIndex

                    // Skipped while a load is running; loadMoreToLoading sets that state, and
                    // checkLoadMoreState clears it when the next token arrives.
                    if (!galleryAdapter.loadMoreModule.isLoading) {

                        val pageToken = homeViewModel.allData[tagIndex]?.pageInfo?.pageToken

                        // A request fires only when the last fully visible position has reached
                        // the end of the data. Example: with 30 items, a fully visible position 30
                        // gives 30 >= 30 and a request; position 29 does not.
                        if (pageToken != HomeViewModel.END && pageToken != HomeViewModel.NONE_DATA && pageToken != HomeViewModel.ERROR && newIndex >= galleryAdapter.data.size) {

                            Timber.e("$tagIndex 这里滑动加载下一页数据")
                            galleryAdapter.loadMoreModule.loadMoreToLoading()
                            homeViewModel.loadMoreData(tagIndex, UserManager.validUserId)
                        }
                    }
                }
            }
            binding.tagList.layoutManager = layoutManager
            binding.tagList.itemAnimator = null
            binding.tagList.setHasFixedSize(true)
            binding.tagList.itemAnimator?.changeDuration = 0 //关闭Item的闪烁:
        }
    }

    private fun initNormalLayoutManager() {
        if (binding.tagList.layoutManager == null) {
            galleryAdapter.isMix(false)
            // Three-column grid used when the data set is not mixed; its scroll logic matches the
            // staggered one, using single positions.
            val layoutManager =
                object : GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                    override fun onScrollStateChanged(state: Int) {
                        super.onScrollStateChanged(state)
                        if (isDestroyed) return
                        if (state == RecyclerView.SCROLL_STATE_SETTLING) { // 惯性滚动时暂停图片请求
                            context?.let { SharedImageLoader.pauseRequests2(it) }
                        } else {
                            context?.let { SharedImageLoader.resumeRequests2(it) }
                        }

                        homeViewModel.pageAvailableIndexLiveData[tagIndex] =
                            findFirstCompletelyVisibleItemPosition()

                        val newIndex = findLastCompletelyVisibleItemPosition()

                        // 避免重复请求的方案
                        if (lastVisiblePosition == newIndex) {
                            return
                        }

                        lastVisiblePosition = newIndex


                        if (!galleryAdapter.loadMoreModule.isLoading) {

                            val pageToken = homeViewModel.allData[tagIndex]?.pageInfo?.pageToken

                            if (pageToken != HomeViewModel.END && pageToken != HomeViewModel.NONE_DATA && pageToken != HomeViewModel.ERROR && newIndex >= galleryAdapter.data.size) {

                                Timber.e("$tagIndex 这里滑动加载下一页数据")
                                galleryAdapter.loadMoreModule.loadMoreToLoading()
                                homeViewModel.loadMoreData(tagIndex, UserManager.validUserId)
                            }
                        }
                    }
                }
            // Footer and empty-list rows span all three columns. Example: with 10 items, the
            // load-more view at position 10 gets span 3 and positions 0–9 get 1.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (galleryAdapter.data.isEmpty() || galleryAdapter.loadMoreModule.loadMoreViewPosition == position) {
                        3 // 占满一整行
                    } else {
                        1 // 占据一列
                    }
                }
            }
            (binding.tagList.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false//去掉动画
            binding.tagList.layoutManager = layoutManager
        }
    }

    /**
     * Set when the tab became visible before a context was attached, so onResume can resume image
     * requests then.
     */
    private var resumeNeedLoadImg: Boolean = false

    /**
     * Image loading is paused while this tab is hidden and resumed when it is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            context?.let { SharedImageLoader.resumeRequests2(it) }
            resumeNeedLoadImg = context == null

        } else {
            context?.let { SharedImageLoader.pauseRequests2(it) }
            resumeNeedLoadImg = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeNeedLoadImg) {
            context?.let { SharedImageLoader.resumeRequests2(it) }
        }

        // Replays an event that arrived while the fragment was not resumed; only the latest of
        // each kind is held.
        updateColorBitmapEvent?.let { updateColoringEvent(it) }

        gifSettingEvent?.let { updateGifEvent(it) }

    }

    private var gifSettingEvent: ReservedPlaceholder? = null

    private var updateColorBitmapEvent: ColoringRequest? = null

    override fun onDestroyView() {
        Timber.e("allPageDataFlow job销毁")
        // Both jobs are cancelled and the adapter listener cleared before super, so nothing keeps
        // updating a destroyed view.
        moreDataJob?.cancelChildren()
        moreDataJob?.cancel()
        allDataJob?.cancelChildren()
        allDataJob?.cancel()
        galleryAdapter.setOnItemChildClickListener(null)
        _galleryAdapter = null
        recyclerViewExposureHelper = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The argument keys must match those read in initData.
         */
        fun newInstance(tagIndex: Int, dataSetCode: String, pageToken: String): TagItemFragment {
            val fragment = TagItemFragment()
            val args = Bundle()
            args.putInt("tagIndex", tagIndex)
            args.putString("dataSetCode", dataSetCode)
            args.putString("pageToken", pageToken)
            fragment.arguments = args
            Timber.e("TagItemFragment 创建 $tagIndex")
            return fragment
        }
    }

    private fun initRecyclerView() {
        // The RecyclerView does not restore its own scroll state; the position comes from
        // pageAvailableIndexLiveData in setDataList instead.
        binding.tagList.isSaveEnabled = false
        binding.tagList.adapter = galleryAdapter
        galleryAdapter.setList(emptyList())
        galleryAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        galleryAdapter.addChildClickViewIds(
            R.id.iv_canvas,
            R.id.iv_bg
        )
        galleryAdapter.setOnItemChildClickListener(this)
        // Adapter-driven auto load. The page arrives through moreDataFlow, not through this
        // callback.
        galleryAdapter.loadMoreModule.setOnLoadMoreListener {
            homeViewModel.loadMoreData(tagIndex, UserManager.validUserId)
            Timber.e("$tagIndex 自动加载下页数据")
        }

        // Exposure events are reported with this tab's dataSetCode and tagIndex.
        recyclerViewExposureHelper =
            RecyclerViewExposureHelper(binding.tagList, 50, ExposureTracker(dataSetCode, tagIndex), null)

    }

    /**
     * Called from outside the fragment to pause exposure tracking when the tab is hidden;
     * onVisible resumes it.
     */
    fun onInVisible() {
        recyclerViewExposureHelper?.onInvisible()
    }

    fun onVisible() {
        recyclerViewExposureHelper?.onVisible()
    }

    /**
     * position is used directly as a data index, which holds because the adapter has no header
     * views.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        if (item is ColoringEntity) {
            val entity = adapter.data[position] as ColoringEntity
            activity?.let {
                // Unlocking a coloring entity runs this callback, which syncs the gems and unlock
                // records for the current user.
                unlockViewModel.unlockColoring(it, entity, false, {
                    SyncDataHelper.syncData(
                        arrayOf(
                            RecordType.TYPE_Gems_RECORD,
                            RecordType.TYPE_UnLock_RECORD
                        ),
                        UserManager.validUserId
                    )
                }, userId = UserManager.validUserId)
                logClickEvent(entity)
            }
        } else if (item is DataSyncUtils) {
            // Tapping a DataSyncUtils item requests another page for this tag.
            homeViewModel.loadMoreData(tagIndex, UserManager.validUserId)
        }
    }

    private fun addActivityView() {
        // Only the first tab gets a banner. It is skipped if one is already at the top, and
        // commonActivity wins over challengeData when both have a non-empty uid.
        if (tagIndex != 0) {
            return
        }
        if (galleryAdapter.data.firstOrNull() is CommonActivityBean) {
            return
        }
        if (galleryAdapter.data.firstOrNull() is ChallengeBean) {
            return
        }
        if (homeViewModel.commonActivity.uid.isNotEmpty()) {
            addCommonActivityView()
        } else if (homeViewModel.challengeData.uid.isNotEmpty()) {
            addChallengeView()

        }
    }

    /**
     * 在列表顶部插入挑战数据
     */
    private fun addChallengeView() {
        // Inserting at index 0 moves every existing item down by one position.
        galleryAdapter.addData(0, homeViewModel.challengeData)
        AnalyticsTracker.logPageShow(
            "page_gallery",
            "pos_cup",
            mapOf("region" to AppUtils.getRegion())
        )
    }

    private fun addCommonActivityView() {
        galleryAdapter.addData(0, homeViewModel.commonActivity)
        AnalyticsTracker.logPageShow(
            "page_gallery",
            "pos_activity",
            mapOf("region" to AppUtils.getRegion())
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        // The color is saved even when the fragment is not resumed; only the list refresh is
        // deferred.
        homeViewModel.saveUpdateColor(event.coloringEntity)

        if (isResumed.not()) {
            updateColorBitmapEvent = event
            return
        }
        homeViewModel.updateColorRecord()
        val adapter = _galleryAdapter ?: return
        val index = adapter.data.indexOfFirst {
            it is ColoringEntity && it.coloringId == event.coloringEntity.coloringId
        }
        if (index != -1) {
            // For the first four positions the whole list is reset and scrolled to the top;
            // further down only the one item is replaced. Example: index 2 goes through setList
            // and a scroll to 0, while index 10 uses setData.
            val canScroll = index < 4
            if (canScroll) {
                val list = adapter.data
                list[index] = event.coloringEntity
                // setList resets the load-more footer, so an End state is saved here and applied
                // again afterwards. Other states are not restored.
                val loadMoreState = adapter.loadMoreModule.loadMoreStatus
                adapter.setList(list)
                binding.tagList.scrollToPosition(0)
                if (loadMoreState == LoadMoreStatus.End) {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            } else {
                adapter.setData(index, event.coloringEntity)
            }
        }
        // Cleared only after the event is applied, so a held event replayed from onResume is not
        // applied twice.
        updateColorBitmapEvent = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGifEvent(event: ReservedPlaceholder) {
        if (isResumed.not()) {
            gifSettingEvent = event
            return
        }
        val adapter = _galleryAdapter ?: return
        // Rebinds every visible item so they show the new GIF setting.
        adapter.notifyDataSetChanged()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun logClickEvent(entity: ColoringEntity) {
        val colorRecord = entity.colorRecord
        // No record gives "undo", fewer recorded areas than areaCount gives "doing", and anything
        // else gives "finished". Example: 12 of 40 areas gives "doing".
        val paintState: String = if (colorRecord == null) {
            "undo"
        } else {
            if (colorRecord.recordList.size < colorRecord.areaCount) {
                "doing"
            } else {
                "finished"
            }
        }

        AnalyticsTracker.logClick(
            "page_gallery",
            "pos_paint_item",
            mapOf(
                "paint_state" to paintState,
                "paint_cate" to dataSetCode,
                "paint_price" to entity.getUnlockType(),
                "paint_id" to entity.coloringId,
                "stamp_paint" to entity.hasEventInfo()
            )
        )
    }
}
