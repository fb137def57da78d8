/*
 * Shows a paged list of events plus a pager of the user's own event records, all fed by LiveData
 * from an activity-scoped EventsViewModel. The list observer turns each (isLoadMore, error, data)
 * triple into an append, a replace, or a load-more end or fail state, and reaching the list's end
 * asks the view model for the next page. The pager starts with four placeholder records, which
 * real records replace once they arrive. When the host activity's intent carries
 * showReceiveDialog, the first pager item is grayed and ReceiveStampActivity is launched; an OK
 * result restores its colors. EventDrawingEvent bus messages send the current list back to the
 * view model.
 */
package com.ralrilor.game.pbn.modules.events.ui

import android.app.Activity
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.core.AnalyticsTracker
import app.core.CustomLoadMoreView
import app.core.DimenHelper
import app.core.EventDrawingEvent
import app.core.locationInWindow
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentEventListBinding
import com.ralrilor.game.pbn.modules.events.adapter.EventListAdapter
import com.ralrilor.game.pbn.modules.events.adapter.MyEventVpAdapter
import com.ralrilor.game.pbn.modules.events.db.EventRecord
import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class EventListFragment : BaseFragment<FragmentEventListBinding>() {

    /**
     * Total taken from pageData and used as the right side of the count label; it stays 0 until
     * pageData first emits.
     */
    private var eventListCount: Int = 0

    private val eventViewModel:EventsViewModel by activityViewModels()

    /**
     * Re-read from the activity intent each time myEventData emits.
     */
    private var showReceiveDialog:Boolean = false

    /**
     * Load more stays enabled even when the first page does not fill the screen.
     */
    private val eventListAdapter by lazy {
        EventListAdapter().apply {
            loadMoreModule.apply {
                isEnableLoadMoreIfNotFullPage = true
                loadMoreView = CustomLoadMoreView()
            }
        }
    }

    private val myEventAdapter by lazy{
        MyEventVpAdapter()
    }

    /**
     * Registered in onCreate; null until then.
     */
    private var receiveStampLauncher: ActivityResultLauncher<Intent>? = null

    private fun addFooterView() {
        // The hasFooterLayout check keeps repeated first-page loads from stacking several spacer
        // views.
        if (!eventListAdapter.hasFooterLayout()) {
            resources.getDimension(R.dimen.dp_35).toInt().also { height ->
                val footerView = View(requireContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                    )
                }
                eventListAdapter.addFooterView(footerView)
            }
        }
    }

    override fun initData() {
        binding.vpMyEvents.isNestedScrollingEnabled = false
        binding.rcvEventList.isNestedScrollingEnabled = false
        binding.rcvEventList.adapter = eventListAdapter
        eventListAdapter.setEmptyView(R.layout.empty_event_list)
        eventViewModel.eventListData.observe(this){ eventInfo ->
            val isLoadMore = eventInfo.first
            val error = eventInfo.second
            val data = eventInfo.third

            // Null data is checked before the error flag, so a null payload ends loading even when
            // error is true.
            if (data == null){
                eventListAdapter.loadMoreModule.loadMoreEnd(true)
                return@observe
            }
            if (error){
                eventListAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }else{
                // An empty page ends loading for both the first page and load-more, and the items
                // already shown are kept.
                if (data.list.isEmpty()) {
                    eventListAdapter.loadMoreModule.loadMoreEnd(true)
                    return@observe
                }
                if (isLoadMore) {
                    eventListAdapter.addData(data.list)
                } else {
                    // The spacer is added only when the list is replaced, not on appends.
                    addFooterView()
                    eventListAdapter.setList(data.list)
                }
                // check 是否已经加载完全部数据
                if (data.pageInfo.pageToken == HomeViewModel.END) {
                    eventListAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    eventListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }

        eventViewModel.updateListData.observe(this) {
            // The pair's two values are passed to setData in order.
            eventListAdapter.setData(it.first, it.second)
        }

        eventListAdapter.loadMoreModule.setOnLoadMoreListener {
            eventViewModel.loadMorePageEvent(UserManager.validUserId)
        }
        eventListAdapter.setOnItemClickListener { _, _, position ->
            val eventId = (eventListAdapter.data[position] as EventEntity<String>).uid
            context?.let { EventDetailActivity.start(it,eventId) }
            AnalyticsTracker.logClick("page_events", "pos_stamp_item", mapOf("stamp_id" to eventId, "view_mode" to "list"))
        }


        //mine event
        binding.vpMyEvents.adapter = myEventAdapter
        // Four blank records let the pager show items before myEventData arrives.
        val eventRecords = arrayListOf<EventRecord>()
        repeat(4) { eventRecords.add(EventRecord()) }
        myEventAdapter.setList(eventRecords)
        eventViewModel.pageData.observe(this) {
            eventListCount = it
            // The size check also counts the placeholders, so with them in place and a total of 12
            // the label reads "4/12".
            if (myEventAdapter.data.size>0){
                binding.tvCount.text = "${myEventAdapter.data.size}/${eventListCount}"
            }
        }
        eventViewModel.myEventData.observe(this){
            list->
            if (list.isNotEmpty()){
                binding.layoutStamp.visibility=View.VISIBLE
                val params = binding.rcvEventList.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = DimenHelper.getDimension(R.dimen.dp_10).toInt()
                binding.rcvEventList.layoutParams = params
                binding.tvCount.text = "${list.size}/${eventListCount}"
                myEventAdapter.setList(list)
            }

            lifecycleScope.launch {
                // The extra is cleared after the dialog is shown, so later emissions or a
                // recreated fragment do not show it again.
                showReceiveDialog = activity?.intent?.getBooleanExtra("showReceiveDialog",false)?:false
                if (!showReceiveDialog)return@launch
                // The delay gives the pager time to lay out before its first view is looked up.
                delay(500)
                showReceiveStampDialog()
                activity?.intent?.putExtra("showReceiveDialog",false)
            }
        }
    }

    /**
     * Activity-result launchers must be registered before the fragment starts, which registering
     * here satisfies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 注册 Activity 结果处理器
        receiveStampLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 处理 ReceiveStampActivity 返回的结果
                val view = binding.vpMyEvents.layoutManager?.findViewByPosition(0)
                if (view != null){
                    updateFirstViewColor(view,false)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    private fun showReceiveStampDialog() {
        // Stops quietly when there are no records or the first pager item has no view yet.
        val eventRecord = myEventAdapter.data.firstOrNull()?: return

        val view = binding.vpMyEvents.layoutManager?.findViewByPosition(0)?: return
        // Posting waits for a layout pass so locationInWindow reports the item's placed position,
        // and isAlive guards against the fragment being gone by then.
        view.post {
            if (!isAlive())return@post
            updateFirstViewColor(view,true)
            // 获取第一个item view中的图片
            if (view is ViewGroup) {
                // Only direct children are searched, and the first ImageView among them is taken.
                val imageView = view.children.firstOrNull { it is ImageView } as? ImageView?: return@post

                // 获取 ImageView 的位置
                val (endX, endY) = imageView.locationInWindow()
                // A zero on either axis is taken to mean the image is not placed yet, and no
                // activity is launched.
                if (endX != 0 && endY != 0){
                    Timber.tag("图章").d("endX $endX  endY $endY")
                    val intent = context?.let {
                        ReceiveStampActivity.createIntent(it,eventRecord.name, eventRecord.stampUrl,
                            imageView.width, endX,endY,eventRecord.eventId)
                    }?: return@post

                    receiveStampLauncher?.launch(intent)
                }
            }
        }
    }

    /**
     * Saturation 0 gives gray; turning grayscale off clears the filter instead of applying a
     * matrix. Only direct ImageView children are changed.
     */
    private fun updateFirstViewColor(view: View, isGrayscale: Boolean) {
        if (view is ViewGroup) {
            val colorMatrix = ColorMatrix().apply {
                if (isGrayscale) setSaturation(0f)
            }
            view.children.forEach { child ->
                if (child is ImageView) {
                    if (isGrayscale) {
                        child.colorFilter = ColorMatrixColorFilter(colorMatrix)
                    } else {
                        child.colorFilter = null
                    }
                }
            }
            view.invalidate()
        }
    }

    /**
     * Delivered on the main thread; useEventBus returning true opts this fragment into bus
     * delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEventList(eventDrawing: EventDrawingEvent) {
        if (!isAlive())return
        // not initialized
        val list = if (eventListAdapter.data.isEmpty()) {
            eventViewModel.eventListData.value?.third?.list?: emptyList()
        } else {
            eventListAdapter.data
        }
        eventViewModel.updateEventListData(list,eventDrawing, UserManager.validUserId)
    }

    override fun useEventBus(): Boolean = true
}
