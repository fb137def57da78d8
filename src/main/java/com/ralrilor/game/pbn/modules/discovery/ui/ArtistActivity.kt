/*
 * Shows one artist's picture gallery and how many of its pictures have been completed. initData
 * observes the loading state and detail LiveData of DiscoveryGroupDetailViewModel and then
 * requests the detail with type "artist". Each detail emission rebuilds the list's layout manager
 * and decorations, adds the header and footer once, and refreshes the progress. Scrolling adds up
 * vertical deltas to fade in the top bar. Taps go to UnlockViewModel, and ColoringRequest events
 * from EventBus replace the matching item and recompute progress.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityArtistBinding
import com.ralrilor.game.pbn.modules.discovery.adapter.ThemeDetailAdapter
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryGroupDetailViewModel
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.UserViewModel
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.widget.CircleProgress
import com.ralrilor.game.pbn.widget.OverlapItemDecoration
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import app.core.ActivityCallbacks
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.PictureState
import app.core.SharedImageLoader
import app.core.loadImage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArtistActivity: BaseActivity<ActivityArtistBinding>(), ActivityCallbacks {
    /**
     * Created once and reused across detail emissions, so hasHeaderLayout and hasFooterLayout can
     * stop the header and footer from being added twice.
     */
    private val galleryAdapter by lazy { ThemeDetailAdapter() }
    private val unlockViewModel by viewModels<UnlockViewModel>()
    private var userLoginLauncher: ActivityResultLauncher<Intent>? = null
    private val viewModel by viewModels<DiscoveryGroupDetailViewModel>()
    /**
     * Read from the intent in initData and reused by the retry button in onLazyClick.
     */
    private var groupId = ""
    private var fromUrlOpen = false

    /**
     * Running sum of every dy since the listener was attached, used as the scroll offset; nothing
     * resets it when the list is rebuilt.
     */
    private var allScrollY = 0
    private val dimen190 by lazy { resources.getDimension(R.dimen.dp_190) }
    private val dimen76 by lazy { resources.getDimension(R.dimen.dp_76) }

    private var tvProgress: TextView? = null
    private var circleProgress: CircleProgress? = null

    private val galleryScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            allScrollY += dy
            alphaActionBar(allScrollY)
        }
    }

    /**
     * Maps the offset to alpha: 0 below dp_190, then a linear ramp over the next dp_76, capped at
     * 1. If those dimensions resolve to 190px and 76px, a scroll of 228 gives (228 - 190) / 76 =
     * 0.5.
     */
    private fun alphaActionBar(scrollY: Int) {
        val currentChange = scrollY.toFloat()
        var alpha = if (currentChange >= dimen190) {
            (currentChange - dimen190) / dimen76
        } else {
            0f
        }
        if (alpha > 1f){
            alpha = 1f
        }
        binding.tvTitle.alpha = alpha
        binding.viewBarShadow.alpha = alpha
        binding.viewProgressBarBg.alpha = alpha
        binding.tvProgressBar.alpha = alpha
        binding.circleProgress.alpha = alpha
        // The back icon switches at a lower threshold than full opacity, so the bar icon appears
        // as soon as the bar starts to show.
        if (alpha > 0.1f) {
            binding.ivBack.setImageResource(R.mipmap.icon_back)
        } else {
            binding.ivBack.setImageResource(R.mipmap.icon_back_gray_44)
        }
    }

    companion object {
        /**
         * Only groupId is passed, so initData reads fromUrlOpen as false for launches made through
         * this helper.
         */
        fun start(context: Context, groupId: String) = with(context) {
            val intent = Intent(this, ArtistActivity::class.java)
            intent.putExtra("groupId", groupId)
            startActivity(intent)
        }
    }

    /**
     * StartLoading shows the spinner and success hides both views. Any other state shows the error
     * view, whose start button retries in onLazyClick.
     */
    private fun checkLoadingState(state: LoadingState) {
        when (state) {
            LoadingState.StartLoading -> {
                binding.loadingArtist.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.GONE
            }

            LoadingState.LoadingSuc -> {
                binding.loadingArtist.root.visibility = View.GONE
                binding.loadingError.root.visibility = View.GONE
            }

            else -> {
                binding.loadingArtist.root.visibility = View.GONE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The header is built only on the first emission, so later emissions keep its first image,
     * name and description. Only the progress views, kept in tvProgress and circleProgress, are
     * updated afterwards.
     */
    private fun initHeaderView(detailBean: PictureState) {
        if (!galleryAdapter.hasHeaderLayout()) {
            val headerView = LayoutInflater.from(this).inflate(R.layout.layout_artist_header, null)
            headerView.findViewById<ImageView>(R.id.iv_top_bg).loadImage {
                imgRes = detailBean.subtitle
            }
            headerView.findViewById<ImageView>(R.id.iv_artist_avatar).loadImage {
                imgRes = detailBean.group?.artistIcon
            }
            headerView.findViewById<TextView>(R.id.tv_artist_name).run {
                text = detailBean.categoryLabel
            }
            headerView.findViewById<TextView>(R.id.tv_artist_desc).run {
                text = detailBean.category
            }
            tvProgress = headerView.findViewById<TextView>(R.id.tv_progress)
            circleProgress = headerView.findViewById<CircleProgress>(R.id.circle_progress)
            galleryAdapter.addHeaderView(headerView)
        }
    }

    private fun initRecyclerView(detailBean: PictureState) {
        binding.tvTitle.text = detailBean.categoryLabel
        initHeaderView(detailBean)
        updateProgress(detailBean)
        // Decorations left from an earlier emission are removed here before OverlapItemDecoration
        // is added again further down.
        val countItemDecoration = binding.rvGallery.itemDecorationCount
        if (countItemDecoration != 0 && countItemDecoration > 0) {
            repeat(countItemDecoration) {
                binding.rvGallery.removeItemDecorationAt(it)
            }
        }

        val isMix = detailBean.isMix
        // The default is a 3-column grid, and mixed groups replace it with a 2-column staggered
        // layout. Both layouts pause image requests while a fling settles and resume them on any
        // other state. The isDestroyed check keeps the loader from being called for a destroyed
        // activity.
        var mStaggeredGridLayoutManager: RecyclerView.LayoutManager =
            object : GridLayoutManager(this@ArtistActivity, 3, RecyclerView.VERTICAL, false) {
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)
                    if (isDestroyed) return
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        SharedImageLoader.pauseRequests2(this@ArtistActivity)
                    } else {
                        SharedImageLoader.resumeRequests2(this@ArtistActivity)
                    }
                }
            }
        galleryAdapter.isMix = isMix
        if (isMix) {
            mStaggeredGridLayoutManager = object :
                StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL) {
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)

                    if (isDestroyed) return
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        SharedImageLoader.pauseRequests2(this@ArtistActivity)
                    } else {
                        SharedImageLoader.resumeRequests2(this@ArtistActivity)
                    }
                }
            }
            // The staggered layout drops item animation entirely. The grid branch below only turns
            // off change animations, so items replaced through setData in updateProgress are not
            // cross-faded.
            binding.rvGallery.itemAnimator = null
            binding.rvGallery.setHasFixedSize(true)
        } else {
            val itemAnimator = binding.rvGallery.itemAnimator as SimpleItemAnimator?
            if (itemAnimator != null) {
                itemAnimator.supportsChangeAnimations = false
            }
        }

        binding.rvGallery.layoutManager = mStaggeredGridLayoutManager
        val bottom = resources.getDimension(R.dimen.dp_14).toInt()
        val middle = resources.getDimension(R.dimen.dp_4).toInt()
        binding.rvGallery.addItemDecoration(OverlapItemDecoration(middle, 0, 0, bottom))
        // An 80dp blank view is added once as bottom spacing under the last row.
        if (!galleryAdapter.hasFooterLayout()){
            val footHeight = resources.getDimension(R.dimen.dp_80).toInt()
            // 底部占位
            val cp = View(this)
            cp.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footHeight)
            galleryAdapter.addFooterView(cp)
        }
        galleryAdapter.setOnItemClickListener(this)
        binding.rvGallery.adapter = galleryAdapter
        // recentPictures becomes the adapter data and is also the total that updateProgress
        // divides by.
        galleryAdapter.setList(detailBean.recentPictures)
        // Removing the listener before adding it keeps a single registration when the detail is
        // emitted more than once.
        binding.rvGallery.removeOnScrollListener(galleryScrollListener)
        binding.rvGallery.addOnScrollListener(galleryScrollListener)
    }

    /**
     * Collected is the size of pictures and total is the size of recentPictures. For example, 3 of
     * 12 gives the text "(3/12)" and 25f. With an empty total, the float division does not throw:
     * 0/0 yields NaN.
     */
    private fun updateProgress(detailBean: PictureState) {
        val collectedSize = detailBean.pictures.size
        val totalSize = detailBean.recentPictures.size
        val percentage = collectedSize * 100f / (totalSize)
        val progress = "($collectedSize/$totalSize)"
        // The header views stay null until the header exists, but the top-bar copies below are
        // always set.
        if (tvProgress != null) {
            tvProgress?.text = progress
        }
        if (circleProgress != null){
            circleProgress?.setPercentage(percentage)
        }
        binding.tvProgressBar.text = progress
        binding.circleProgress.setPercentage(percentage)
    }
    
    override fun initData(savedInstanceState: Bundle?) {
        groupId = intent.getStringExtra("groupId") ?: ""
        fromUrlOpen = intent.getBooleanExtra("fromUrlOpen", false)
        // Observers are registered before getDetail so that the first loading state and data
        // emission reach checkLoadingState and initRecyclerView.
        viewModel.loadingState.observe(this) { state ->
            checkLoadingState(state)
        }
        viewModel.data.observe(this) { detail ->
            initRecyclerView(detail)
        }
        viewModel.getDetail(groupId, fromUrlOpen, type = "artist")
        // The Activity Result API requires this registration during creation. A successful result
        // triggers login only when loginMethodCode is 4; any other code, or a missing intent, is
        // ignored.
        userLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (null != data) {
                    val loginMethod = data.getIntExtra("loginMethodCode", -1)
                    if (loginMethod == 4) {
                        UserViewModel.login(loginMethod)
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AnalyticsTracker.logClick("page_artist", "pos_paint_item")
        // The cast assumes every adapter item is a ColoringEntity.
        val data = adapter.data[position] as ColoringEntity
        // After a successful unlock, gem and unlock records are synced for the current valid user.
        unlockViewModel.unlockColoring(this@ArtistActivity, data, false, unlockSucFun = {
            SyncDataHelper.syncData(
                types = arrayOf(
                    RecordType.TYPE_Gems_RECORD,
                    RecordType.TYPE_UnLock_RECORD
                ), userId = UserManager.validUserId
            )
        }, UserManager.validUserId)
    }

    /**
     * Opts into EventBus delivery, which updateColoringEvent depends on.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Runs on the main thread because it changes adapter data and views. If the coloringId is not
     * in the list, no item is replaced, but progress is still recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        // 更新当前图片进度
        val index = galleryAdapter.data.indexOfFirst {
            it.coloringId == event.coloringEntity.coloringId
        }
        if (index != -1) galleryAdapter.setData(index, event.coloringEntity)

        // 更新检查进度
        val pictureState = viewModel.data.value
        // pictures is rebuilt from the adapter items whose record is complete, so the next
        // updateProgress counts current completion rather than the server's value.
        val collectList = galleryAdapter.data.filter { it.isRecordComplete() }
        if (pictureState != null) {
            pictureState.pictures = collectList.toMutableList()
            updateProgress(pictureState)
        }
    }

    /**
     * Back closes the screen. The error view's start button repeats the same request, which emits
     * StartLoading again and hides the error view.
     */
    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.ivBack,
            binding.loadingError.tvStart
        ) {
            when (it.id) {
                R.id.iv_back -> {
                    finish()
                }
                R.id.tv_start -> {
                    viewModel.getDetail(groupId, fromUrlOpen, type = "artist")
                }
            }
        }
    }
}
