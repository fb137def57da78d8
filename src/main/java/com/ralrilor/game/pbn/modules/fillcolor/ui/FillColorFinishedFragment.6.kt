package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import androidx.core.view.isVisible
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.databinding.FragmentFillcolorFinishedBinding
import com.ralrilor.game.pbn.modules.fillcolor.dialog.DeleteDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PreviewWallpaperDialog
import com.ralrilor.game.pbn.modules.fillcolor.dialog.RestartDialog
import com.ralrilor.game.pbn.modules.fillcolor.utils.FillColorFrameHelper
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import app.core.AnalyticsTracker
import app.core.DimenHelper
import app.core.ListUtils
import app.core.MoreOptionPopup

/**
 * Shows a finished picture and replays its recorded fill. As the replay listener it receives
 * callbacks for both the preview and the video replays.
 */
class FillColorFinishedFragment : BaseFillColorFragment<FragmentFillcolorFinishedBinding>(),
    FillColorPreView.ReplayListener {

    companion object {
        /**
         * Shared by the panel dismiss animation and the shrink before video generation.
         */
        private const val ANIM_DURATION = 300L
    }

    private var currentPosition: Int = 0
    private var previewWallpaperDialog: PreviewWallpaperDialog? = null
    private var isAutoPlayFillAnim: Boolean = false
    private var isDisableIndicator: Boolean = false
    private var isVpScroll: Boolean = false
    /**
     * True only while the dismiss animation runs. It is set on start and cleared on end.
     */
    private var panelIsAnim: Boolean = false

    /**
     * Runs the dismiss animation, then acts on selectPosition once it ends. 0 opens the preview
     * dialog and 1 the wallpaper dialog. Any other value hides the panel, close button and top
     * tab, which are already off screen.
     */
    private fun showCustomAnim(selectPosition: Int) {
        showDismissAnim().addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Animation callbacks can arrive after the fragment is destroyed, when binding
                // must not be touched.
                if (isDestroyed) return
                when (selectPosition) {
                    0 -> showPreViewDialog()
                    1 -> showSetWallPaperDialog()
                    else -> {
                        binding.clPanel.visibility = View.GONE
                        binding.ivClose.visibility = View.GONE
                        binding.clTopTab.visibility = View.GONE
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    private fun showDeleteDialog(coloringEntity: ColoringEntity) {
        val deleteDialog = DeleteDialog()
        deleteDialog.setDialogColoringEntity(coloringEntity)
        deleteDialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(code: Int, state: String) {
                when (code) {
                    // Code 0 closes the activity. Other codes leave the page as it is.
                    0 -> activity?.finish()
                }
            }
        })
        deleteDialog.show(parentFragmentManager, "")
    }

    // Slides the top bar, panel and recommend list out of view.
    private fun showDismissAnim(): ValueAnimator {
        val customAnim = ValueAnimator.ofFloat(0f, 1f)
        val dimenHelper = DimenHelper
        val animHeight =
            dimenHelper[R.dimen.dp_34].toFloat()
        val marginTop =
            dimenHelper[R.dimen.dp_148].toFloat()
        val recommendAnimHeight =
            dimenHelper[R.dimen.dp_128].toFloat()
        val authorRightX =
            dimenHelper[R.dimen.dp_300].toFloat()
        customAnim.addUpdateListener {
            if (isDestroyed) return@addUpdateListener

            val f = it.animatedValue as Float
            // f runs from 0 to 1. Top views rise by their own height plus dp_34, so at f = 1 they
            // sit fully above their start. The panel drops by its height plus dp_148, and the
            // author block slides dp_300 to the right.
            val translationY: Float = -(ivCloseHeight + animHeight) * f
            binding.ivClose.translationY = translationY
            binding.moreImage.translationY = translationY
            binding.authorLayout.translationX = authorRightX * f
            binding.completeTimeLayout.translationY = -(layoutTimeHeight + animHeight) * f
            binding.clTopTab.translationY = -(layoutTopTabHeight + animHeight) * f
            binding.clPanel.translationY = (clPanelHeight + marginTop) * f
            binding.layoutRecommend.layoutRecommend.let { view ->
                view.translationY = recommendAnimHeight * f
            }
        }
        customAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                if (isDestroyed) return

                panelIsAnim = false
                // When a non-empty recommend list exists and the fragment is not fromMine, the
                // list layout is only set GONE. It does not go through hiddenRecommentView.
                if (!fromMine) {
                    val value = viewModel.recommendListLiveData.value
                    if (value == null || value.isEmpty()) {
                        hiddenRecommentView()
                    } else {
                        binding.layoutRecommend.layoutRecommend.visibility = View.GONE
                    }
                } else {
                    hiddenRecommentView()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        customAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                if (isDestroyed) return

                panelIsAnim = true
                // The frame indicator is hidden only past the first page, and only when it is not
                // disabled.
                if (currentPosition > 0 && !isDisableIndicator) {
                    binding.frameIndicator.visibility = View.GONE
                }
                FillColorFrameHelper.dismissPanelAnim(binding.vpFrame)

                binding.ivLeft.visibility = View.GONE
                binding.ivRight.visibility = View.GONE
            }

        })
        customAnim.duration = ANIM_DURATION
        customAnim.start()
        return customAnim
    }

    private fun showFillColorAnim(isAutoPlay: Boolean = false) {
        // Ignored while the pager is scrolling.
        if (isVpScroll) return
        FillColorFrameHelper.showFillColorView(binding.vpFrame, currentPosition, true, false)

        val list = viewModel.coloringEntity.colorRecord?.recordList
        // Without recorded steps there is nothing to replay, so the panel also stays.
        if (!ListUtils.isEmpty(list)) {
            isAutoPlayFillAnim = isAutoPlay
            fillColorPreView?.setReplayPoints(list, simpleFillColorPlayer)
            fillColorPreView?.setReplayListener(this)
            // The visibility check keeps repeat calls from running the dismiss animation again.
            if (binding.clPanel.isVisible) {
                showCustomAnim(2)
            }
        }
    }

    private fun showGenerateVideoPage(recordList: List<Int>) {
        val colorView = fillColorPreView ?: return
        val frameInfo = FillColorFrameHelper.showGenerateView(
            binding.flContainer, binding.ivGenerateColored,
            binding.gvpProgress, binding.vpFrame, currentPosition
        )
        // Indexes 1 and 2 are used as divisors below, so a zero means no usable frame and the
        // method stops.
        if (frameInfo[1] == 0 || frameInfo[2] == 0) return

        val targetHeight = resources.getDimension(R.dimen.dp_400)
        val targetWidth = resources.getDimension(R.dimen.dp_224)

        // This is the amount to shrink by, not the final scale. For a square frame 800 px wide
        // with targetWidth 224 px, it is 1 - 224/800 = 0.72, so the view ends at scale 0.28.
        val scaleValue =
            1f - (if (isSquare()) targetWidth / frameInfo[1] else targetHeight / frameInfo[2])
        val translationY = if (isSquare()) binding.vpFrame.height * 0.27f - frameInfo[0] else
            binding.vpFrame.height * 0.16f - frameInfo[0]
        // The lower bound of this shift is half of frameInfo[2] * scaleValue, the height lost when
        // scaling by that amount.
        val targetTranYValue =
            translationY - frameInfo[2] * scaleValue / 2.0f
        binding.flContainer.visibility = View.VISIBLE
        binding.ivGenerateColored.setImageBitmap(viewModel.finishColoredBitmap)
        binding.gvpProgress.setRoundScale(scaleValue)

        //cancel positions
        setGenerateVideoCancelParams(
            if (isSquare()) targetWidth + binding.vpFrame.height * 0.27f else
                targetHeight + binding.vpFrame.height * 0.16f, binding.vpFrame.height
        )

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            if (isDestroyed) return@addUpdateListener

            // `as` binds tighter than `*`, so scale goes from 1 down to 1 - scaleValue.
            val scale = 1f - scaleValue * it.animatedValue as Float
            val tranY = targetTranYValue * it.animatedValue as Float
            // The replay view, the colored snapshot and the progress ring get identical scale and
            // shift, so they stay stacked.
            colorView.scaleX = scale
            colorView.scaleY = scale
            colorView.translationY = tranY

            binding.ivGenerateColored.scaleX = scale
            binding.ivGenerateColored.scaleY = scale
            binding.ivGenerateColored.translationY = tranY

            binding.gvpProgress.scaleX = scale
            binding.gvpProgress.scaleY = scale
            binding.gvpProgress.translationY = tranY
        }
        animator.duration = ANIM_DURATION
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (isDestroyed) return

                // Generation starts only after the shrink ends. The snapshot is then hidden so the
                // replay on colorView shows through.
                generateVideoViewModel.generateVideo(recordList, viewModel.fillColorInfo)
                binding.ivGenerateColored.visibility = View.GONE
                colorView.setReplayPoints(recordList, generateVideoPlayer)
                colorView.setReplayListener(this@FillColorFinishedFragment)
            }
        })
        animator.start()
    }

    private fun showMoreOption() {
        val moreOptionPopup = MoreOptionPopup(
            activity,
            object : MoreOptionPopup.MoreOptionListener {
                override fun onRestartClick() {
                    showRestartDialog(viewModel.coloringEntity)
                    AnalyticsTracker.trackEvent(pageName, "pos_restart")
                }

                override fun onDeleteClick() {
                    showDeleteDialog(viewModel.coloringEntity)
                    AnalyticsTracker.trackEvent(pageName, "pos_delete")
                }
            }
        )
        // Measuring with 0, 0 (UNSPECIFIED) gives the content width before the popup is shown.
        moreOptionPopup.contentView.measure(0, 0)
        // The offset lines the popup's right edge up with the right edge of moreImage.
        val offX: Int = binding.moreImage.width - moreOptionPopup.contentView.measuredWidth
        moreOptionPopup.showAsDropDown(binding.moreImage, offX, 0)
    }

    private var fromClickPreview: Boolean = false
    private var fillColorPreView: FillColorPreView? = null
    private fun showPreViewDialog() {
        // The dialog and its listeners are built once and reused on later calls.
        if (previewWallpaperDialog == null) {
            previewWallpaperDialog = PreviewWallpaperDialog()

            previewWallpaperDialog?.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                override fun onResult(code: Int, state: String) {
                    when (code) {
                        0 -> {
                            // Marks that this dismiss comes from picking a preview, so the dismiss
                            // listener skips hiddlenPreviewPage.
                            fromClickPreview = true
                            previewLockPage()
                            AnalyticsTracker.trackEvent(pageName, "pos_preview_lock")
                        }
                        1 -> {
                            fromClickPreview = true
                            previewHomePage()
                            AnalyticsTracker.trackEvent(pageName, "pos_preview_home")
                        }
                    }
                }
            })
            previewWallpaperDialog?.setOnDismissListener(
                DialogInterface.OnDismissListener {
                    if (!fromClickPreview) {
                        hiddlenPreviewPage()
                    } else {
                        // The flag is reset so a later plain dismiss hides the preview page again.
                        fromClickPreview = false
                    }
                })
        }
        previewWallpaperDialog?.show(parentFragmentManager, "PreviewWallpaperDialog")
    }

    private fun showRestartDialog(coloringEntity: ColoringEntity) {
        val restartDialog = RestartDialog()
        restartDialog.setDialogColoringEntity(coloringEntity)
        restartDialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(code: Int, state: String) {
                when (code) {
                    0 -> activity?.finish()
                }
            }
        })
        restartDialog.show(parentFragmentManager, "")
    }
}
