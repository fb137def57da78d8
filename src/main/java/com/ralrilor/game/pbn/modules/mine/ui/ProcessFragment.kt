/*
 * Shows the user's in-progress colorings in a two-column staggered grid. When that list is empty,
 * it shows a recommendation grid of unfinished gallery items instead. initData starts a load from
 * MineProcessViewModel and observes its LiveData, and EventBus handlers on the main thread later
 * reload the list or flush pending colorings. A coloring update that arrives while the fragment is
 * not resumed is kept and replayed in onResume. Tapping a canvas opens an EmptyDialog under a
 * ProcessDialog. From the ProcessDialog, restart and delete dialogs branch off and can lead back
 * to it.
 */
package com.ralrilor.game.pbn.modules.mine.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentProcessBinding
import com.ralrilor.game.pbn.modules.fillcolor.dialog.DeleteDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.RestartDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.getUnlockType
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.adapter.GalleryAdapter
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dialog.EmptyDialog
import com.ralrilor.game.pbn.modules.home.dialog.ProcessDialog
import com.ralrilor.game.pbn.modules.mine.adapter.ProcessAdapter
import com.ralrilor.game.pbn.modules.mine.viewmodel.HotRankViewModel
import com.ralrilor.game.pbn.modules.mine.viewmodel.MineProcessViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.modules.user.sync.SyncState
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import timber.log.Timber
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.DataChangedEvent
import app.core.EventBus as EventBusHelper
import core.GoGalleryEvent
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.core.LoginStateEvent
import app.core.SharedImageLoader
import app.core.SyncEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own child-click listener for ProcessAdapter; initRecyclerView registers it
 * for the canvas view only.
 */
class ProcessFragment : BaseFragment<FragmentProcessBinding>(), OnItemChildClickListener {
    private val viewModel: MineProcessViewModel by viewModels()
    /**
     * Created lazily on first use, which happens either in the list observer or in
     * initRecyclerView.
     */
    private val adapter by lazy { ProcessAdapter() }

    // recommend
    private val hotRankViewModel: HotRankViewModel by viewModels()
    /**
     * Its data size tells handleRecommend whether recommendations were already loaded, so a later
     * empty process list only re-shows the section.
     */
    private val galleryAdapter by lazy { GalleryAdapter() }
    /**
     * Replaced on each canvas tap and shown beneath the dialog chain. It is dismissed when
     * ProcessDialog closes with isAutoClose set, or when a restart or delete dialog reports a code
     * other than 1.
     */
    private var emptyDialog: EmptyDialog? = null
    /**
     * Holds the item most recently tapped in the process list.
     */
    private var selectColoringEntity: ColoringEntity? = null

    // event received while not resumed, applied again in onResume
    private var updateColorBitmapEvent: ColoringRequest? = null
    /**
     * Scoped to the host activity, so the unlock state is shared with other screens in that
     * activity.
     */
    private val unlockViewModel: UnlockViewModel by activityViewModels()

    /**
     * The observer is tied to the fragment's lifecycle. LiveData hands it the latest value once it
     * is active, so a load that finishes before the observe call is still delivered.
     */
    override fun initData() {
        viewModel.loadProcessData(UserManager.validUserId)

        viewModel.processDataLiveData.observe(this) { list ->
            if (list.isEmpty()) {
                handleRecommend()
            } else {
                // INVISIBLE hides the recommendation section but keeps its layout space.
                binding.layoutRecommend.root.visibility = View.INVISIBLE
            }
            // A new mutable copy is handed to the adapter, so the adapter never holds the
            // LiveData's list instance.
            adapter.setNewInstance(list.toMutableList())
            if (list.isNotEmpty()) {
                AnalyticsTracker.logEvent("state_mywork_doing_exist")
            }
        }
        initRecyclerView()
    }

