/*
 * Shows a paged vertical list of theme items for the data code and gallery type passed in the
 * intent, with one of two adapter classes picked by the type string. ThemeListViewModel supplies
 * the growing item list, a page token and a loading state; the activity appends only the new
 * items, sets load-more behaviour from the token and toggles the loading and error views. A custom
 * layout manager shows the top bar once the first row leaves view, pauses image requests while
 * flinging, and can start a page load itself. Coloring events from the event bus add or remove ids
 * in matching items' labels.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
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
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import app.core.ColoringMeta
import com.ralrilor.game.pbn.modules.discovery.adapter.FreeThemeListAdapter
import com.ralrilor.game.pbn.modules.discovery.adapter.ThemeListAdapter
import com.ralrilor.game.pbn.modules.discovery.viewmodel.ThemeListViewModel
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import app.core.AppBarStateListener
import app.core.ActivityCallbacks
import app.core.ColoringRequest
import app.core.CustomLoadMoreView
import app.core.SharedImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThemeListActivity : BaseActivity<ActivitySecondaryListBinding>(), ActivityCallbacks {

    companion object {
        /**
         * Puts the two extras under the keys initData reads back; galleryType picks both the
         * adapter class and the title.
         */
        fun start(context: Context, dataCode: String, galleryType: String) = with(context) {
            Intent(this, ThemeListActivity::class.java).apply {
                putExtra("dataCode", dataCode)
                putExtra("galleryType", galleryType)
                startActivity(this)
            }
        }
    }

    /**
     * Chosen on first access, so themeType must already be set; initData sets it before the first
     * access at the load-more setup, otherwise the empty string would lock in
     * FreeThemeListAdapter.
     */
    private val adapter: BaseQuickAdapter<ColoringMeta, *> by lazy {
        if (themeType == DiscoveryItemType.TYPE_FEATURE.name) ThemeListAdapter() else FreeThemeListAdapter()
    }

    private val viewModel by viewModels<ThemeListViewModel>()

    private var dataCode = ""
    private var themeType = ""
    /**
     * Set only as a side effect of getTitleStr, so it stays false unless the free-album branch ran
     * there.
     */
    private var isFreeAlbum = false
    private var titleStr = ""

    override fun useEventBus(): Boolean {
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        for (adapterData in adapter.data) {
            if (adapterData.tags.contains(event.coloringEntity.coloringId)) {
                if (event.coloringEntity.isRecordComplete() && !adapterData.labels.contains(event.coloringEntity.coloringId)) {
                    adapterData.labels.add(event.coloringEntity.coloringId)
                } else if (event.coloringEntity.getProgress() == 0 && adapterData.labels.contains(event.coloringEntity.coloringId)) {
                    adapterData.labels.remove(event.coloringEntity.coloringId)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The end, empty and error tokens all turn auto load-more off and close the running load, with
     * a toast only for error; any other token counts as a cursor to the next page and re-enables
     * auto loading.
     */
    private fun checkLoadMoreState(pageToken: String) {
        when (pageToken) {
            HomeViewModel.NONE_DATA, HomeViewModel.END -> {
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
     * Any state other than start and success is treated as a failure and shows the error view.
     */
    private fun checkLoadingState(state: LoadingState) {
        when (state) {
            LoadingState.StartLoading -> {
                binding.loadingList.root.isVisible = true
                binding.loadingError.root.isInvisible = true
            }

            LoadingState.LoadingSuc -> {
                binding.loadingList.root.isInvisible = true
                binding.loadingError.root.isInvisible = true
            }

            else -> {
                binding.loadingList.root.isInvisible = true
                binding.loadingError.root.isInvisible = false
            }
        }
    }

    /**
     * Any type other than the two known ones gives an empty title and leaves isFreeAlbum false.
     */
    private fun getTitleStr(): String {
        return when (themeType) {
            DiscoveryItemType.TYPE_FEATURE.name -> getString(R.string.feature_theme)
            DiscoveryItemType.TYPE_FREE_ALBUM.name -> {
                isFreeAlbum = true
                getString(R.string.free_feature_theme)
            }
            else -> ""
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras become empty strings, which the view model receives unchanged.
        dataCode = intent.getStringExtra("dataCode") ?: ""
        themeType = intent.getStringExtra("galleryType") ?: ""
        titleStr = getTitleStr()
        binding.toolbarLayout.title = titleStr
        // Requests the first page before the observers are attached; later pages use the same call
        // from the load-more paths.
        viewModel.loadDataCodeList(dataCode, UserManager.validUserId)
        viewModel.data.observe(this) {
            // Each emission holds every page so far; only the items the adapter lacks are appended.
            adapter.addData(it.drop(adapter.data.size))
        }
        viewModel.pageToken.observe(this) {
            checkLoadMoreState(it)
        }
        viewModel.loadingState.observe(this) { state ->
            checkLoadingState(state)
        }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Library-driven path for loading the next page; the scroll-state check below is a second
        // path that calls the same method.
        adapter.loadMoreModule.setOnLoadMoreListener { //加载更多
            viewModel.loadDataCodeList(dataCode, UserManager.validUserId)
        }
        adapter.setOnItemClickListener(this)
        initRecyclerView()
        binding.rvGallery.adapter = adapter
        // While the bar is collapsed, the title moves from the collapsing layout into the separate
        // toolbar text view; in every other state it moves back.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, appBarState: Int) {
                // 2: app bar collapsed
                if (appBarState == 2) {
                    binding.toolbarLayout.title = ""
                    binding.tvToolbarTitle.text = titleStr
                    binding.tvToolbarTitle.isVisible = true
                } else {
                    binding.tvToolbarTitle.isVisible = false
                    binding.toolbarLayout.title = titleStr
                }
            }
        })
    }

    private fun initRecyclerView() {
        // Keeps an existing layout manager so its scroll handling is not replaced.
        if (binding.rvGallery.layoutManager != null) return
        val layoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                // Position 0 fully visible hides the bar and its shadow, and any later position
                // shows them; -1 (no row fully visible) leaves them as they were.
                val firstItem = findFirstCompletelyVisibleItemPosition()
                if (firstItem != -1) {
                    if (firstItem == 0) {
                        binding.actionBarView.isInvisible = true
                        binding.barShadowView.isInvisible = true
                    } else {
                        binding.actionBarView.isVisible = true
                        binding.barShadowView.isVisible = true
                    }
                    return super.scrollVerticallyBy(dy, recycler, state)
                }
                return super.scrollVerticallyBy(dy, recycler, state)
            }

            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)
                // Stops image-loader calls with a destroyed activity as context.
                if (isDestroyed) {
                    return
                }
                // Requests pause only while a fling settles and resume on idle or dragging, so
                // rows passing quickly do not start image loads.
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    SharedImageLoader.pauseRequests2(this@ThemeListActivity)
                } else {
                    SharedImageLoader.resumeRequests2(this@ThemeListActivity)
                }
                val lastItemPosition = findLastCompletelyVisibleItemPosition()
                // Fallback load trigger: the load-more footer sits at index data.size, so with 20
                // items a fully visible position 20 means the footer is showing; it is skipped
                // while a load is running or after the end, empty or error token.
                if (!adapter.loadMoreModule.isLoading) {
                    //load more
                    val token = viewModel.pageToken.value
                    // Example: with 20 items the footer sits at index 20, so a last fully visible
                    // position of 20 fires a load, while 19 does not.
                    if (token != HomeViewModel.END && token != HomeViewModel.NONE_DATA && token != HomeViewModel.ERROR && lastItemPosition >= adapter.data.size) {
                        adapter.loadMoreModule.loadMoreToLoading()
                        viewModel.loadDataCodeList(dataCode, UserManager.validUserId)
                    }
                }
            }
        }
        binding.rvGallery.layoutManager = layoutManager
        (binding.rvGallery.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The callback's adapter is this activity's, so every row is a ColoringMeta.
        val item = adapter.data[position] as ColoringMeta
        // This type string, paired with the item title, tells FeatureThemeActivity which list it
        // was opened from.
        val type = if (isFreeAlbum) "freealbumList" else "albumList"
        FeatureThemeActivity.start(this, item.title, type)
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // Only the back button is wired here, and it closes the screen.
        setOnClick(binding.ivBack) {
            when (it.id) {
                R.id.iv_back -> finish()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Asks for the login dialog group each time the screen resumes.
        PriorityDialogManager.showPriorityDialog(
            supportFragmentManager,
            PriorityDialogManager.DialogGroup.GROUP_LOGIN
        )
    }
}
