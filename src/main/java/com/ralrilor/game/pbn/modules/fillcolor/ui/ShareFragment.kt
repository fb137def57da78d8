/*
 * Builds the share screen for a finished coloring. It lays out either a single colored image or a
 * frame view, lets the user type a short signature, and can remove the watermark after a rewarded
 * ad. It then captures the content layout as a bitmap, saves it as a JPEG in the app cache and
 * passes the path to ShareViewModel.openFile. initData drives the flow: it picks a style from
 * ShareViewModel.position (0 means one-image mode, anything else frame mode), then sizes the
 * containers once the colored bitmap exists. Sizing runs in post callbacks so measured sizes are
 * available, and each callback returns early if the fragment is destroyed.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.FragmentShareBinding
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.FillColorViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.ShareViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorFrameView
import com.ralrilor.game.pbn.modules.user.UserManager
import app.core.AnalyticsTracker
import app.core.LoggingAdListener
import app.core.NavigationHelper
import app.core.StringResources
import timber.log.Timber
import java.io.File

/**
 * 分享页面
 */
class ShareFragment : BaseFragment<FragmentShareBinding>() {

    /**
     * All three view models are activity-scoped, so values such as position, enabled and
     * shareCount are shared with other fragments of the same activity and outlive this fragment.
     */
    private val viewModel by activityViewModels<FillColorViewModel>()
    private val shareViewModel by activityViewModels<ShareViewModel>()
    private val achievementViewModel by activityViewModels<AchievementViewModel>()

    /**
     * Used as the InputFilter.LengthFilter limit in setEditTextListener, so input that would make
     * the signature longer than 16 characters is cut off by the filter.
     */
    val MAX_SIGN_LENGTH = 16

    /**
     * Enabled from the start; initData registers it with this fragment as lifecycle owner, so a
     * back press navigates up or finishes while the fragment is active and the callback goes away
     * with its lifecycle.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishFragment()
        }
    }

    private fun finishFragment() {
        NavigationHelper.navigateUpOrFinish(this)
    }

    /**
     * Returns the vertical space in pixels needed below the picture for the share controls, as a
     * sum of dimension resources. If each dp_N resource holds N dp and density is 2, frame mode
     * needs 128+16+60+60+2+10 = 276 px, and one-image mode swaps dp_30 for dp_17, giving 250 px.
     */
    private fun getShareNeedSpace(isOneMode: Boolean): Float {
        val dp1 = resources.getDimension(R.dimen.dp_1)
        val dp5 = resources.getDimension(R.dimen.dp_5)
        val dp8 = resources.getDimension(R.dimen.dp_8)
        val dp17 = resources.getDimension(R.dimen.dp_17)
        val dp30 = resources.getDimension(R.dimen.dp_30)
        val dp64 = resources.getDimension(R.dimen.dp_64)
        return dp64 + dp8 + (if (!isOneMode) dp30 else dp17) + dp30 + dp1 + dp5
    }

    /**
     * INVISIBLE rather than GONE keeps the space of these views in layout, so the views around
     * them do not move once the watermark is hidden.
     */
    private fun hideWatermark() {
        binding.logoImage.visibility = View.INVISIBLE
        binding.placeholderView.visibility = View.INVISIBLE
        binding.watermarkCloseIcon.visibility = View.INVISIBLE
    }