    /**
     * Data is requested before the observer is attached. Removing earlier observers first keeps
     * repeated calls from stacking observers, which can happen if the process list comes back
     * empty again before recommendations have filled the adapter.
     */
    private fun handleRecommend() {
        if (galleryAdapter.data.size > 0) {
            binding.layoutRecommend.root.visibility = View.VISIBLE
            return
        }
        hotRankViewModel.getRecommendData(UserManager.validUserId)
        initMixLayoutManager()
        binding.layoutRecommend.root.visibility = View.VISIBLE
        binding.layoutRecommend.tvNoneFinishHint.text = getString(R.string.none_process_hint)
        hotRankViewModel.recommendListLiveData.removeObservers(this)
        hotRankViewModel.recommendListLiveData.observe(this) { coloringList ->
            binding.layoutRecommend.skeletonGallery.root.isVisible = false
            if (coloringList.isEmpty()) {
                setRecommendEmpty()
            } else {
                // The listener is set again on each non-empty emission. A tap hands the entity to
                // the shared unlock view model, passing a lambda that asks SyncDataHelper to sync
                // gem and unlock records for the current user.
                galleryAdapter.setOnItemClickListener { adapter, _, position ->
                    val coloringEntity = adapter.data[position] as ColoringEntity
                    AnalyticsTracker.logClick(
                        "page_mywork",
                        "pos_recommend_item",
                        mapOf("paint_id" to coloringEntity.coloringId, "paint_price" to coloringEntity.getUnlockType())
                    )
                    activity?.let {
                        unlockViewModel.unlockColoring(it, coloringEntity, false, {
                            SyncDataHelper.syncData(
                                arrayOf(
                                    RecordType.TYPE_Gems_RECORD,
                                    RecordType.TYPE_UnLock_RECORD
                                ), UserManager.validUserId
                            )
                        }, UserManager.validUserId)
                    }
                }
                // The adapter is attached only on this path, where there is data to show.
                binding.layoutRecommend.rvRecommend.adapter = galleryAdapter
                binding.layoutRecommend.tvRecommend.visibility = View.VISIBLE
                binding.layoutRecommend.rvRecommend.visibility = View.VISIBLE
                binding.layoutRecommend.tvStart.visibility = View.GONE
                for (c in coloringList) {
                    "ProcessFragment handleRecommend:  processProgress: ${c.getProgress()}"
                }
                // Only colorings below 100 progress are kept. For example, items at 40 and 100
                // leave just the one at 40, and if every item is at 100 the empty state with the
                // start button is shown.
                val filter = coloringList.filter {
                    it.getProgress() < 100
                }
                galleryAdapter.setList(filter)
                if (filter.isEmpty()) {
                    setRecommendEmpty()
                }
            }
        }
    }


