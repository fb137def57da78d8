/*
 * Shows one album of coloring pictures, identified by the "groupId" extra, and lets the user
 * color, unlock, buy or subscribe to it. Opening calls `DiscoveryGroupDetailViewModel.getDetail`,
 * and each `PictureState` it emits rebuilds the grid, header, progress and unlock bar. Single
 * pictures are unlocked through `UnlockViewModel.unlockColoring`, and the whole album through
 * `showUnlockDialog` with the `albumPrice` that `updateLayoutUnlock` last computed.
 * `ColoringRequest` events from EventBus replace edited items and recount progress.
 * `selectColoringEntity` is shared state: while it is set, the achievement hint is held back.
 */
package com.ralrilor.game.pbn.modules.discovery.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityFeatureThemeBinding
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.discovery.adapter.ThemeDetailAdapter
import com.ralrilor.game.pbn.modules.discovery.dialog.CancelSubsDialog
import com.ralrilor.game.pbn.modules.discovery.dialog.SubsDialog
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryGroupDetailViewModel
import com.ralrilor.game.pbn.modules.discovery.viewmodel.SubscribeViewModel
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.UserViewModel
import com.ralrilor.game.pbn.modules.user.http.StoneChangeResponse
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper
import com.ralrilor.game.pbn.widget.CircleProgress
import com.ralrilor.game.pbn.widget.OverlapItemDecoration
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.ralrilor.game.pbn.widget.StaggeredGridLayoutManagerWrapper
import app.core.AnalyticsTracker
import app.core.ColoringRequest
import app.core.PictureState
import app.core.SharedImageLoader
import app.core.StoneChangeListener
import app.core.loadImage
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements `OnItemClickListener` so that taps on grid items, set up in `initRecyclerView`,
 * arrive at `onItemClick`.
 */
class FeatureThemeActivity : BaseActivity<ActivityFeatureThemeBinding>(), OnItemClickListener {
    /**
     * One adapter serves every data emission, so the header and footer are added only the first
     * time, guarded by `hasHeaderLayout` and `hasFooterLayout`.
     */
    private val galleryAdapter by lazy {
        ThemeDetailAdapter()
    }

    private val unlockViewModel: UnlockViewModel by viewModels()
    private val viewModel: DiscoveryGroupDetailViewModel by viewModels()
    private val subscribeViewModel: SubscribeViewModel by viewModels()
    private var tvProgress: TextView? = null
    private var circleProgress: CircleProgress? = null
    /**
     * Empty when the extra is missing; it is used for loading the detail, for subscribing and for
     * the album unlock dialog.
     */
    private var groupId = ""
    private var isSubscribeChange = false
    private var albumId = ""
    /**
     * Percentage of the full price the user pays, where 100 means no discount; every emission of
     * `viewModel.data` overwrites it with `pageSize`.
     */
    private var discount = 100
    /**
     * Set only by `updateLayoutUnlock` and passed to `showUnlockDialog` when the album buy button
     * is tapped.
     */
    private var albumPrice = 0
    private var pageSource = ""
    /**
     * `start` does not put this extra, so it is false for activities opened that way.
     */
    private var fromUrlOpen = false
    /**
     * Stamped when an album unlock succeeds; `onItemClick` ignores taps for 500 ms after it.
     */
    private var lastUnlockTime = 0L

    companion object {
        /**
         * Passes only "groupId" and "pageSource"; `initData` reads both back and falls back to
         * empty strings.
         */
        fun start(context: Context, groupId: String, pageSource: String) = with(context) {
            Intent(this, FeatureThemeActivity::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("pageSource", pageSource)
            }.let(this::startActivity)
        }
    }