    /**
     * Frame mode shows the frame view with only its colored layer and stretches the root, content
     * and scroll containers to fill their parents. The guideline moves to 0 so the content starts
     * at the top.
     */
    private fun initFrameModeStyle() {
        val coloringEntity = viewModel.coloringEntity
        val isSquare = coloringEntity.isSquare()

        // 背景半透明
        binding.inputLine.setBackgroundColor(resources.getColor(R.color.black_40))
        binding.closeIcon.setImageResource(R.mipmap.icon_close_40black_bg)
        binding.oneColoredImage.visibility = View.VISIBLE
        binding.frameView.visibility = View.VISIBLE
        binding.frameView.showColored(true)
        binding.frameView.showFillColorView(false)
        binding.frameView.showVideoGifView(false)
        val position = shareViewModel.position
        // Maps the stored position to a frame mode by ordinal; a position matching none of TWO to
        // FIVE leaves the frame view's mode unchanged.
        if (position == FillColorFrameView.Mode.TWO.ordinal) {
            binding.frameView.setMode(FillColorFrameView.Mode.TWO, isSquare, true)
        } else if (position == FillColorFrameView.Mode.THREE.ordinal) {
            binding.frameView.setMode(FillColorFrameView.Mode.THREE, isSquare, true)
        } else if (position == FillColorFrameView.Mode.FOUR.ordinal) {
            binding.frameView.setMode(FillColorFrameView.Mode.FOUR, isSquare, true)
        } else if (position == FillColorFrameView.Mode.FIVE.ordinal) {
            binding.frameView.setMode(FillColorFrameView.Mode.FIVE, isSquare, true)
        }
        var guideLayoutParams =
            binding.contentTopGuideline.layoutParams as ConstraintLayout.LayoutParams
        guideLayoutParams.guidePercent = 0.0f
        binding.contentTopGuideline.layoutParams = guideLayoutParams

        var params = binding.rootFrame.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.rootFrame.layoutParams = params

        params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.contentLayout.layoutParams = params

        params = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.scrollView.layoutParams = params

        // 水印logo
        params = binding.logoImage.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = resources.getDimension(R.dimen.dp_16).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.dp_14).toInt()
        binding.logoImage.layoutParams = params

