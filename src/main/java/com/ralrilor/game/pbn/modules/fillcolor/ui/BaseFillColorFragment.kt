/*
 * Holds the shared behaviour of the fill-color screens: an activity-scoped FillColorViewModel,
 * banner ads, prop tips and animations, the loading preview and download error messages. For
 * banners, checkShowBannerAD either calls showBannerAD right away or registers a load listener
 * that calls it later. showBannerAD reserves space under fillColorView, attaches callbacks and
 * shows the ad in bannerADViewContainer, and destroyBannerAD clears the listener and releases the
 * banner. Subclasses should assign bannerADViewContainer and fillColorView before checking the
 * banner, or no space is reserved. The last popup and animator are kept in fields so the dismiss
 * and cancel methods act on them.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseFragment
import com.ralrilor.game.pbn.modules.ads.AdManager
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper
import com.ralrilor.game.pbn.modules.ads.utils.ADEventUtils
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.FillColorViewModel
import com.ralrilor.game.pbn.modules.fillcolor.widget.BaseFillColorView
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.widget.PageStateView
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.core.AdCallback
import app.core.BannerAdPreloader
import app.core.MusicRawResources
import app.core.PropsTipPopupWindow
import app.core.ResDownloadException
import app.core.RewardConfig
import app.core.StringResources
import app.core.loadImgIntoTarget

abstract class BaseFillColorFragment<T : ViewBinding> : BaseFragment<T>() {
    val viewModel: FillColorViewModel by activityViewModels()
    var isSquare = false
    var bannerADViewContainer: ViewGroup? = null
    var fillColorView: BaseFillColorView? = null
    var propsPopupWindow: PropsTipPopupWindow? = null
    private val TAG_AD = "ohayoo_log"
    /**
     * Set to true only after show() returns. It is reset when the ad fails to show or closes, so a
     * later check can show a new banner.
     */
    private var isShowBannerAD = AtomicBoolean(false)
    /**
     * Running total of bottom space already given to the banner. Only the growth in container
     * height is added on each call: with a 150 px container, the first call adds 150 and a second
     * call adds 0.
     */
    private var bannerBottomSpace = 0
    var propsAnimator: ValueAnimator? = null

    /**
     * The banner is allowed only while RewardConfig.rewardEnabled is true. The false case is
     * logged as VIP in checkShowBannerAD.
     */
    private fun canShowBannerAD(): Boolean {
        return RewardConfig.rewardEnabled
    }

    private fun showBannerAD(sceneType: String) {
        if (isShowBannerAD.get()) return

        // With no banner ad the container stays as it was and nothing is reserved.
        val ad = AdManager.getInstance().getBannerAd() ?: return

        bannerADViewContainer?.setVisibility(View.VISIBLE)
        fillColorView?.let { fillColorView ->
            bannerADViewContainer?.let { view ->
                view.post {
                    // 为 Banner 广告在底部留出空间
                    val bannerHeight = view.getHeight() - bannerBottomSpace
                    bannerBottomSpace += bannerHeight
                    // The journey scene grows the bottom margin, and only when the view has
                    // ConstraintLayout params. Other scenes add bottom padding instead. In either
                    // case bannerBottomSpace has already grown.
                    if (sceneType == "scene_journey") {
                        if (fillColorView.getLayoutParams() is ConstraintLayout.LayoutParams) {
                            val params = fillColorView.getLayoutParams() as ConstraintLayout.LayoutParams
                            params.bottomMargin += bannerHeight
                            fillColorView.setLayoutParams(params)
                        }
                    } else {
                        fillColorView.setPadding(
                            fillColorView.getPaddingLeft(), fillColorView.getPaddingTop(),
                            fillColorView.getPaddingRight(), fillColorView.getPaddingBottom() + bannerHeight
                        )
                    }
                }
            }
        }
        // If setting the callback or showing throws, the error goes to Crashlytics and
        // isShowBannerAD stays false.
        try {
            ad.setInteractionCallback(object : LGMediationAdBannerAd.InteractionCallback {
                override fun onAdShow() {
                    Timber.tag(TAG_AD).w("BannerAd show")
                }

                override fun onAdShowFail(code: Int, message: String) {
                    // On a failed show, and likewise on close, the flag is cleared, the banner
                    // released and a new one preloaded so the next check can find one.
                    isShowBannerAD.set(false)
                    Timber.tag(TAG_AD).w("BannerAd onAdShowFail code = $code---message = $message")
                    AdManager.getInstance().releaseBanner()
                    BannerAdPreloader.preload()
                }

                override fun onAdClicked() {
                    Timber.tag(TAG_AD).w("BannerAd click")
                }

                override fun onAdOpened() {
                    Timber.tag(TAG_AD).w("BannerAd onAdOpened")
                }

                override fun onAdClosed() {
                    Timber.tag(TAG_AD).w("BannerAd close")
                    isShowBannerAD.set(false)
                    AdManager.getInstance().releaseBanner()
                    BannerAdPreloader.preload()
                }

                override fun onAdLeftApplication() {
                    Timber.tag(TAG_AD).w("BannerAd onAdLeftApplication")
                }

            })
            ad.show(bannerADViewContainer)
            isShowBannerAD.set(true)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 检测是否需要显示 Banner 广告
     */
    fun checkShowBannerAD(sceneType: String) {
        try {
            if (!canShowBannerAD()) {
                Timber.tag("ads_log").w("当前是 VIP 不显示 Banner 广告")
                return
            }
            val isAvailable = AdManager.getInstance().hasBannerAd()
            // Reports the ad opportunity for this scene, with whether a banner is ready, before
            // deciding how to show it.
            ADEventUtils.intOpportunityAdEvent(sceneType, isAvailable, 4)
            // 有可用的 Banner 广告
            if (isAvailable) {
                Timber.tag("ads_log").w("有可用的 Banner 广告，直接显示")
                showBannerAD(sceneType)
            } else { // 没有可用的 Banner 广告，等待广告返回后再显示
                Timber.tag("ads_log").w("没有可用的 Banner 广告，等待显示")
                // The listener stays registered until destroyBannerAD clears it. If it fires while
                // a banner is already shown, the flag check in showBannerAD ignores it.
                AdHelper.getInstance().setLoadListener(object : AdCallback {
                    override fun onAdLoaded(message: String) {
                        Timber.tag("ads_log").d("广告等待返回了,准备显示 Banner 广告")
                        showBannerAD(sceneType)
                    }
                })
            }
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 销毁广告加载监听器
     */
    fun destroyBannerAD() {
        try {
            // Clearing the listener first stops a late load from showing a banner on a screen that
            // is going away.
            AdHelper.getInstance().clearLoadListener()
            AdManager.getInstance().releaseBanner()
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 展示道具使用提示
     */
    fun showPropsTip(view: View, x: Int, y: Int) {
        // The null check comes first because requireActivity throws when the fragment is detached.
        if (activity == null || requireActivity().isDestroyed) return
        val pe = PropsTipPopupWindow(activity)
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        val tX: Int
        // With Gravity END, tX is a distance from the right edge. On a 1080 px screen with a 400
        // px tip and x = 540, tX = 1080 - 540 - 200 = 340, which centres the tip on x. With x =
        // 1000 the tip would overflow, so tX = 0 and the offset is 80. With x = 100 it would start
        // below 0, so tX = 680 and the offset is 300.
        if (pe.getTipWidth() /2 + x > screenWidth) {
            pe.setTipOffset(screenWidth - x)
            tX = 0
        } else if (x - pe.getTipWidth() / 2 < 0) {
            pe.setTipOffset(pe.getTipWidth() - x)
            tX = screenWidth - pe.getTipWidth()
        } else {
            tX = screenWidth - x - pe.getTipWidth() / 2
        }

        pe.showAtLocation(view, Gravity.TOP or Gravity.END, tX, y)

        // Only the latest popup is kept, and it is the one that dismissPropsTip closes.
        this.propsPopupWindow = pe
    }

    /**
     * 关闭道具使用提示
     */
    fun dismissPropsTip() {
        this.propsPopupWindow?.dismiss()
    }

    /**
     * 展示道具动画
     */
    fun showPropsAnim(ivProp: View, tvPropTip: View, maxScale: Float) {
        // Each cycle pulses from 1.0 up to maxScale and back over 1500 ms. A repeatCount of 2
        // gives three cycles in all.
        propsAnimator = ValueAnimator.ofFloat(1.0f, maxScale, 1.0f)
        propsAnimator?.run {
            duration = 1500
            repeatCount = 2
            val layoutParams = tvPropTip.getLayoutParams() as ConstraintLayout.LayoutParams
            // The radius is read once, before the animation runs, so each frame scales the
            // original value instead of compounding. A radius of 100 with maxScale 1.2 peaks at
            // 120.
            val circleRadius = layoutParams.circleRadius
            addUpdateListener { animation ->
                if (isDestroyed) return@addUpdateListener
                (animation.getAnimatedValue() as Float).let {
                    ivProp.setScaleX(it)
                    ivProp.setScaleY(it)
                    tvPropTip.setScaleX(it)
                    tvPropTip.setScaleY(it)
                    layoutParams.circleRadius = (circleRadius * it).toInt()
                    tvPropTip.setLayoutParams(layoutParams)
                }
            }
            start()
        }
    }

    /**
     * 取消道具动画
     */
    fun cancelPropsAnim(ivProp: View, tvPropTip: View) {
        // Scale and radius are reset because a cancelled run can stop mid-pulse.
        propsAnimator?.let {
            // end() jumps the animator to its final value of 1.0, which runs the update listener
            // one more time.
            it.end()
            ivProp.scaleX = 1f
            ivProp.scaleY = 1f
            tvPropTip.scaleX = 1f
            tvPropTip.scaleY = 1f
        }
    }

    fun showTips(textView: TextView) {
        var tips: String? = null
        // The coloringEntity is read only once it has been initialized. When its labels allow
        // music, the music tip wins. Otherwise a random entry from the tips array is shown.
        if (viewModel.isColoringEntityInitialized) {
            val labels = viewModel.coloringEntity.labelMap.labels
            if (MusicRawResources.isMusicLabelAllowed(labels)) tips = getString(R.string.tip_music)
        }
        if (tips == null) tips = StringResources.getStringArray(R.array.fill_color_tips).random()
        textView.text = tips
    }

    fun updateLoadingInfo(coloringEntity: ColoringEntity,
                          tvLoadingFrom: TextView, ivLoadView: ImageView,
                          ivThumbSmall: ImageView? = null) {
        // Square pictures get a 224×224 dp preview and others get 224×336 dp. Each size is 0 when
        // no context is attached.
        isSquare = coloringEntity.isSquare()
        if (isSquare) {
            val layoutParams = ivLoadView.getLayoutParams()
            layoutParams.height = getContext()?.getResources()?.getDimension(R.dimen.dp_224)?.toInt() ?: 0
            layoutParams.width = getContext()?.getResources()?.getDimension(R.dimen.dp_224)?.toInt() ?: 0
            ivLoadView.setLayoutParams(layoutParams)
        } else {
            val layoutParams = ivLoadView.getLayoutParams()
            layoutParams.width = getContext()?.getResources()?.getDimension(R.dimen.dp_224)?.toInt() ?: 0
            layoutParams.height = getContext()?.getResources()?.getDimension(R.dimen.dp_336)?.toInt() ?: 0
            ivLoadView.setLayoutParams(layoutParams)
        }
        // An empty or null author hides the source line.
        if (TextUtils.isEmpty(coloringEntity.author)) {
            tvLoadingFrom.visibility = View.GONE
        } else {
            tvLoadingFrom.visibility = View.VISIBLE
            val from = StringResources.getFormattedString(R.string.paint_author, coloringEntity.author)
            val spanFrom = SpannableString(from)
            // The author is assumed to sit at the end of the formatted string. The text before it
            // gets the lighter color and the last author.length characters the darker one. For "By
            // Ann" the spans cover 0..3 and 3..6.
            spanFrom.setSpan(ForegroundColorSpan(getResources().getColor(R.color.color_B3B6D5)), 0, from.length - coloringEntity.author.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanFrom.setSpan(ForegroundColorSpan(getResources().getColor(R.color.color_4D5178)), from.length - coloringEntity.author.length, from.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvLoadingFrom.text = spanFrom
        }
        // The preview URI is resolved on the IO dispatcher, and loading then switches to Main. The
        // check for a destroyed fragment comes after that switch.
        lifecycleScope.launch(Dispatchers.IO) {
            val uri = coloringEntity.getPreviewUri()
            withContext(Dispatchers.Main) {
                if (isDestroyed) return@withContext
                // Besides the config block, three callbacks set the error image, the placeholder
                // image, or the loaded drawable. The loaded drawable also goes to ivThumbSmall
                // when one is passed.
                ivLoadView.loadImgIntoTarget({
                    imgRes = uri
                    signatureString = coloringEntity.getPreviewPath()
                    skipMemoryCache = true
                    placeholder = R.mipmap.ic_coloring_place
                    error = R.mipmap.ic_coloring_error
                }, {
                    ivLoadView.setImageResource(R.mipmap.ic_coloring_error)
                }, {
                    ivLoadView.setImageResource(R.mipmap.ic_coloring_place)
                }, { resource: Drawable ->
                    ivLoadView.setImageDrawable(resource)
                    ivThumbSmall?.setImageDrawable(resource)
                })
            }
        }
    }

    fun downloadResFail(exception: Exception?, textView: TextView?, imageView: ImageView?,
                        isFromJourney: Boolean = false, journeyStateView: PageStateView? = null) {
        // Only a ResDownloadException changes the UI. Null or any other exception leaves the views
        // as they are.
        if (exception is ResDownloadException) {
            val errorCode = exception.getCode()
            // Codes 102 to 106 show the resource error, 107 the memory message and 115 the disk
            // space message. Any other code, for example 110, falls through to the network hint.
            // Each branch uses journeyStateView when the call comes from the journey, and the
            // image and text views otherwise.
            if (errorCode in 102..106) {
                if (isFromJourney) journeyStateView?.showCustomView(R.mipmap.ic_page_load_data, StringResources.getString(R.string.res_error_hint))
                else {
                    imageView?.setImageResource(R.mipmap.icon_res_error)
                    textView?.text = StringResources.getString(R.string.res_error_hint)
                }

            } else if (errorCode == 107) {
                if (isFromJourney) journeyStateView?.showCustomView(R.mipmap.ic_page_ram, StringResources.getString(R.string.no_memory_tip))
                else {
                    imageView?.setImageResource(R.mipmap.icon_no_memory)
                    textView?.text = StringResources.getString(R.string.no_memory_tip)
                }

            } else if (errorCode == 115) {
                if (isFromJourney) journeyStateView?.showCustomView(R.mipmap.ic_page_storage, StringResources.getString(R.string.no_disk_space_tip))
                else {
                    imageView?.setImageResource(R.mipmap.ic_no_disk_space)
                    textView?.text = StringResources.getString(R.string.no_disk_space_tip)
                }

            } else {
                if (isFromJourney) journeyStateView?.showCustomView(R.mipmap.ic_page_network, StringResources.getString(R.string.net_error_hint))
                else {
                    imageView?.setImageResource(R.mipmap.icon_net_error)
                    textView?.text = StringResources.getString(R.string.net_error_hint)
                }
            }
        }
    }

}
