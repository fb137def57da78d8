/*
 * Shows events in a four-column grid with paged loading, driven by an activity-scoped
 * EventsViewModel shared with other fragments of that activity. initData attaches the adapter,
 * then observes page results to replace or append items and set load-more state. It asks the view
 * model for the next page when the adapter reaches the end, patches single items from update
 * events, and opens the detail screen on a tap while logging the click.
 */
package com.ralrilor.game.pbn.modules.events.ui

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AnalyticsTracker
import app.core.CustomLoadMoreView
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.databinding.FragmentEventGridBinding
import com.ralrilor.game.pbn.modules.events.adapter.EventGridAdapter
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager

class EventGridFragment: BaseFragment<FragmentEventGridBinding>() {
    private val eventViewModel by activityViewModels<EventsViewModel>()
    /**
     * Built once, on first use. Because load-more is disabled when the page is not full, a short
     * first page never triggers a further request.
     */
    private val eventGridAdapter by lazy {
        EventGridAdapter().apply {
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.loadMoreView = CustomLoadMoreView()
        }
    }

    override fun initData() {
        binding.gridList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.gridList.adapter = eventGridAdapter
        
        eventGridAdapter.setEmptyView(R.layout.empty_event_list)
        
        // Each emission carries the append flag, the error flag and the page data. Null data just
        // ends paging and leaves the current items untouched.
        eventViewModel.eventListData.observe(this) { (append, error, data) ->
            if (data == null) {
                eventGridAdapter.loadMoreModule.loadMoreEnd(true)
                return@observe
            }
            // On error the shown items stay, and load-more is marked failed. An empty page ends
            // paging.
            if (error) {
                eventGridAdapter.loadMoreModule.loadMoreFail()
            } else {
                if (data.list.isEmpty()) {
                    eventGridAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    if (append) {
                        eventGridAdapter.addData(data.list)
                    } else {
                        // A non-append result replaces the whole list, after the layout manager
                        // and adapter are reattached.
                        binding.gridList.layoutManager = GridLayoutManager(requireContext(), 4)
                        binding.gridList.adapter = eventGridAdapter
                        eventGridAdapter.setList(data.list)
                    }
                    
                    // The end marker means there is nothing more to load.
                    if (data.pageInfo.pageToken == HomeViewModel.END) {
                        eventGridAdapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        eventGridAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }
        
        // The fetched page comes back through the eventListData observer above.
        eventGridAdapter.loadMoreModule.setOnLoadMoreListener {
            eventViewModel.loadMorePageEvent(UserManager.validUserId)
        }
        
        // Replaces one item in place at the given position.
        eventViewModel.updateListData.observe(this) { (position, data) ->
            eventGridAdapter.setData(position, data)  
        }

        // If the fragment has no context, navigation is skipped, but the click is still logged
        // with the grid view mode.
        eventGridAdapter.setOnItemClickListener { _, _, position ->
            val data = eventGridAdapter.data[position]
            val eventId = data.uid
            context?.let {
                EventDetailActivity.start(it, eventId)  
            }

            AnalyticsTracker.logClick("page_events", "pos_stamp_item", mapOf("stamp_id" to eventId, "view_mode" to "grid"))
        }
    }
}