        // 签名
        params = binding.signContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = resources.getDimension(R.dimen.dp_15).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.dp_14).toInt()
        binding.signContainer.layoutParams = params

        // 去水印
        updateWatermarkCloseParams(false)
    }

    /**
     * Gives the image and its containers provisional fixed sizes: 295 by 295 for square pictures,
     * 295 by 524 otherwise. The square case sits lower, at 22% of the height instead of 11%.
     * resetContainerSize later shrinks these sizes to the bitmap's aspect ratio.
     */
    private fun initOneModeStyle() {
        val coloringEntity = viewModel.coloringEntity
        val isSquare = coloringEntity.isSquare()

        binding.inputLine.setBackgroundColor(resources.getColor(R.color.color_B3B6D5))
        binding.closeIcon.setImageResource(R.mipmap.icon_close_white_bg)
        binding.oneColoredImage.visibility = View.VISIBLE
        binding.frameView.visibility = View.GONE
        if (isSquare) {
            var guideLayoutParams =
                binding.contentTopGuideline.layoutParams as ConstraintLayout.LayoutParams
            guideLayoutParams.guidePercent = 0.22f
            binding.contentTopGuideline.layoutParams = guideLayoutParams

            var params = binding.oneColoredImage.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_295).toInt()
            params.topMargin = 0
            binding.oneColoredImage.layoutParams = params

            params = binding.rootFrame.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_295).toInt()
            binding.rootFrame.layoutParams = params

            params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_295).toInt()
            binding.contentLayout.layoutParams = params

            params = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_295).toInt()
            binding.scrollView.layoutParams = params
        } else {
            var guideLayoutParams =
                binding.contentTopGuideline.layoutParams as ConstraintLayout.LayoutParams
            guideLayoutParams.guidePercent = 0.11f
            binding.contentTopGuideline.layoutParams = guideLayoutParams

            var params = binding.oneColoredImage.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_524).toInt()
            params.topMargin = 0
            binding.oneColoredImage.layoutParams = params

            params = binding.rootFrame.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_524).toInt()
            binding.rootFrame.layoutParams = params

            params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_524).toInt()
            binding.contentLayout.layoutParams = params

            params = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = resources.getDimension(R.dimen.dp_295).toInt()
            params.height = resources.getDimension(R.dimen.dp_524).toInt()
            binding.scrollView.layoutParams = params
        }
        // 调整水印logo
        var params = binding.logoImage.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = resources.getDimension(R.dimen.dp_16).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.dp_14).toInt()
        binding.logoImage.layoutParams = params

        // 签名
        params = binding.signContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = resources.getDimension(R.dimen.dp_15).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.dp_14).toInt()
        binding.signContainer.layoutParams = params

        // 去水印
        updateWatermarkCloseParams(true)
    }

    /**
     * Position 0 selects the single-image layout; every other value is treated as a frame layout.
     */
    private fun initStyle() {
        if (shareViewModel.position == 0) {
            initOneModeStyle()
        } else {
            initFrameModeStyle()
        }
    }

    /**
     * If a reward was already earned (enabled is true), the watermark is hidden at once. Otherwise
     * a dialog is shown and a page view is logged every time it appears.
     */
    private fun removeWatermark() {
        if (shareViewModel.enabled) {
            hideWatermark()
        } else {
            activity?.let { activity ->
                activity.supportFragmentManager.let { fragmentManager ->
                    RemoveWatermarkDialog().apply {
                        setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
                            override fun onResult(code: Int, state: String) {
                                // Only result code 1 from the dialog starts the ad; any other code
                                // closes the flow with no effect.
                                if (code == 1) {
                                    showRewardVideo(activity)
                                }
                            }
                        })
                    }.show(fragmentManager, "")

                }
                AnalyticsTracker.logPageView(
                    "page_share_hideicon",
                    mapOf("source" to "sharepicture")
                )
            }
        }
    }

    /**
     * Fits the finished bitmap into the layout and then places the share button. In one-image mode
     * it scales the bitmap to the width of the image box, keeping aspect ratio, and falls back to
     * the box height if that is too tall. In frame mode it copies the frame view's reported bounds
     * onto oneColoredImage.
     */
    private fun resetContainerSize(finishColoredBitmap: Bitmap) {
        val coloringEntity = viewModel.coloringEntity
        val isSquare = coloringEntity.isSquare()
        if (shareViewModel.position == 0) {
            // Posted so the width and height read below come from the layout already applied by
            // initOneModeStyle rather than from zero before measurement.
            binding.oneColoredImage.post {
                if (isDestroyed) return@post
                val oneColoredImageWidth = binding.oneColoredImage.width
                var oneColoredImageHeight = binding.oneColoredImage.height

                val coloredBitmapSize = finishColoredBitmap.let {
                    Pair(it.width, it.height)
                }
                val bitmapWidth = coloredBitmapSize.first.toFloat()
                val bitmapHeight = coloredBitmapSize.second.toFloat()
                // Example with a 590 by 1048 box: a 1000 by 1000 bitmap gives scaleHeight 590,
                // which fits, so the image becomes 590 by 590. A 1000 by 2000 bitmap gives 1180,
                // which is too tall, so the height is capped at 1048 and the width becomes
                // 1048*1000/2000 = 524.
                var scaleHeight = (oneColoredImageWidth * bitmapHeight / bitmapWidth).toInt()
                var scaleWidth = oneColoredImageWidth

                if (scaleHeight > oneColoredImageHeight) {
                    scaleHeight = oneColoredImageHeight
                    scaleWidth =
                        (oneColoredImageHeight * bitmapWidth / bitmapHeight).toInt()
                } else {
                    // Keeps oneColoredImageHeight equal to the displayed height in both branches,
                    // since the space check and scroll view height below depend on it.
                    oneColoredImageHeight = scaleHeight
                }
                // 调整容器的大小
                var params = binding.oneColoredImage.layoutParams
                params.width = scaleWidth
                params.height = scaleHeight
                binding.oneColoredImage.layoutParams = params

                params = binding.rootFrame.layoutParams
                params.width = scaleWidth
                params.height = scaleHeight
                binding.rootFrame.layoutParams = params

                params = binding.contentLayout.layoutParams
                params.width = scaleWidth
                params.height = scaleHeight
                binding.contentLayout.layoutParams = params

                // 去水印
                updateWatermarkCloseParams(true)

                // 判断分享文字位置
                val topSpace = binding.root.height *
                        (binding.contentTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                // Space left under the picture. Example: root 2000, guide 0.22 gives topSpace 440;
                // a 1400 picture leaves 160, less than getShareNeedSpace(true), so the height used
                // for the scroll view drops to 1320. The scroll view is then shorter than the
                // picture, leaving room for the controls.
                val needSpace = binding.root.height - topSpace - oneColoredImageHeight
                if (needSpace < getShareNeedSpace(true)) {
                    oneColoredImageHeight = (binding.root.height * 0.66).toInt()
                }
                // 调整滑动的高度
                params = binding.scrollView.layoutParams
                params.width = scaleWidth
                params.height = oneColoredImageHeight
                binding.scrollView.layoutParams = params
                // The top passed in is the bottom edge of the visible area, and the root height is
                // the total, so the share button gets whatever margin remains.
                resetShareParams((topSpace + oneColoredImageHeight).toInt(), binding.root.height, true)
                // The bitmap is set only after the containers are resized, so it is first shown at
                // its final size.
                binding.oneColoredImage.setImageBitmap(finishColoredBitmap)
            }
        } else {
            // 设置图片
            binding.frameView.setColoredView(finishColoredBitmap)
            // setColoredView runs before this post so that, by the time the callback runs, the
            // frame view has laid out the bitmap and getFillColorParams reflects it. Index 0 is
            // used as a top offset, 1 as a width and 2 as a height.
            binding.frameView.post {
                if (isDestroyed) return@post
                val array = binding.frameView.getFillColorParams(true, true)
                val exceedHeight = array[2]
                val exceedWidth = array[1]
                if (isSquare) {
                    var params =
                        binding.oneColoredImage.layoutParams as ViewGroup.MarginLayoutParams
                    params.width = exceedWidth
                    params.height = exceedHeight
                    // For square pictures the frame view's transY is subtracted from the top
                    // offset; non-square pictures use array[0] as is.
                    params.topMargin = array[0] - binding.frameView.transY
                    binding.oneColoredImage.layoutParams = params
                } else {
                    var params =
                        binding.oneColoredImage.layoutParams as ViewGroup.MarginLayoutParams
                    params.width = exceedWidth
                    params.height = exceedHeight
                    params.topMargin = array[0]
                    binding.oneColoredImage.layoutParams = params
                }
                // 去水印
                updateWatermarkCloseParams(false)
                // Bottom edge of the picture inside the frame, computed with the same offset as
                // the top margin above so both cases agree.
                val topSpace = if (isSquare) {
                    array[0] - binding.frameView.transY + array[2]
                } else {
                    array[0] + array[2]
                }
                resetShareParams(topSpace, binding.frameView.height, false)
            }
        }
    }

    /**
     * Sets the share button's bottom margin to the space left under the picture after reserving
     * getShareNeedSpace. Example: totalSpace 2000, top 1488, reserve 250 gives a margin of 262. A
     * negative result, where the picture already reaches the reserved area, is clamped to 0.
     */
    private fun resetShareParams(top: Int, totalSpace: Int, isOneMode: Boolean) {
        // 判断分享文字位置
        var needSpace = totalSpace - top - getShareNeedSpace(isOneMode)
        var params: ViewGroup.MarginLayoutParams
        params = binding.shareText.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (needSpace > 0) needSpace.toInt() else 0
        binding.shareText.layoutParams = params
    }

    /**
     * Keeps the input right-aligned while empty and centered once it has text, both when focus
     * arrives and after every edit. The typed text is mirrored into signContentText.
     */
    private fun setEditTextListener() {
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_SIGN_LENGTH))
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (TextUtils.isEmpty(binding.editText.text.toString())) {
                    binding.editText.gravity = Gravity.END
                } else {
                    binding.editText.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.signContainer.visibility = View.VISIBLE
                    binding.signContentText.text = binding.editText.text
                    binding.clearIcon.visibility = View.VISIBLE
                    binding.editText.gravity = Gravity.CENTER_HORIZONTAL
                } else {
                    binding.clearIcon.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the signature container's layout space, so
                    // clearing the text does not move the surrounding views.
                    binding.signContainer.visibility = View.INVISIBLE
                    binding.editText.gravity = Gravity.END
                }
                Timber.d("当前的字体大小：" + binding.signContentText.textSize)
            }
        })
    }

    /**
     * 分享图片
     * step1、生成截图
     * step2、保存截图并做分享
     */
    private fun shareImage() {
        // The share button stays disabled until the background task reports success or failure, so
        // repeated taps cannot start overlapping writes to the same file.
        binding.shareText.isEnabled = false
        val shareContainer: ConstraintLayout = binding.contentLayout
        // Captured on the main thread, where drawing happens. The copy gives the IO task its own
        // immutable bitmap apart from the view's drawing cache, which the next destroyDrawingCache
        // can discard; a null config falls back to ARGB_8888.
        val capturedBitmap: Bitmap = convertViewToBitmap(shareContainer).let {
            it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
        }
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
            var path: String = PathUtils.getInternalAppCachePath() + File.separator + "share"
            override fun doInBackground(): String {
                FileUtils.createOrExistsDir(path)
                var resultBitmap: Bitmap = capturedBitmap
                Timber.d("resultBitmap:" + resultBitmap.width + "  X " + resultBitmap.height)

                // 宽度超过1080时按比例缩小
                resultBitmap =
                    if (resultBitmap.width > 1080.0f) {
                        val getExceed = (resultBitmap.width / 1080.0f)
                        if (getExceed != 1.0f) {
                            try {
                                val width = 1080
                                val height = (resultBitmap.height / getExceed).toInt()
                                ImageUtils.scale(
                                    resultBitmap, width, height
                                )
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                resultBitmap
                            }
                        } else {
                            resultBitmap
                        }
                    } else {
                        resultBitmap
                    }

                // 保存文件
                val file = File(path, "ColorTime_Share.jpg")
                ImageUtils.save(resultBitmap, file, Bitmap.CompressFormat.JPEG)
                return file.absolutePath
            }

            // Errors are reported to Crashlytics; the button is re-enabled only while the fragment
            // is alive, because binding is not usable after destruction.
            override fun onFail(t: Throwable?) {
                super.onFail(t)
                if (t != null) {
                    t.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
                if (!isDestroyed) {
                    binding.shareText.isEnabled = true
                }
            }

            // openFile runs only while the fragment is alive; if it was destroyed during the IO
            // work, the saved file is left unused.
            override fun onSuccess(result: String) {
                if (!isDestroyed) {
                    shareViewModel.openFile(result)
                    binding.shareText.isEnabled = true
                }
            }
        })
    }

    /**
     * Plays an ad through AdHelper.showInterstitial and tracks its stages. With no ad source the
     * user gets a toast. Once a reward is granted, enabled is set in the activity-scoped view
     * model, so later taps in removeWatermark hide the watermark without another ad.
     */
    private fun showRewardVideo(activity: FragmentActivity) {
        val adListener = object : LoggingAdListener() {
            override fun onAdSourceState(hasAd: Boolean) {
                super.onAdSourceState(hasAd)
                if (!hasAd) {
                    ToastUtils.showShort(StringResources.getString(R.string.no_ad_alert))
                }
                ADEventUtils.clickRewardAdEvent(hasAd, "remove_watermark")
            }

            override fun onShowStart() {
                super.onShowStart()
                ADEventUtils.showRewardAdEvent("remove_watermark")
                AnalyticsTracker.logAdView("hideicon", "pos_Incentive")
            }

            override fun onRewardChanged(canReward: Boolean) {
                // The reward may arrive after the fragment has left the screen, so view changes
                // are made only while isAlive() holds.
                if (isAlive()) {
                    if (canReward) {
                        shareViewModel.enabled = true
                        hideWatermark()
                        ADEventUtils.finishedRewardAdEvent("remove_watermark")
                        AnalyticsTracker.logAdFinished("hideicon", "pos_Incentive")
                    }
                }
            }
        }
        AdHelper.getInstance().showInterstitial(activity, adListener)
    }

    /**
     * Places the watermark close icon over the lower-left part of the picture, using the logo's
     * margins and the image's current layout params. It must therefore run after those params are
     * set, as resetContainerSize does.
     */
    private fun updateWatermarkCloseParams(isOneMode: Boolean) {
        val closeIcon = binding.watermarkCloseIcon
        val mClParams = closeIcon.layoutParams as ViewGroup.MarginLayoutParams
        var params = binding.logoImage.layoutParams as ViewGroup.MarginLayoutParams
        val imageViewParams = binding.oneColoredImage.layoutParams as ViewGroup.MarginLayoutParams
        // In one-image mode the icon lines up with the logo's left margin minus 16dp. In frame
        // mode it is also shifted right by half of ScreenUtils.getAppScreenWidth() minus the image width.
        mClParams.leftMargin = params.leftMargin + (if (isOneMode) 0 else ((ScreenUtils.getAppScreenWidth() - imageViewParams.width) / 2)) -
                resources.getDimension(R.dimen.dp_16).toInt()
        // Vertical position: image bottom (height plus top margin), minus dp_32, the logo's bottom
        // margin and dp_20. If each dp_N is N dp at density 2, a 1048 high image at top 0 with a
        // 28 px logo margin gives 1048-64-28-40 = 916.
        mClParams.topMargin = (imageViewParams.height +
                imageViewParams.topMargin -
                resources.getDimension(R.dimen.dp_32) -
                params.bottomMargin - resources.getDimension(R.dimen.dp_20)).toInt()
        closeIcon.layoutParams = mClParams
    }

    /**
     * Destroying and rebuilding the drawing cache makes the capture show the current signature and
     * watermark state. If no cache bitmap is produced, the view is drawn into a new RGB_565 bitmap
     * of its measured size.
     */
    fun convertViewToBitmap(view: View): Bitmap {
        view.destroyDrawingCache()
        view.buildDrawingCache()
        return view.drawingCache ?: Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.RGB_565
        ).also { bitmap -> view.draw(Canvas(bitmap)) }
    }

    /**
     * Order matters: the guard exits before any view model data is read, the style sets
     * provisional sizes, and only then does resetContainerSize measure them.
     */
    override fun initData() {
        // Without a coloring entity there is nothing to share, so the whole activity is closed
        // instead of only this fragment.
        if (!viewModel.isColoringEntityInitialized) {
            activity?.finish()
            return
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        initStyle()

        // 签名字体
        val typeface = ResourcesCompat.getFont(binding.signContentText.context, R.font.moihong)
        binding.signContentText.typeface = typeface
        binding.signTitleText.typeface = typeface

        // Uses the bitmap directly if it is already available; otherwise it observes with the
        // fragment as owner, and resetContainerSize runs again for each later value.
        viewModel.coloredBitmapLiveData.value?.let {
            resetContainerSize(it)
        } ?: let {
            viewModel.coloredBitmapLiveData.observe(this) {
                resetContainerSize(it)
            }
        }
        setEditTextListener()

        AnalyticsTracker.logPageView("page_share")
    }

    /**
     * Clears the ad listener when the view is torn down, so ad callbacks no longer reach this
     * fragment's destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AdHelper.getInstance().clearInterstitialListener()
    }

    /**
     * One lazy click handler for all five views, dispatched by view id.
     */
    override fun onLazyClick() {
        setOnClick(
            binding.closeIcon,
            binding.shareText,
            binding.clearIcon,
            binding.rootContainer,
            binding.watermarkCloseIcon
        ) {
            when (it.id) {
                R.id.iv_close -> finishFragment()
                R.id.tv_share -> {
                    // The achievement is saved only while shareCount is below 1; this handler
                    // itself does not change shareCount.
                    if (shareViewModel.shareCount < 1) {
                        achievementViewModel.saveAchievement(AchievementType.Share.type, UserManager.validUserId)
                    }
                    shareImage()
                    val signContent = binding.signContentText.text.toString()
                    AnalyticsTracker.logClick(
                        "page_share",
                        "pos_share_go",
                        mapOf("sign_state" to !TextUtils.isEmpty(signContent))
                    )
                    AnalyticsTracker.logEvent("click_share_go")
                }
                R.id.iv_clear -> binding.editText.setText("")
                // Tapping the background hides the keyboard opened for the signature field.
                R.id.root_container -> {
                    KeyboardUtils.hideSoftInput(binding.editText)
                }
                R.id.iv_watermark_close -> removeWatermark()
            }
        }
    }
}
