package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import app.core.AnalyticsTracker
import app.core.DimenHelper
import app.core.LoadCallback
import app.core.StringResources
import app.core.loadImage
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.UnlockViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import java.io.File

class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {


    private val unlockViewModel: UnlockViewModel by viewModels()

    /**
     * lazy defers the lookup until first use, when requireContext() needs an attached fragment.
     */
    private val tagCollapsedColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.cFFFFBBD1, requireContext().theme)
    }
    private val tagExpandedColor: Int by lazy {
        ResourcesCompat.getColor(resources,R.color.cFFFFB6CC, requireContext().theme)
    }
    private val textCollapsedColor: Int by lazy {
        ResourcesCompat.getColor(resources,R.color.cDE425A, requireContext().theme)
    }
    private val textExpandedColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.cEB5374, requireContext().theme)
    }

    private var isVideoStyle: Boolean = false
    /**
     * -1 means no frame position has been set yet.
     */
    private var currentPosition: Int = -1
    private var isAuthorEvent: Boolean = false
    private var fillColorPreView: FillColorPreView? = null
    var fromMine: Boolean = false
        private set
    private var canClickScreen = false

    // Update listener of showAnim
    private fun updateShowAnim(
        startWidth: Float,
        startTranslateY: Float,
        panelTranslateY: Float,
        recommentTranslate: Float,
        animator: ValueAnimator
    ) {
        if (isDestroyed) {
            return
        }
        val vp = animator.animatedValue as Float
        // At vp 1 each view is shifted by its own height plus the start offset. For example,
        // ivCloseHeight 40, startTranslateY 10 and vp 0.5 give -25.
        val move = -(ivCloseHeight + startTranslateY) * vp
        binding.ivClose.translationY = move
        binding.moreImage.translationY = move
        binding.clAuthor.translationX = vp * startWidth
        binding.completeTimeLayout.translationY = -(layoutTimeHeight + startTranslateY) * vp
        binding.topTabLayout.translationY = -(layoutTopTabHeight + startTranslateY) * vp
        // The panel moves down while the top controls move up.
        binding.clPanel.translationY = (clPanelHeight + panelTranslateY) * vp
        binding.layoutRecommend.layoutRecommend.translationY = vp * recommentTranslate
    }

    private var isSaveVideo = false

    private var videoFilePath = ""

    private fun getVideoFinish() {
        // A set flag saves the generated video; otherwise the video is shared.
        if (isSaveVideo) {
            // Nothing happens while the fragment has no activity.
            activity?.run {
                saveVideoViewModel.saveVideo(
                    this,
                    File(generateVideoViewModel.getVideoPath()),
                    object :LoadCallback{
                        override fun onSuccess() {
                            AnalyticsTracker.logPosSuccess(pageName, "pos_save_video")
                            if (fromMine) {
                                AnalyticsTracker.logEvent("click_mywork_finished_savevideo_success")
                            } else {
                                AnalyticsTracker.logEvent("click_painting_result_savevideo_success")
                            }
                        }

                        override fun onError() {
                        }
                    }
                )
                // The click is logged as soon as saving starts, without waiting for the result.
                AnalyticsTracker.logPosClick(pageName, "pos_save_video")
            }
        } else {
            activity?.run {
                // Video-style pages share their own file path instead of the generated one.
                val videoPath = if (isVideoStyle){
                    videoFilePath
                }else{
                    generateVideoViewModel.getVideoPath()
                }
                shareViewModel.shareVideo(this, videoPath)
                clickLogEvent("pos_share_video")
                if (fromMine) {
                    AnalyticsTracker.logEvent("click_mywork_finished_sharevideo")
                } else {
                    AnalyticsTracker.logEvent("click_painting_result_sharevideo")
                }
            }
        }
    }

    private fun handleColorEntity(coloringEntity: ColoringEntity) {
        var needDownLoadRes = viewModel.needDownLoadRes(coloringEntity)
        // Data is prepared when the arguments ask for it or when resources still have to be
        // downloaded.
        if ((arguments?.getBoolean("needLoadData") == true) || needDownLoadRes) {
            viewModel.prepareResAsync(coloringEntity)
            // Only a download shows the loading layout. In that case recommendations are not set
            // up here.
            if (needDownLoadRes) {
                binding.layoutLoading.clLoading.visibility = View.VISIBLE
                loadThumb(coloringEntity)
                showTips()
                listenLoadProgress()
            } else {
                handleRecomment()
            }
            viewModel.fillColorInfoLiveData.observe(this,{
                setFillColorInfo(it)
                initColorView(it)
            })
        } else {
            // Recommendations are set up again each time fill-color info emits.
            viewModel.fillColorInfoLiveData.observe(this) {
                setFillColorInfo(it)
                initColorView(it)
                handleRecomment()
            }
        }
        // The plain author name is shown first with the avatar and book hidden; artist detail may
        // later fill them in.
        if (coloringEntity.author.isNotEmpty()) {
            binding.clAuthor.visibility = View.VISIBLE
            binding.ivAvatar.visibility = View.GONE
            binding.ivArtistBook.visibility = View.GONE
            binding.authorNameText.text = StringResources.getString(R.string.by_artist,coloringEntity.author)
        }
        viewModel.getArtistInfo(coloringEntity.coloringId)
        viewModel.artistDetailLiveData.observe(this){
            if (it != null) {
                binding.clAuthor.visibility = View.VISIBLE
                if (it.name.isNotEmpty()) {
                    binding.authorNameText.text = StringResources.getString(R.string.by_artist,it.name)
                }
                if (it.uid.isNotEmpty()) {
                    binding.ivArtistBook.visibility = View.VISIBLE
                }
                if (it.bannerUrl.isNotEmpty()) {
                    binding.ivAvatar.visibility = View.VISIBLE
                    binding.ivAvatar.loadImage { imgRes = it.bannerUrl; noneError = true; nonePlaceHolders = true }
                }
            }

            // LiveData can emit again, for example after re-observation, so the author page-show
            // event is logged once per fragment.
            if (!isAuthorEvent) {
                isAuthorEvent = true
                // Artist detail takes priority over the entity's author text, and "none" is used
                // only when both are absent.
                val artist = when {
                    it != null -> {
                        "artistalbum"
                    }
                    coloringEntity.author.isNotEmpty() -> {
                        "author"
                    }
                    else -> {
                        "none"
                    }
                }
                AnalyticsTracker.logPageShow(
                    pageName, "pos_author", mapOf("author" to artist)
                )
            }
        }
    }

    private fun handleRecomment(){
        binding.layoutRecommend.layoutRecommend.visibility = View.VISIBLE
        // Work opened from the user's own list never shows recommendations, and their observers
        // are not registered.
        if (fromMine){
            hiddenRecommentView()
            return
        }
        viewModel.recommendListIsMix.observe(this) {
            if (it) {
                initMixLayoutManager()
            } else {
                initNormalLayoutManager()
            }
        }
        viewModel.recommendListLiveData.observe(this) {
            // An empty list hides the section rather than showing an empty one.
            if (it.isEmpty()) {
                hiddenRecommentView()
            } else {
                initRecommendView(it)
            }
        }
    }

    private fun hiddenGenerateVideoPage(showOtherOption: Boolean = true,animatorListenerAdapter: AnimatorListenerAdapter? = null) {
        if (isDestroyed) {
            return
        }
        val fillColorPreView = fillColorPreView ?: return
        binding.ivGenerateColored.visibility = View.VISIBLE
        binding.progressView.setProgress(0)
        // Runs 1 to 0, so the preview grows from its current scale back to 1 and its offset
        // returns to 0. For example, scaleX 0.8 gives scaleXStart 0.2, and at vp 0.5 the scale is
        // 0.9.
        ValueAnimator.ofFloat(1f,0f).apply {
            val scaleXStart = 1 - fillColorPreView.scaleX
            val startTransY = fillColorPreView.translationY
            // The preview, the colored image and the progress view get the same scale and offset,
            // so they stay stacked while shrinking back.
            addUpdateListener {
                // Animator callbacks can still fire after the view is destroyed, and binding must
                // not be touched then.
                if (isDestroyed) {
                    return@addUpdateListener
                }
                val vp = it.animatedValue as Float
                val scale = 1 - scaleXStart * vp
                fillColorPreView.scaleX = scale
                fillColorPreView.scaleY = scale
                fillColorPreView.translationY = startTransY * vp
                binding.ivGenerateColored.scaleX = scale
                binding.ivGenerateColored.scaleY = scale
                binding.ivGenerateColored.translationY = startTransY * vp
                binding.progressView.scaleX = scale
                binding.progressView.scaleY = scale
                binding.progressView.translationY = startTransY * vp
            }
            duration = 300L
            addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    if (isDestroyed) {
                        return
                    }
                    binding.flContainer.visibility = View.GONE
                    FillColorFrameHelper.hiddenGenerateView(binding.vpFrame, currentPosition)
                    binding.vpFrame.isUserInputEnabled = true
                    if (showOtherOption) {
                        binding.clPanel.visibility = View.VISIBLE
                        binding.llShare.visibility = View.GONE
                        binding.ivClose.visibility = View.VISIBLE
                        showAnim
                    }
                    // The caller's listener runs only after this fragment has restored its own
                    // views.
                    animatorListenerAdapter?.onAnimationEnd(animation)
                    // Screen taps stay ignored until the preview is fully hidden.
                    canClickScreen = true
                    startForegroundAnim()
                }
            })
            start()
        }

    }

    private fun hiddenRecommentView(){
        // INVISIBLE keeps the section's layout space, so the buttons below are repositioned by
        // margin.
        binding.layoutRecommend.layoutRecommend.visibility = View.INVISIBLE
        binding.ivSavePhoto.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_57).toInt()
            // The params are assigned back so the new margin takes effect in the next layout.
            layoutParams = params
        }
        binding.ivSaveVideo.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_57).toInt()
            layoutParams = params
        }
        binding.clAuthor.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DimenHelper.getDimension(R.dimen.dp_113).toInt()
            layoutParams = params
        }
    }

    private fun hiddlenPreviewPage(){
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition,false)
        showAnim
        startForegroundAnim()
    }
}
