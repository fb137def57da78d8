/*
 * Shows a paged vertical list of artists for the data code passed in the launching intent, and
 * opens an artist's page on tap. ArtistListViewModel is asked for pages. Its data, dataCode and
 * loadingState LiveData drive the adapter contents, the load-more footer and the loading and error
 * overlays. The next page is requested both by the adapter's load-more listener and by the custom
 * layout manager after a scroll. An EventBus subscription copies color progress into matching
 * drawings.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivitySecondaryListBinding
import com.ralrilor.game.pbn.modules.discovery.adapter.ArtistListAdapter
import com.ralrilor.game.pbn.modules.discovery.viewmodel.ArtistListViewModel
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import app.core.ActivityCallbacks
import app.core.AppBarStateListener
import app.core.ArtistInfo
import app.core.ColoringRequest
import app.core.CustomLoadMoreView
import app.core.SharedImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArtistListActivity :
    BaseActivity<ActivitySecondaryListBinding>(),
    ActivityCallbacks {

    companion object {
        /**
         * The extra key "dataCode" must match the one read back in initData.
         */
        fun start(context: Context, dataCode: String) = with(context) {
            val intent = Intent(this, ArtistListActivity::class.java)
            intent.putExtra("dataCode", dataCode)
            startActivity(intent)
        }
    }

    private val adapter: ArtistListAdapter by lazy { ArtistListAdapter() }
    private val viewModel: ArtistListViewModel by viewModels()
    /**
     * Read once in initData and passed to every page request.
     */
    private var dataCode: String = ""
    private val titleStr: String by lazy { getString(R.string.artist) }

    /**
     * Maps the state string from viewModel.dataCode to footer behaviour: NONE_DATA and END stop
     * auto loading, ERROR also stops it and shows a toast, and any other value turns it back on.
     * Every branch calls loadMoreComplete, so the footer always leaves its loading look.
     */
    private fun checkLoadMoreState(state: String) {
        when (state) {
            HomeViewModel.NONE_DATA,
            HomeViewModel.END -> {
                adapter.loadMoreModule.isAutoLoadMore = false
                adapter.loadMoreModule.loadMoreComplete()
            }

            HomeViewModel.ERROR -> {
                adapter.loadMoreModule.isAutoLoadMore = false
                adapter.loadMoreModule.loadMoreComplete()
                ToastUtils.showShort(R.string.res_error_hint)
            }

            else -> {
                adapter.loadMoreModule.isAutoLoadMore = true
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /**
     * StartLoading shows the loading view, LoadingSuc hides both overlays, and any other state
     * shows the error view. INVISIBLE keeps the views' layout space.
     */
    private fun checkLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            LoadingState.StartLoading -> {
                binding.loadingList.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            LoadingState.LoadingSuc -> {
                binding.loadingList.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.INVISIBLE
            }
            else -> {
                binding.loadingList.root.visibility = View.INVISIBLE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }

    private fun initRecyclerView() {
        // Returns early so a repeated call keeps the existing layout manager.
        if (binding.rvGallery.layoutManager != null) {
            return
        }
        val layoutManager = object : LinearLayoutManager(
            this,
            VERTICAL,
            false
        ) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                // Stops before touching the image loader once the activity is destroyed.
                if (isDestroyed) {
                    return
                }
                // Image requests pause only while a fling is settling and resume on idle or drag.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    SharedImageLoader.pauseRequests2(this@ArtistListActivity)
                } else {
                    SharedImageLoader.resumeRequests2(this@ArtistListActivity)
                }
                // The footer sits after the data rows. With 20 items, a last fully visible
                // position of 20 or more triggers a request. Only a loading footer or the END
                // state blocks it, so NONE_DATA and ERROR still allow retries here.
                val lastIndex = findLastCompletelyVisibleItemPosition()
                if (!adapter.loadMoreModule.isLoading &&
                    viewModel.dataCode.value != HomeViewModel.END
                ) {
                    // The load-more footer is fully visible: request the next page
                    if (lastIndex >= adapter.data.size) {
                        // The footer is put into its loading state before the request, so the
                        // isLoading check above skips duplicate triggers until a state arrives.
                        adapter.loadMoreModule.loadMoreToLoading()
                        viewModel.getDataCodeList(dataCode)
                    }
                }
            }

            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                // When the first fully visible row is not row 0, the action bar and shadow are
                // shown; at row 0 they are hidden. NO_POSITION leaves them as they are, and both
                // paths scroll normally.
                val position = this.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    if (position != 0) {
                        binding.actionBarView.visibility = View.VISIBLE
                        binding.barShadowView.visibility = View.VISIBLE
                    } else {
                        binding.actionBarView.visibility = View.INVISIBLE
                        binding.barShadowView.visibility = View.INVISIBLE
                    }
                    return super.scrollVerticallyBy(dy, recycler, state)
                }
                return super.scrollVerticallyBy(dy, recycler, state)
            }
        }
        // Disabling change animations right after lets notifyDataSetChanged redraw rows without
        // the cross-fade.
        binding.rvGallery.layoutManager = layoutManager
        (binding.rvGallery.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    }

    override fun initData(savedInstanceState: Bundle?) {
        dataCode = intent.getStringExtra("dataCode").orEmpty()
        binding.toolbarLayout.title = titleStr
        // The first page is requested before the observers are attached. LiveData hands an
        // observer its latest value, so that result is still delivered.
        viewModel.getDataCodeList(dataCode)
        // Each emission holds every page so far; only the items the adapter lacks are appended.
        viewModel.data.observe(this) {
            // If the adapter holds 20 items and an emission has 40, drop(20) appends the last 20.
            // An emission no longer than the adapter adds nothing.
            adapter.addData(it.drop(adapter.data.size))

        }
        viewModel.dataCode.observe(this) {
            this.checkLoadMoreState(it)
        }
        viewModel.loadingState.observe(this) { this.checkLoadingState(it) }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // This listener and the layout manager's scroll check both call getDataCodeList.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getDataCodeList(dataCode)
        }
        adapter.setOnItemClickListener(this)
        initRecyclerView()
        binding.rvGallery.adapter = adapter
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {

                // In state 2 the title moves from the collapsing layout to tvToolbarTitle. Any
                // other state moves it back.
                if (state == 2) {
                    binding.toolbarLayout.title = ""
                    binding.tvToolbarTitle.text = titleStr
                    binding.tvToolbarTitle.visibility = View.VISIBLE
                } else {
                    binding.tvToolbarTitle.visibility = View.GONE
                    binding.toolbarLayout.title = titleStr
                }
            }
        })
    }


    override fun useEventBus(): Boolean = true

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is an ArtistInfo.
        val data = adapter.data[position] as ArtistInfo
        ArtistActivity.start(this, data.artistId)
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // Only the back button is wired, and it closes the screen.
        setOnClick(binding.ivBack) {
            when (it.id) {
                R.id.iv_back -> finish()
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks PriorityDialogManager to show a dialog from the login group.
        PriorityDialogManager.showPriorityDialog(
            supportFragmentManager,
            PriorityDialogManager.DialogGroup.GROUP_LOGIN,
        )
    }

    /**
     * Runs on the main thread because it changes adapter data. It scans every drawing of every
     * artist and copies colorRecord into each one whose coloringId matches. It does a full refresh
     * per match, so two matches mean two refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(request: ColoringRequest) {
        adapter.data.forEach {
            it.drawingList.forEach { entity ->
                if (request.coloringEntity.coloringId == entity.coloringId) {
                    entity.colorRecord = request.coloringEntity.colorRecord
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