    /**
     * The entity is queued in the view model first. When not resumed, only the newest event is
     * kept, and onResume calls this method with it again, which queues it and then flushes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        "ProcessFragment updateColoringEvent:  ${event.coloringEntity.coloringId}  ${event.coloringEntity.getProgress()}"
        viewModel.addPendingColoring(event.coloringEntity)
        if (!isResumed) {
            updateColorBitmapEvent = event
            return
        }
        viewModel.flushPendingColorings()
        // Scrolls the process list back to its first position after the pending colorings are
        // flushed.
        binding.rvProcessList.scrollToPosition(0)
        updateColorBitmapEvent = null
        // A coloring at 100 progress or more is removed from the recommendations by coloringId.
        if (event.coloringEntity.getProgress() >= 100) {
            galleryAdapter.data.forEach {
                if (event.coloringEntity.coloringId == it.coloringId) {
                    "ProcessFragment updateColoringEvent:  size: ${galleryAdapter.data.size}"
                    // The index is taken before removal so notifyItemRemoved receives the old
                    // position.
                    val indexOf = galleryAdapter.data.indexOf(it)
                    galleryAdapter.data.remove(it)
                    "ProcessFragment updateColoringEvent:  size: ${galleryAdapter.data.size}  index: $indexOf"
                    galleryAdapter.notifyItemRemoved(indexOf)
                    if (galleryAdapter.data.isEmpty()) {
                        setRecommendEmpty()
                    }
                    // Leaving right after the removal stops the forEach from continuing over the
                    // list it just changed.
                    return
                }
            }
        }
    }

    /**
     * The guard makes the layout manager a one-time setup, because handleRecommend can run many
     * times.
     */
    private fun initMixLayoutManager() {
        if (binding.layoutRecommend.rvRecommend.layoutManager != null) return
        galleryAdapter.isMix = true
        // Image requests are paused while a fling settles and resumed in every other scroll state.
        // The isDestroyed check skips this once the fragment is gone.
        val mixLayoutManager = object : StaggeredGridLayoutManagerWrapper(2, RecyclerView.VERTICAL) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                if (isDestroyed) return
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    this@ProcessFragment.context?.let { SharedImageLoader.pauseRequests2(it) }
                } else {
                    this@ProcessFragment.context?.let { SharedImageLoader.resumeRequests2(it) }
                }
            }
        }
        binding.layoutRecommend.rvRecommend.layoutManager = mixLayoutManager
        // No item animator and a fixed size, the same setup as the process list in
        // initRecyclerView.
        binding.layoutRecommend.rvRecommend.itemAnimator = null
        binding.layoutRecommend.rvRecommend.setHasFixedSize(true)
    }

    /**
     * Called from initData after the list observer is registered. Image requests are paused and
     * resumed during scrolling in the same way as in the recommendation grid.
     */
    private fun initRecyclerView() {
        val layoutManager = StaggeredGridLayoutManagerWrapper(2, RecyclerView.VERTICAL)
        binding.rvProcessList.layoutManager = layoutManager
        binding.rvProcessList.itemAnimator = null
        binding.rvProcessList.setHasFixedSize(true)
        binding.rvProcessList.adapter = adapter
        // Only taps on iv_canvas reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_canvas)
        adapter.setOnItemChildClickListener(this)
        binding.rvProcessList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (isDestroyed) return
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                context?.let { SharedImageLoader.pauseRequests2(it) }
            } else {
                context?.let { SharedImageLoader.resumeRequests2(it) }
            }
        }
    })
    }

    /**
     * The reloaded list arrives through the observer registered in initData, which also decides
     * whether recommendations are shown.
     */
    private fun refreshData() {
        Timber.d("start refresh data")
        viewModel.loadProcessData(UserManager.validUserId)
    }

    /**
     * Hides the recommendation title and grid and shows the start button. Clicking that button
     * posts GoGalleryEvent, and the click listener is set again on each call.
     */
    private fun setRecommendEmpty() {
        binding.layoutRecommend.tvRecommend.visibility = View.INVISIBLE
        binding.layoutRecommend.rvRecommend.visibility = View.INVISIBLE
        binding.layoutRecommend.tvStart.visibility = View.VISIBLE
        binding.layoutRecommend.tvStart.setOnClickListener {
            EventBusHelper.post(GoGalleryEvent())
        }
    }

    /**
     * The adapter parameter shadows the field of the same name. EmptyDialog is shown first so the
     * ProcessDialog sits above it.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_canvas) {
            emptyDialog = EmptyDialog()
            emptyDialog!!.show(parentFragmentManager, "")
            showProgressDialog(adapter.data[position] as ColoringEntity)
            selectColoringEntity = adapter.data[position] as ColoringEntity
            AnalyticsTracker.logClick("page_mywork", "pos_doing_item")
            AnalyticsTracker.logEvent("click_mywork_doing_item")
        }
    }

    /**
     * Result code 0 opens the restart dialog and code 1 opens the delete dialog; any other code
     * does nothing. Either dialog can call back here with code 1, so this method can be re-entered
     * for the same entity.
     */
    private fun showProgressDialog(coloringEntity: ColoringEntity) {
        val processDialog = ProcessDialog().apply {
            this.coloringEntity = coloringEntity
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    when (code) {
                        0 -> {
                            showRestartDialog(coloringEntity)
                        }

                        1 -> {
                            showDeleteDialog(coloringEntity)
                        }

                        else -> {}
                    }
                }
            })
            setOnDismissListener {
                if (this@ProcessFragment.isDestroyed) return@setOnDismissListener
                // EmptyDialog is closed only when the ProcessDialog closed itself. In the other
                // case it stays up under the restart or delete dialog that follows.
                if (isAutoClose) {
                    if (emptyDialog != null && emptyDialog!!.isAdded) {
                        emptyDialog!!.dismiss()
                    }
                }
            }
        }
        // Skipped when the fragment is no longer attached, since parentFragmentManager would be
        // unavailable.
        if (isAdded) {
            processDialog.show(parentFragmentManager, "")
        }
    }

    /**
     * Code 1 returns to the ProcessDialog; any other code ends the chain by dismissing
     * EmptyDialog. The click is logged even when the dialog is not shown.
     */
    private fun showDeleteDialog(coloringEntity: ColoringEntity) {
        if (isDestroyed) return
        val deleteDialog = DeleteDialog().apply {
            dialogColoringEntity = coloringEntity
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    if (code == 1) {
                        showProgressDialog(coloringEntity)
                    } else {
                        if (emptyDialog != null && emptyDialog!!.isAdded) {
                            emptyDialog!!.dismiss()
                        }
                    }
                }
            })
        }
        if (isAdded) {
            deleteDialog.show(parentFragmentManager, "")
        }
        AnalyticsTracker.logClick("page_mywork", "pos_doing_delete")
    }

    /**
     * Follows the same callback pattern as showDeleteDialog, with code 1 going back to the
     * ProcessDialog.
     */
    private fun showRestartDialog(coloringEntity: ColoringEntity) {
        if (isDestroyed) return
        val restartDialog = RestartDialog().apply {
            dialogColoringEntity = coloringEntity
            setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    if (code == 1) {
                        showProgressDialog(coloringEntity)
                    } else {
                        if (emptyDialog != null && emptyDialog!!.isAdded) {
                            emptyDialog!!.dismiss()
                        }
                    }
                }
            })
        }
        if (isAdded) {
            restartDialog.show(parentFragmentManager, "")
        }
        AnalyticsTracker.logClick("page_mywork", "pos_doing_restart")
    }


    /**
     * The list reloads only after a successful sync of color records; every other state or record
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncEvent(syncEvent: SyncEvent) {
        when (syncEvent.state) {
            SyncState.STATE_SUC -> {
                if (syncEvent.type == RecordType.TYPE_COLOR_RECORD) {
                    refreshData()
                }
            }

            else -> {}
        }
    }

    /**
     * DataChangedEvent and LoginStateEvent share one handler name through overloading, and both
     * reload the list for the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(refreshEvent: DataChangedEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginState: LoginStateEvent) {
        refreshData()
    }

    override fun useEventBus() = true

    /**
     * Replays a coloring update that arrived while the fragment was not resumed;
     * updateColoringEvent then clears the stored event.
     */
    override fun onResume() {
        super.onResume()
        if (updateColorBitmapEvent != null) {
            updateColoringEvent(updateColorBitmapEvent!!)
        }
    }

}