    private val dimen190 by lazy { resources.getDimension(R.dimen.dp_190) }
    private val dimen76 by lazy { resources.getDimension(R.dimen.dp_76) }
    /**
     * Running total of every vertical scroll delta since the listener was attached, used as the
     * list's scroll offset.
     */
    private var allScrollY = 0
    private val galleryScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            allScrollY += dy
            alphaActionBar(allScrollY)
        }
    }

   /**
    * Fades the action bar in over the range from `dimen190` to `dimen190 + dimen76` pixels of
    * scroll and caps alpha at 1. For example, if those resolve to 190 and 76 px, a scrollY of 228
    * gives (228 − 190) / 76 = 0.5, and any scrollY below 190 gives 0. Above an alpha of 0.1 the
    * back icon switches to its non-gray version.
    */
   private fun alphaActionBar(scrollY: Int) {
        var alpha: Float = if (scrollY.toFloat() >= dimen190) {
            (scrollY - dimen190) / dimen76
        } else {
            0f
        }
        if (alpha > 1f) alpha = 1f
        binding.tvTitle.alpha = alpha
        binding.viewBarShadow.alpha = alpha
        binding.viewProgressBarBg.alpha = alpha
        binding.tvProgressBar.alpha = alpha
        binding.circleProgress.alpha = alpha
        if (alpha > 0.1f) {
            binding.ivBack.setImageResource(R.mipmap.icon_back)
        } else {
            binding.ivBack.setImageResource(R.mipmap.icon_back_gray_44)
        }
    }

    /**
     * Every state other than `StartLoading` and `LoadingSuc` shows the error view, whose `tvStart`
     * button calls `getDetail` again.
     */
    private fun checkLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            LoadingState.StartLoading -> {
                binding.loadingTheme.root.visibility = View.VISIBLE
                binding.loadingError.root.visibility = View.GONE
            }

            LoadingState.LoadingSuc -> {
                binding.loadingTheme.root.visibility = View.GONE
                binding.loadingError.root.visibility = View.GONE
            }

            else -> {
                binding.loadingTheme.root.visibility = View.GONE
                binding.loadingError.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Recomputes the unlock state from the adapter's current items, with `pageSize` passed as the
     * discount. It returns early when `viewModel.data` has no value or the calculation returns
     * null. The resulting triple is written into the existing `PictureState` fields without
     * emitting it again, and the bar is then updated directly. `adapter` must be a
     * `ThemeDetailAdapter` for the cast to succeed.
     */
    private fun refreshUnlockState(activity: FeatureThemeActivity, adapter: BaseQuickAdapter<*, *>) {
        viewModel.data.value?.run {
            val calculateUnlockPrice = viewModel.calculateUnlockPrice((adapter as ThemeDetailAdapter).data, this.pageSize) ?: return
            viewModel.data.value?.progress = calculateUnlockPrice.first
            viewModel.data.value?.isLoading = calculateUnlockPrice.second
            viewModel.data.value?.isFinished = calculateUnlockPrice.third
            activity.updateLayoutUnlock(calculateUnlockPrice.first, calculateUnlockPrice.second, calculateUnlockPrice.third)
        }
    }

    /**
     * Built only once, so later emissions do not refresh the header's image, name or description.
     * The views kept here are the ones `updateProgress` and `showSubscribeState` write into. The
     * current subscribe value is applied right away, in case it arrived before the header existed.
     */
    private fun initHeaderView(detailBean: PictureState) {
        if (!galleryAdapter.hasHeaderLayout()) {
            val headView = LayoutInflater.from(this).inflate(R.layout.layout_theme_header, null)
            val ivTopBg = headView.findViewById<ImageView>(R.id.iv_top_bg)
            ivTopBg.loadImage {
                imgRes = detailBean.subtitle
            }
            headView.findViewById<TextView>(R.id.tv_theme_name).text = detailBean.categoryLabel
            headView.findViewById<TextView>(R.id.tv_theme_desc).text = detailBean.category
            tvProgress = headView.findViewById(R.id.tv_progress)
            circleProgress = headView.findViewById(R.id.circle_progress)
            tvSubs = headView.findViewById(R.id.tv_subs_theme)
            showSubscribeState(subscribeViewModel.subscribeState.value?.second == true)
            setOnClick(tvSubs) { changeSubscribe() }
            galleryAdapter.addHeaderView(headView)
        }
    }

    /**
     * Null until the header is inflated, so `showSubscribeState` has no effect before then.
     */
    private var tvSubs: TextView? = null

    private fun showSubscribeState(subscribed: Boolean) {
        tvSubs?.isSelected = subscribed
        tvSubs?.setText(if (subscribed) R.string.subscribed else R.string.subscribe)
    }

    /**
     * Subscribing to the album is at once; the first subscription tells what it brings. Cancelling
     * asks first.
     */
    private fun changeSubscribe() {
        // The second value of the pair is the subscribed flag, the same one the observer in
        // `initData` reads.
        if (subscribeViewModel.subscribeState.value?.second == true) {
            CancelSubsDialog().apply {
                arguments = Bundle().apply { putString("pageSource", pageSource) }
                setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                    override fun onResult(code: Int, state: String) {
                        // The callback ignores `code` and `state`, so every `onResult` call
                        // unsubscribes.
                        subscribeViewModel.updateSubscribe(false, UserManager.validUserId, groupId)
                    }
                })
            }.show(supportFragmentManager, "cancelSubs")
            return
        }
        subscribeViewModel.updateSubscribe(true, UserManager.validUserId, groupId)
        // The flag is stored before the dialog opens, so the explanation appears only while the
        // stored flag is false.
        if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.FIRST_SHOW_SUBS_DIALOG)) {
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.FIRST_SHOW_SUBS_DIALOG, true)
            val texts = Bundle().apply {
                putString("title", getString(R.string.subs_title))
                putString("content", getString(R.string.subs_content))
            }
            SubsDialog().apply { arguments = texts }.show(supportFragmentManager, "subs")
        }
    }

    private fun initRecyclerView(detailBean: PictureState) {
        //action bar title
        binding.tvTitle.text = detailBean.categoryLabel
        //header view
        initHeaderView(detailBean)
        //初始化progress
        updateProgress(detailBean)
        // Decorations from a previous emission are removed before the single new one is added
        // below, so spacing does not stack.
        val itemDecorationCount = binding.rvGallery.itemDecorationCount
        if (itemDecorationCount != 0) {
            for (i in 0 until itemDecorationCount) {
                binding.rvGallery.removeItemDecorationAt(i)
            }
        }
        // Pauses image requests while a fling is settling and resumes them in every other scroll
        // state. The `isDestroyed` check skips this after the activity is destroyed.
        val layoutManager1 = object : GridLayoutManager(this, 3, RecyclerView.VERTICAL, false) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)

                if (isDestroyed) {
                    return
                }
                if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                    SharedImageLoader.pauseRequests2(this@FeatureThemeActivity)
                } else {
                    SharedImageLoader.resumeRequests2(this@FeatureThemeActivity)
                }
            }
        }
        // Mixed albums use a two-column staggered layout with no item animator and a fixed size.
        // Other albums use a three-column grid with change animations off, so that `setData` and
        // `notifyDataSetChanged` redraw without a cross-fade.
        val isMix = detailBean.isMix
        galleryAdapter.isMix = isMix
        val layoutManager =  if(isMix) {
            object : StaggeredGridLayoutManagerWrapper(2, RecyclerView.VERTICAL) {
                override fun onScrollStateChanged(state: Int) {
                    super.onScrollStateChanged(state)

                    if (isDestroyed) {
                        return
                    }
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        SharedImageLoader.pauseRequests2(this@FeatureThemeActivity)
                    } else {
                        SharedImageLoader.resumeRequests2(this@FeatureThemeActivity)
                    }
                }
            }.apply {
                binding.rvGallery.itemAnimator = null
                binding.rvGallery.setHasFixedSize(true)
            }
        } else {
            (binding.rvGallery.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            layoutManager1
        }


        binding.rvGallery.layoutManager = layoutManager
        // Each item gets 4 dp at the top and 14 dp on the right.
        val rightSpace = resources.getDimension(R.dimen.dp_14).toInt()
        val topSpace = resources.getDimension(R.dimen.dp_4).toInt()
        val itemDecoration = OverlapItemDecoration(topSpace, 0, 0, rightSpace)
        binding.rvGallery.addItemDecoration(itemDecoration)
        //footer view
        if (!galleryAdapter.hasFooterLayout()) {
            // A blank 128 dp footer so the last row can scroll clear of the unlock bar at the
            // bottom.
            val footerHeight = resources.getDimension(R.dimen.dp_128).toInt()
            val footerView = View(this)
            footerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                footerHeight
            )
            galleryAdapter.addFooterView(footerView)
        }

        galleryAdapter.setOnItemClickListener(this)
        binding.rvGallery.adapter = galleryAdapter
        // Replaces all items with `recentPictures`, the same list `updateProgress` uses as the
        // total.
        galleryAdapter.setList(detailBean.recentPictures)

        // Removing before adding keeps the scroll listener registered only once across repeated
        // emissions.
        binding.rvGallery.removeOnScrollListener(galleryScrollListener)
        binding.rvGallery.addOnScrollListener(galleryScrollListener)

    }


    private fun sendItemClickPosition(coloringId: String, lockType: String) {
        val param = mapOf(
            "paint_id" to coloringId, "paint_price" to lockType
        )
        AnalyticsTracker.logClick("page_album", "pos_paint_item", param)
    }

    /**
     * On a successful stone change while the activity is alive, this stamps `lastUnlockTime`, lets
     * the view model mark the album unlocked, and syncs the gems, unlock and achievement records.
     */
    private fun showUnlockDialog(price: Int) {
        unlockViewModel.showAlbumUnlockDialog(
            this,
            groupId,
            price,
            object : StoneChangeListener {
                override fun onStoneChange(stoneChangeResponse: StoneChangeResponse) {
                    if (!isAlive()) {
                        return
                    }
                    lastUnlockTime = System.currentTimeMillis()
                    viewModel.unlockThemeSuc()
                    SyncDataHelper.syncData(
                        arrayOf(
                            RecordType.TYPE_Gems_RECORD,
                            RecordType.TYPE_UnLock_RECORD,
                            RecordType.TYPE_ACHIEVEMENT_RECORD
                        ), UserManager.validUserId
                    )
                }
            })
    }

    /**
     * Hides the bar when the album is selected or unlocked. Otherwise it shows the price,
     * discounted only when `useDiscount` is true and `discount` is below 100, using integer
     * division. For example, with a discount of 80 and a price of 153, the result is 80 × 153 /
     * 100 = 122, shown next to a struck-through "(153)" with the label argument "20%".
     */
    private fun updateLayoutUnlock(detailPrice: Int, useDiscount: Boolean, isUnlock: Boolean) {
        if (viewModel.data.value?.isSelected == true) {
            binding.layoutUnlock.visibility = View.INVISIBLE
        } else {
            if (isUnlock) {
                binding.layoutUnlock.visibility = View.INVISIBLE
            } else {
                binding.layoutUnlock.visibility = View.VISIBLE
                if (useDiscount && discount < 100) {
                    albumPrice = discount * detailPrice / 100
                    binding.tvOriginalPrice.visibility = View.VISIBLE
                    binding.tvOriginalPrice.text = "($detailPrice)"
                    binding.tvOriginalPrice.paintFlags =
                        binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvDiscountPrice.text = albumPrice.toString()
                    binding.tvDiscountLabel.text =
                        resources.getString(R.string.discount_off, "${100 - discount}%")
                    binding.ivDiscountLabel.visibility = View.VISIBLE
                    binding.tvDiscountLabel.visibility = View.VISIBLE
                } else {
                    albumPrice = detailPrice
                    binding.tvOriginalPrice.visibility = View.GONE
                    binding.tvDiscountPrice.text = detailPrice.toString()
                    binding.ivDiscountLabel.visibility = View.INVISIBLE
                    binding.tvDiscountLabel.visibility = View.INVISIBLE
                }
            }
        }

    }

    /**
     * `pictures` holds the completed pictures and `recentPictures` holds all of them. For example,
     * 3 of 12 gives "3/12" and 25.0 on both the header and the action-bar progress views.
     */
    private fun updateProgress(detailBean: PictureState) {
        val currCount = detailBean.pictures.size
        val totalCount = detailBean.recentPictures.size
        val percentage = String.format(
            "%s/%s",
            currCount,
            totalCount
        );
        val progress = currCount * 100F / totalCount
        tvProgress?.text = percentage
        circleProgress?.setPercentage(progress)
        binding.tvProgressBar.text = percentage
        binding.circleProgress.setPercentage(progress)
        // A completed count with no unlocked album is reported to Crashlytics as a non-fatal
        // exception carrying the user id, title and count.
        if (!detailBean.isFinished && currCount >= totalCount) {
            FirebaseCrashlytics.getInstance()
            .recordException(
                RuntimeException(
                    "uid " + UserManager.validUserId + " id " + detailBean.title +
                            " isUnlock " + detailBean.isFinished + " completeCount " + currCount
                )
            )
        }
    }

    /**
     * Reads the extras, registers the observers and only then starts `getDetail`, so the first
     * emission reaches `initRecyclerView`.
     */
    override fun initData(savedInstanceState: Bundle?) {
        albumPrice = 0
        groupId = intent.getStringExtra("groupId") ?: ""
        fromUrlOpen = intent.getBooleanExtra("fromUrlOpen", false)
        pageSource = intent.getStringExtra("pageSource") ?: ""
        viewModel.data.observe(this, Observer {
            // `pageSize` is taken as the discount percentage; `refreshUnlockState` uses it the
            // same way.
            discount = it.pageSize
            updateLayoutUnlock(it.progress, it.isLoading, it.isFinished)
            initRecyclerView(it)
        })
        // Emitted after an album unlock; every item is redrawn so that lock badges update.
        viewModel.unlockAlbumData.observe(this, Observer {
            updateLayoutUnlock(it.progress, it.isLoading, it.isFinished)
            galleryAdapter.notifyDataSetChanged()
        })
        viewModel.loadingState.observe(this, Observer {
            checkLoadingState(it)
        })
        viewModel.getDetail(groupId, fromUrlOpen, "album")
        subscribeViewModel.subscribeState.observe(this) { showSubscribeState(it.second) }
        subscribeViewModel.loadSubscribeState(UserManager.validUserId, groupId)
        //领取成就奖励监听
        lifecycleScope.launch {
            // Collects only while the activity is resumed. A completed achievement opens the hint
            // screen and is then cleared, unless a single picture is selected for unlocking.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AchievementManager.completeCodeData.collect {
                    if (selectColoringEntity == null) {
                        AchievementHintActivity.toAchievementReceiveHintActivity(
                            this@FeatureThemeActivity,
                            AchievementManager.completeCodeData.value
                        )
                        AchievementManager.clearCurCompleteData()
                    }
                }
            }
        }

        // Only a result of `RESULT_OK` with `loginMethodCode` 4 triggers `UserViewModel.login`;
        // the default of -1 and every other code are ignored.
        userLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val type = it.getIntExtra("loginMethodCode", -1)
                    when (type) {
                        4 -> {
                            UserViewModel.login(type)
                        }

                        else -> {
                        }
                    }

                }
            }

        }
    }

    private var userLoginLauncher: ActivityResultLauncher<Intent>? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Swallows taps that land within 500 ms of an album unlock.
        if (System.currentTimeMillis() - lastUnlockTime < 500) {
            return
        }
        val coloringEntity = adapter.data[position] as ColoringEntity
        val isCoinType = UnLockHelper.isCoinType(coloringEntity)
        // When the album is unlocked, coin-type pictures open directly in the coloring screen and
        // are logged as "free".
        if (viewModel.data.value?.isFinished == true && isCoinType) {
            with(FillColorActivity) { this@FeatureThemeActivity.launch(coloringEntity, false) }
            sendItemClickPosition(coloringEntity.coloringId, "free")
        } else {
            // Marking the selection holds back the achievement hint until the album buy button
            // clears it.
            selectColoringEntity = coloringEntity
            val sendPositionListener = object : UnlockViewModel.SendPositionListener {
                override fun sendPosition(lockType: String) {
                    sendItemClickPosition(coloringEntity.coloringId, lockType)
                }
            }
            unlockViewModel.reportUnlockType(
                coloringEntity, sendPositionListener, UserManager.validUserId
            )
            // The unlock callback refreshes the bar on the UI thread only while the activity is
            // alive, but it syncs gems and unlock records in every case.
            unlockViewModel.unlockColoring(this, coloringEntity, false, {
                if (isAlive()) {
                    runOnUiThread {
                        refreshUnlockState(this, adapter)
                    }
                }
                //单个涂色解锁后同步 gems数据、解锁纪录
                SyncDataHelper.syncData(
                    arrayOf(RecordType.TYPE_Gems_RECORD, RecordType.TYPE_UnLock_RECORD),
                    UserManager.validUserId
                )
            }, UserManager.validUserId)


        }
    }

    internal var selectColoringEntity: ColoringEntity? = null

    /**
     * Wires up back, buy album and retry through `setOnClick`.
     */
    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.ivBack, binding.ivStoneUnlock, binding.loadingError.tvStart
        ) {
            when (it) {
                binding.ivBack -> {
                    finish()
                }

                binding.ivStoneUnlock -> {
                    AnalyticsTracker.logClick(
                        "page_album", "pos_buyalbum"
                    )
                    // Clearing the single-picture selection lets the achievement hint show after
                    // an album purchase.
                    selectColoringEntity = null
                    showUnlockDialog(albumPrice)
                }

                binding.loadingError.tvStart -> {
                    viewModel.getDetail(groupId, fromUrlOpen, "album")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Gives queued login-group dialogs a chance to appear on every resume.
        PriorityDialogManager.showPriorityDialog(
            supportFragmentManager, PriorityDialogManager.DialogGroup.GROUP_LOGIN
        )
    }

    /**
     * Opting in to EventBus is what lets `updateColoringEvent` receive `ColoringRequest` events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. It replaces the item with the same `coloringId` when the adapter
     * has one, recounts the completed items across all adapter data, stores them as `pictures`,
     * and redraws the progress. An event for a picture not in the list still triggers the recount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateColoringEvent(event: ColoringRequest) {
        val index =
            galleryAdapter.data.indexOfFirst { it.coloringId == event.coloringEntity.coloringId }
        if (index != -1) {
            galleryAdapter.setData(index, event.coloringEntity)
        }
        val pictures = galleryAdapter.data.filter {
            it.isRecordComplete()
        }.toMutableList()
        viewModel.data.value?.run {
            this.pictures = pictures
            updateProgress(this)
        }
    }
}
