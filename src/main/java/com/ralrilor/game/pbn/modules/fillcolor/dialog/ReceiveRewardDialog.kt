/*
 * Shows a full-screen reward dialog that can't be dismissed by outside touch or back; it animates
 * gem, magic and bulb rewards flying into their counters, then fades out and dismisses itself. The
 * caller fills rewardInfoList (for example through initRewardInfo) and sets needOpenTreasure,
 * rewardTitle and animEnd before the view is built. initView reads its views from materialDialog,
 * which createDialog sets. After layout, initView starts one AnimatorSet chain: an optional
 * treasure-opening stage, scattered copies of each reward icon bursting out, every icon flying to
 * its counter text, and a fade-out that stops the confetti, calls animEnd and dismisses. Every
 * animator callback checks isAlive first, and the chain's total length also sets how long confetti
 * falls.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import com.blankj.utilcode.util.ColorUtils
import nl.dionsegijn.konfetti.core.Party
import core.RewardInfo
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.models.Shape
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.modules.user.UserManager
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ReceiveRewardDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivTreasure: ImageFilterView
    private lateinit var ivTreasureBg: ImageFilterView

    private lateinit var tvReward1: TextView
    private lateinit var tvReward2: TextView
    private lateinit var tvReward3: TextView
    private lateinit var ivCongrats: ImageView
    private lateinit var tvRewardTitle: TextView
    private lateinit var ivReward1: ImageFilterView
    private lateinit var ivRewardBg1: ImageFilterView
    private lateinit var ivReward2: ImageFilterView
    private lateinit var ivRewardBg2: ImageFilterView
    private lateinit var ivReward3: ImageFilterView
    private lateinit var ivRewardBg3: ImageFilterView

    private lateinit var tvRewardCount1: TextView
    private lateinit var tvRewardCount2: TextView
    private lateinit var tvRewardCount3: TextView
    private lateinit var clRewardRoot: ConstraintLayout
    private lateinit var konfettiView: KonfettiView
    /**
     * Confetti configuration built in sprinkleFlowers once its posted block runs; it stays null
     * until then, and clearFlowersAnim skips stopping the view while it is null.
     */
    var party: Party? = null

    /**
     * Side length in pixels of each scattered reward copy that initRewardItemView adds; read
     * lazily because resources need an attached fragment.
     */
    private val dimen96 by lazy { resources.getDimension(R.dimen.dp_96).toInt() }

    /**
     * One Animation instance, loaded lazily with a linear interpolator, is started on the treasure
     * background and on each present reward background.
     */
    private val rotateAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.reward_rotate_anim).apply {
            interpolator = LinearInterpolator()
        }
    }

    enum class RewardType { //宝石 魔法 灯泡
        TYPE_GEM,
        TYPE_MAGIC,
        TYPE_BULB
    }

    /**
     * Recomputed by initViewState from rewardInfoList, then read to pick which reward views show,
     * which backgrounds spin and which main icons join the fly-to-counter step.
     */
    private var hasGem = false
    private var hasMagic = false
    private var hasBulb = false

    /**
     * 交互anim结束
     */
    var animEnd: (() -> Unit)? = null

    /**
     * 需要开箱子动画，否则直接播放reward动画
     */
    var needOpenTreasure = false

    /**
     * 奖励标题
     */
    var rewardTitle = ""

    /**
     * 奖励信息列表
     */
    var rewardInfoList = mutableListOf<RewardInfo>()


    /**
     * Scatter placement for one extra reward copy: x and y offsets in pixels converted from dp, a
     * scale, and a rotation in degrees. initRewardItemView applies the offsets negated.
     */
    class RewardViewProps(
        var transX: Float,
        var transY: Float,
        var scale: Float,
        var rotate: Float,
    )

    /**
     * Eleven placements, one per extra copy index; this size also caps how many extra copies one
     * reward type gets, because initRewardItemView clamps the count to it.
     */
    private val rewardViewPropsList = arrayListOf(
        RewardViewProps(ConvertUtils.dp2px(40f).toFloat(), ConvertUtils.dp2px(71f).toFloat(), 0.54f, 10f),
        RewardViewProps(ConvertUtils.dp2px(-23f).toFloat(), ConvertUtils.dp2px(41f).toFloat(), 0.468f, 0f),
        RewardViewProps(ConvertUtils.dp2px(26f).toFloat(), ConvertUtils.dp2px(29f).toFloat(), 0.52f, 5f),
        RewardViewProps(ConvertUtils.dp2px(-41f).toFloat(), ConvertUtils.dp2px(63f).toFloat(), 0.468f, -5f),
        RewardViewProps(ConvertUtils.dp2px(-58f).toFloat(), ConvertUtils.dp2px(-70f).toFloat(), 0.36f, 10f),
        RewardViewProps(ConvertUtils.dp2px(-35f).toFloat(), ConvertUtils.dp2px(35f).toFloat(), 0.468f, 10f),
        RewardViewProps(ConvertUtils.dp2px(15f).toFloat(), ConvertUtils.dp2px(-30f).toFloat(), 0.46f, 0f),
        RewardViewProps(ConvertUtils.dp2px(46f).toFloat(), ConvertUtils.dp2px(23f).toFloat(), 0.46f, -5f),
        RewardViewProps(ConvertUtils.dp2px(-70f).toFloat(), 0f, 0.57f, 15f),
        RewardViewProps(ConvertUtils.dp2px(58f).toFloat(), ConvertUtils.dp2px(43f).toFloat(), 0.468f, 0f),
        RewardViewProps(ConvertUtils.dp2px(21f).toFloat(), ConvertUtils.dp2px(87f).toFloat(), 0.36f, 0f)
    )

    /**
     * 保存奖励物品View与渲染目标的变量
     */
    class RewardViewItemInfo(
        var view: View,
        var index: Int, //渲染目标 0-宝石 1-魔法 2-灯泡
        var transX: Float,
        var transY: Float,
        var scale: Float,
        var speed: Float,
    ) {
        // Screen position recorded when the scatter step ends; the fly step measures the distance
        // to the counter text from here, so it must be filled before getRewardTransAnim's updates
        // run.
        var location = intArrayOf(0, 0)
    }

    /**
     * Every reward image that moves: extra copies added by initRewardItemView before the chain
     * starts, plus the present main icons, which are appended only when the scatter step ends.
     */
    private val rewardViewItemInfoList = ArrayList<RewardViewItemInfo>()

    /**
     * Appends one RewardInfo per positive amount, with the starting balance taken as the current
     * UserManager counter minus the amount, so balance + count, shown after the fly step, equals
     * that counter. A bulb entry is added only when fewer than two of gems and magic were added:
     * gems=3, magics=2, bulbs=5 yields gem and magic entries, while gems=3, bulbs=5 yields gem and
     * bulb. Each call appends, so calling it twice duplicates entries.
     */
    fun initRewardInfo(gems: Int, magics: Int, bulbs: Int) {
        var type = 0
        if (gems > 0) {
            type++
            rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_GEM,
                    UserManager.coin2 - gems,
                    gems
                )
            )
        }
        if (magics > 0) {
            type++
            rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_MAGIC,
                    UserManager.magic2 - magics,
                    magics
                )
            )
        }
        if (bulbs > 0 && type < 2) {
            rewardInfoList.add(
                RewardInfo(
                    RewardType.TYPE_BULB,
                    UserManager.point2 - bulbs,
                    bulbs
                )
            )
        }
    }

    /**
     * Writes the title and, per entry, the starting balance and the "x" count label into its slot:
     * slot 1 gems, 2 magic, 3 bulbs. Slots with no entry become GONE, so the layout collapses
     * them. A skipped treasure is only INVISIBLE, so it keeps its space in the layout.
     */
    private fun initViewState() {
        tvRewardTitle.text = rewardTitle
        hasGem = false
        hasMagic = false
        hasBulb = false
        if (needOpenTreasure) {
            ivTreasure.visibility = View.VISIBLE
            ivTreasureBg.visibility = View.VISIBLE
        } else {
            ivTreasure.visibility = View.INVISIBLE
            ivTreasureBg.visibility = View.INVISIBLE
        }
        rewardInfoList.forEach {
            val countStr = it.balance.toString()
            val countAddStr = "x${it.count}"
            when (it.type) {
                RewardType.TYPE_GEM -> {
                    tvReward1.text = countStr
                    tvRewardCount1.text = countAddStr
                    hasGem = true
                }

                RewardType.TYPE_MAGIC -> {
                    tvReward2.text = countStr
                    tvRewardCount2.text = countAddStr
                    hasMagic = true
                }

                RewardType.TYPE_BULB -> {
                    tvReward3.text = countStr
                    tvRewardCount3.text = countAddStr
                    hasBulb = true
                }
            }
        }
        tvReward1.visibility = if (hasGem) View.VISIBLE else View.GONE
        ivReward1.visibility = if (hasGem) View.VISIBLE else View.GONE
        ivRewardBg1.visibility = if (hasGem) View.VISIBLE else View.GONE

        tvReward2.visibility = if (hasMagic) View.VISIBLE else View.GONE
        ivReward2.visibility = if (hasMagic) View.VISIBLE else View.GONE
        ivRewardBg2.visibility = if (hasMagic) View.VISIBLE else View.GONE

        tvReward3.visibility = if (hasBulb) View.VISIBLE else View.GONE
        ivReward3.visibility = if (hasBulb) View.VISIBLE else View.GONE
        ivRewardBg3.visibility = if (hasBulb) View.VISIBLE else View.GONE
    }

    /**
     * Treasure path. Each stage is placed at an absolute offset from the set's start, and
     * totalTime accumulates durations plus gaps: fade-in at 0, opening at 800, reveal at 1300,
     * scatter at 2800, fly at 3400, fade-out at 4100. All animators are built here before start,
     * so every screen position they read and every initial scale they set comes from this moment.
     */
    private fun startOpenTreasureAnim(): Long {

        val animatorSet = AnimatorSet()

        val alphaInAnim1 = getTreasureAlphaIn()
        val openTreasureAnim = getOpenTreasureAnim()
        val showRewardAnim = getShowRewardAnim()
        val showRewardItemsAnim = getShowRewardItemsAnim()
        val transRewardAnim = getRewardTransAnim()
        val alphaOutAnim = getAlphaOutAnim()

        val delay = 200L
        var totalTime = 0L
        animatorSet.apply {
            play(alphaInAnim1)
            totalTime += 0 + alphaInAnim1.duration + 300
            play(openTreasureAnim).after(totalTime)
            totalTime += openTreasureAnim.duration + delay
            play(showRewardAnim).after(totalTime)
            // The revealed rewards hold for 1000 ms before the scatter, against 200 ms gaps
            // between the other stages.
            totalTime += showRewardAnim.duration + 1000L //显示一段时间再切换汇集图标
            play(showRewardItemsAnim).after(totalTime)
            totalTime += showRewardItemsAnim.duration + delay
            play(transRewardAnim).after(totalTime)
            totalTime += transRewardAnim.duration + delay
            play(alphaOutAnim).after(totalTime)
            start()
        }

        // The fade-out's own length is added after scheduling, so the returned 4600 ms is when the
        // whole chain ends; initView sizes the confetti run from it.
        totalTime += alphaOutAnim.duration

        return totalTime
    }

    /**
     * Path without the treasure: reward fade-in at 0, scatter at 1000, fly at 1600, fade-out at
     * 2300, returning 2800 ms. getShowRewardAnim is never built here, so the main icons keep their
     * layout scale and place until the scatter step.
     */
    private fun startRewardAnim(): Long {

        val animatorSet = AnimatorSet()

        val alphaInAnim2 = getRewardAlphaIn()
        val showRewardItemsAnim = getShowRewardItemsAnim()
        val transRewardAnim = getRewardTransAnim()
        val alphaOutAnim = getAlphaOutAnim()

        val delay = 200L
        var totalTime = 0L
        animatorSet.apply {

            play(alphaInAnim2)
            totalTime += 0 + alphaInAnim2.duration + 500L
            play(showRewardItemsAnim).after(totalTime)
            totalTime += showRewardItemsAnim.duration + delay
            play(transRewardAnim).after(totalTime)
            totalTime += transRewardAnim.duration + delay
            play(alphaOutAnim).after(totalTime)
            start()
        }

        totalTime += alphaOutAnim.duration

        return totalTime
    }

    /**
     * Fades texts, banner, title and treasure from 0 to 1 over 500 ms. The treasure background
     * starts spinning when this builder runs, not on the fade's first frame. onEnd, if given, runs
     * only while the dialog is alive.
     */
    private fun getTreasureAlphaIn(onEnd: (() -> Unit)? = null): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            addUpdateListener { valueAnimator ->
                if (!isAlive()) return@addUpdateListener
                val f = valueAnimator?.animatedValue as Float
                tvReward1.alpha = f
                tvReward2.alpha = f
                tvReward3.alpha = f
                ivCongrats.alpha = f
                ivTreasure.alpha = f
                ivTreasureBg.alpha = f
                tvRewardTitle.alpha = f
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAlive()) {
                        onEnd?.invoke()
                    }
                }
            })
        }
        ivTreasureBg.startAnimation(rotateAnimation)
        return valueAnimator
    }

    /**
     * Fade-in for the direct path: starts the spin on each present reward background at build
     * time, then fades every reward view, the title and the banner from 0 to 1 over 500 ms. Views
     * of absent types are GONE, so their alpha changes show nothing.
     */
    private fun getRewardAlphaIn(onEnd: (() -> Unit)? = null): ValueAnimator {
        if (hasGem) {
            ivRewardBg1.startAnimation(rotateAnimation)
        }
        if (hasMagic) {
            ivRewardBg2.startAnimation(rotateAnimation)
        }
        if (hasBulb) {
            ivRewardBg3.startAnimation(rotateAnimation)
        }

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            addUpdateListener { valueAnimator ->
                if (!isAlive()) return@addUpdateListener
                val f = valueAnimator?.animatedValue as Float
                tvReward1.alpha = f
                tvReward2.alpha = f
                tvReward3.alpha = f
                ivCongrats.alpha = f
                tvRewardTitle.alpha = f
                ivReward1.alpha = f
                ivRewardBg1.alpha = f
                ivReward2.alpha = f
                ivRewardBg2.alpha = f
                ivReward3.alpha = f
                ivRewardBg3.alpha = f
                tvRewardCount1.alpha = f
                tvRewardCount2.alpha = f
                tvRewardCount3.alpha = f
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAlive()) {
                        onEnd?.invoke()
                    }
                }
            })
        }

        return valueAnimator
    }

    /**
     * Flip-book of six treasure frames over 300 ms: the animator counts 0..198 (33 per frame) and
     * integer division picks the frame. Progress 100 gives frame 3. Progress 198 would give 6,
     * past the list, so the clamp holds index 5 from progress 165 up.
     */
    private fun getOpenTreasureAnim(): ValueAnimator {
        val imageIdList = arrayListOf(
            R.mipmap.open_treasure1,
            R.mipmap.open_treasure2,
            R.mipmap.open_treasure3,
            R.mipmap.open_treasure4,
            R.mipmap.open_treasure5,
            R.mipmap.open_treasure6,
        )
        return ValueAnimator.ofInt(0, 33 * imageIdList.size).apply {
            duration = 300L
            addUpdateListener { valueAnimator ->
                if (!isAlive()) return@addUpdateListener
                val progress = valueAnimator?.animatedValue as Int
                var index = progress / 33
                if (index >= imageIdList.size - 1) {
                    index = imageIdList.size - 1
                }
                Timber.tag("receive_reward").w("当前的progress:$progress index：$index")
                val resId = imageIdList[index]
                ivTreasure.setBackgroundResource(resId)
            }
        }
    }

    /**
     * Final stage: fades the root layout and the confetti from 1 to 0 and lowers the window dim
     * from 0.8, the value createDialog sets, to 0, for example 0.32 at f=0.6. On end, while alive,
     * it stops the confetti, runs animEnd and dismisses; if the fragment is already gone, none of
     * these run.
     */
    private fun getAlphaOutAnim(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            val window = materialDialog.window
            addUpdateListener { valueAnimator ->
                if (!isAlive()) return@addUpdateListener
                val f = valueAnimator?.animatedValue as Float
                val alpha = 1 - f
                clRewardRoot.alpha = alpha
                konfettiView.alpha = alpha
                window?.setDimAmount(0.8f * alpha)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isAlive()) {
                        clearFlowersAnim()
                        animEnd?.invoke()
                        dismiss()
                    }
                }
            })
        }
    }

    /**
     * Applies one uniform scale to the three main icons and their backgrounds; getShowRewardAnim
     * uses it to hide them at 0 and grow them to 1.
     */
    private fun updateRewardScale(scale: Float) {
        ivReward1.scaleX = scale
        ivReward1.scaleY = scale
        ivRewardBg1.scaleX = scale
        ivRewardBg1.scaleY = scale
        ivReward2.scaleX = scale
        ivReward2.scaleY = scale
        ivRewardBg2.scaleX = scale
        ivRewardBg2.scaleY = scale
        ivReward3.scaleX = scale
        ivReward3.scaleY = scale
        ivRewardBg3.scaleX = scale
        ivRewardBg3.scaleY = scale
    }

    /**
     * Treasure path reveal over 500 ms. It starts the background spins and records the screen
     * positions of the treasure and the three main icons. Then it sets the icons to scale 0 and
     * hides the count labels at once, while the AnimatorSet is still being built.
     */
    private fun getShowRewardAnim(): ValueAnimator {
        if (hasGem) {
            ivRewardBg1.startAnimation(rotateAnimation)
        }
        if (hasMagic) {
            ivRewardBg2.startAnimation(rotateAnimation)
        }
        if (hasBulb) {
            ivRewardBg3.startAnimation(rotateAnimation)
        }

        val treasureLocation = intArrayOf(0, 0)
        ivTreasure.getLocationOnScreen(treasureLocation)

        val rewardLocation1 = intArrayOf(0, 0)
        ivReward1.getLocationOnScreen(rewardLocation1)

        val rewardLocation2 = intArrayOf(0, 0)
        ivReward2.getLocationOnScreen(rewardLocation2)

        val rewardLocation3 = intArrayOf(0, 0)
        ivReward3.getLocationOnScreen(rewardLocation3)

        return ValueAnimator.ofFloat(0f, 1f).apply {

            updateRewardScale(0f) //初始化时，隐藏三种奖励物品

            tvRewardCount1.alpha = 0f
            tvRewardCount2.alpha = 0f
            tvRewardCount3.alpha = 0f
            duration = 500L
            addUpdateListener { valueAnimator ->
                if (!isAlive()) return@addUpdateListener

                val f = valueAnimator?.animatedValue as Float

                // Horizontal gap from the treasure's center to this icon's center, shrunk by (1 -
                // f), so the icon starts over the treasure and slides to its layout place. With
                // treasure center x 540 and icon center x 300 it starts at +240 and is +120 at
                // f=0.5.
                val transX1 =
                    (treasureLocation[0] + ivTreasure.width / 2 - (rewardLocation1[0] + ivReward1.width / 2)) * (1 - f)
                ivReward1.translationX = transX1
                ivReward1.alpha = f
                ivRewardBg1.alpha = f
                // The count label fades in only over the last fifth: f=0.9 gives alpha 0.5, f=1
                // gives 1.
                if (f > 0.8) {
                    tvRewardCount1.alpha = (f - 0.8f) * 5
                }

                val transX2 =
                    (treasureLocation[0] + ivTreasure.width / 2 - (rewardLocation2[0] + ivReward2.width / 2)) * (1 - f)
                ivReward2.translationX = transX2
                ivReward2.alpha = f
                ivRewardBg2.alpha = f
                if (f > 0.8) {
                    tvRewardCount2.alpha = (f - 0.8f) * 5
                }

                val transX3 =
                    (treasureLocation[0] + ivTreasure.width / 2 - (rewardLocation3[0] + ivReward3.width / 2)) * (1 - f)
                ivReward3.translationX = transX3
                ivReward3.alpha = f
                ivRewardBg3.alpha = f
                if (f > 0.8) {
                    tvRewardCount3.alpha = (f - 0.8f) * 5
                }

                ivTreasure.alpha = 1 - f
                ivTreasureBg.alpha = 1 - f

                Timber.tag("receive_reward").w("transX1 is $transX1")

                updateRewardScale(f) //三种奖励物品缩放至1倍
            }
        }
    }

    /**
     * Scatter step over 400 ms. It fades out the banner, title, backgrounds and count labels and
     * shrinks the main icons from 1 to 0.677, which is 0.8385 at progress 0.5. Each extra copy
     * fades in while moving from its anchor's center to its stored offset (transX * progress).
     * While this runs, rewardViewItemInfoList holds only the extra copies.
     */
    private fun getShowRewardItemsAnim(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {

            duration = 400L

            addUpdateListener {
                if (!isAlive()) return@addUpdateListener

                val progress = it?.animatedValue as Float
                ivCongrats.alpha = 1 - progress
                tvRewardTitle.alpha = 1 - progress

                ivRewardBg1.alpha = 1 - progress
                ivRewardBg2.alpha = 1 - progress
                ivRewardBg3.alpha = 1 - progress

                tvRewardCount1.alpha = 1 - progress
                tvRewardCount2.alpha = 1 - progress
                tvRewardCount3.alpha = 1 - progress

                val scale = 1 - (1 - 0.677f) * progress
                ivReward1.scaleX = scale
                ivReward1.scaleY = scale

                ivReward2.scaleX = scale
                ivReward2.scaleY = scale

                ivReward3.scaleX = scale
                ivReward3.scaleY = scale

                rewardViewItemInfoList.forEach { itemInfo ->
                    itemInfo.view.alpha = progress
                    itemInfo.view.translationX = itemInfo.transX * progress
                    itemInfo.view.translationY = itemInfo.transY * progress
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAlive()) return

                    // When the scatter ends, each present main icon joins the list with zero
                    // offset, the shrunk scale 0.677 and speed 1, so the fly step, which starts
                    // later, moves it too.
                    if (hasGem) {
                        rewardViewItemInfoList.add(
                            RewardViewItemInfo(
                                view = ivReward1,
                                index = 0,
                                transX = 0f,
                                transY = 0f,
                                0.677f,
                                1.0f
                            )
                        )
                    }
                    if (hasMagic) {
                        rewardViewItemInfoList.add(
                            RewardViewItemInfo(
                                view = ivReward2,
                                index = 1,
                                transX = 0f,
                                transY = 0f,
                                0.677f,
                                1.0f
                            )
                        )
                    }
                    if (hasBulb) {
                        rewardViewItemInfoList.add(
                            RewardViewItemInfo(
                                view = ivReward3,
                                index = 2,
                                transX = 0f,
                                transY = 0f,
                                0.677f,
                                1.0f
                            )
                        )
                    }

                    // Positions are read after the final update has set each view's translation,
                    // so they mark the scattered spot each item flies from.
                    rewardViewItemInfoList.forEach {
                        val location = intArrayOf(0, 0)
                        it.view.getLocationOnScreen(location)
                        it.location = location
                    }
                }

            })
        }
    }

    /**
     * Fly step over 500 ms. The counter texts' positions are read when this animator is built,
     * before the set starts. Each item moves by the screen gap from its recorded location to its
     * counter text, fades to 0 and shrinks from its own scale to 0.2.
     */
    private fun getRewardTransAnim(): ValueAnimator {
        val location1 = intArrayOf(0, 0)
        tvReward1.getLocationOnScreen(location1)
        val location2 = intArrayOf(0, 0)
        tvReward2.getLocationOnScreen(location2)
        val location3 = intArrayOf(0, 0)
        tvReward3.getLocationOnScreen(location3)

        return ValueAnimator.ofFloat(0f, 1f).apply {

            duration = 500L
            addUpdateListener {
                if (!isAlive()) return@addUpdateListener

                val progress = it?.animatedValue as Float
                // Each item's own progress is min(1, progress * speed), so faster items arrive
                // early: the extra copy with i=5 has speed 1.5 and arrives at about progress 0.67,
                // while main icons with speed 1 arrive at the end.
                rewardViewItemInfoList.forEach { itemInfo ->
                    val intervalProgress = min(1.0f, progress * itemInfo.speed)

                    // 向奖励区域移动，越来透明
                    itemInfo.view.alpha = 1 - intervalProgress

                    // Index 0 targets the gem text, 1 the magic text, and any other value the bulb
                    // text.
                    val endX = if (itemInfo.index == 0) {
                        location1[0]
                    } else if (itemInfo.index == 1) {
                        location2[0]
                    } else {
                        location3[0]
                    }
                    val endY = if (itemInfo.index == 0) {
                        location1[1]
                    } else if (itemInfo.index == 1) {
                        location2[1]
                    } else {
                        location3[1]
                    }
                    // Translation grows by the gap between the two recorded screen locations on
                    // top of the starting translation. For example, with location x 200, target x
                    // 500 and transX -40, the translation at 0.5 is -40 + 150 = 110.
                    itemInfo.view.translationX = itemInfo.transX + (endX - itemInfo.location[0]) * intervalProgress
                    itemInfo.view.translationY = itemInfo.transY + (endY - itemInfo.location[1]) * intervalProgress

                    // Scale moves linearly toward 0.2: from 0.54 it is 0.37 at half progress.
                    val scale = itemInfo.scale + (0.2f - itemInfo.scale) * intervalProgress
                    itemInfo.view.scaleX = scale
                    itemInfo.view.scaleY = scale
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAlive()) return

                    //位移完成后，更新UI状态
                    rewardInfoList.forEach {
                        // Once every item has arrived, each counter shows balance + count.
                        val countStr = (it.balance + it.count).toString()
                        when (it.type) {
                            RewardType.TYPE_GEM -> {
                                tvReward1.text = countStr
                            }

                            RewardType.TYPE_MAGIC -> {
                                tvReward2.text = countStr
                            }

                            RewardType.TYPE_BULB -> {
                                tvReward3.text = countStr
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs at most once per instance, guarded by hasClearAnim, since both the fade-out end and
     * onDestroy call it. Any exception while stopping or resetting the confetti is reported to
     * Crashlytics instead of thrown.
     */
    private fun clearFlowersAnim() {
        // 清理撒花效果
        if (!hasClearAnim) {
            hasClearAnim = true
            try {
                party?.let {
                    konfettiView.stop(party!!)
                    konfettiView.reset()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * When positive, initView applies this value as the gem counter text's end margin; 0 keeps the
     * margin from the layout.
     */
    var gemsMarginEnd: Float = 0f
    var hasClearAnim = false


    /**
     * Builds a transparent MaterialDialog with the custom layout and a 0.8 dim, shows it, and
     * stores it in materialDialog for initView and the fade-out. Outside touches are disabled, and
     * the key listener returns true for the back key, consuming it, so neither closes the dialog.
     */
    override fun createDialog(): Dialog {
        val dialog = MaterialDialog(requireContext(), ReceiveRewardDialogConfig()).customView(
            R.layout.dialog_receive_reward, scrollable = false, noVerticalPadding = true,
            horizontalPadding = false
        )
        dialog!!.view.setBackgroundResource(R.color.transparent)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setDimAmount(0.8f)
        dialog.lifecycleOwner(this)
        dialog.show()
        materialDialog = dialog

        dialog.cancelOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK //同时监听手机物理返回键
        }
        return materialDialog
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // With no entries, the dialog dismisses at once, before any view is bound or any animation
        // or confetti starts.
        if (rewardInfoList.isEmpty()) {
            dismiss()
            return
        }

        val customView = materialDialog.getCustomView()
        clRewardRoot = customView.findViewById(R.id.cl_reward_root)
        konfettiView = customView.findViewById(R.id.konfettiView)

        clRewardRoot.layoutParams.width = ScreenUtils.getScreenWidth()
        clRewardRoot.layoutParams.height = ScreenUtils.getScreenHeight()

        tvReward1 = customView.findViewById(R.id.tv_reward1)
        tvReward2 = customView.findViewById(R.id.tv_reward2)
        tvReward3 = customView.findViewById(R.id.tv_reward3)

        ivCongrats = customView.findViewById(R.id.iv_congrats)
        ivTreasure = customView.findViewById(R.id.iv_treasure)
        ivTreasureBg = customView.findViewById(R.id.iv_treasure_bg)
        tvRewardTitle = customView.findViewById(R.id.tv_reward_title)
        ivReward1 = customView.findViewById(R.id.iv_reward1)
        ivReward2 = customView.findViewById(R.id.iv_reward2)
        ivReward3 = customView.findViewById(R.id.iv_reward3)

        ivRewardBg1 = customView.findViewById(R.id.iv_reward_bg1)
        ivRewardBg2 = customView.findViewById(R.id.iv_reward_bg2)
        ivRewardBg3 = customView.findViewById(R.id.iv_reward_bg3)

        tvRewardCount1 = customView.findViewById(R.id.tv_reward_count1)
        tvRewardCount2 = customView.findViewById(R.id.tv_reward_count2)
        tvRewardCount3 = customView.findViewById(R.id.tv_reward_count3)

        if (gemsMarginEnd > 0) {
            val lp = tvReward1.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginEnd = gemsMarginEnd.toInt()
                tvReward1.layoutParams = lp
            }
        }

        initViewState()

        // The start is posted to ivTreasure so it runs on a later main-thread message, after the
        // views just configured are laid out; the isAlive check covers a dismiss in between.
        ivTreasure.post {
            if (!isAlive()) return@post

            initRewardItemView()
            // The chain length sets the confetti run: 4600 ms on the treasure path gives 4400 ms
            // of confetti, and 2800 ms gives 2600.
            val invokeTime = if (needOpenTreasure) {
                startOpenTreasureAnim()
            } else {
                startRewardAnim()
            }
            // 撒花时长比动画总时长少200毫秒
            sprinkleFlowers(invokeTime - 200)
        }
    }

    /**
     * Adds totalCount copies of one reward image. Each copy is constrained on all four sides to
     * the anchor so it centers on the main icon, and is inserted at child index 0 so it draws
     * beneath the layout's own children. Copy i takes placement i, starts invisible at the negated
     * offset, and gets speed 1 + i*0.1 (copy 3 gets 1.3). totalCount must not exceed the placement
     * list size.
     */
    private fun initRewardItemView(anchorResId: Int, @DrawableRes resId: Int, totalCount: Int, index: Int) {
        val lp = ConstraintLayout.LayoutParams(dimen96, dimen96)
        lp.startToStart = anchorResId
        lp.endToEnd = anchorResId
        lp.topToTop = anchorResId
        lp.bottomToBottom = anchorResId
        var i = 0
        while (i < totalCount) {
            val iv = ImageView(context)
            iv.setImageResource(resId)
            clRewardRoot.addView(iv, 0, ConstraintLayout.LayoutParams(lp))

            val props = rewardViewPropsList[i]
            iv.scaleX = props.scale
            iv.scaleY = props.scale
            iv.translationX = -props.transX
            iv.translationY = -props.transY
            iv.rotation = props.rotate
            iv.alpha = 0f

            rewardViewItemInfoList.add(
                RewardViewItemInfo(
                    iv,
                    index,
                    iv.translationX,
                    iv.translationY,
                    props.scale,
                    1 + i * 0.1f
                )
            )

            i++
        }
    }

    /**
     * Each type gets count - 1 extra copies next to its main icon, capped at the 11 placements:
     * count 1 gives none, 5 gives 4, 20 gives 11, and a count below 1 gives a negative number, so
     * the loop adds none. The last argument is the slot index the fly step targets.
     */
    private fun initRewardItemView() {
        rewardInfoList.forEach {
            val rewardCount = (it.count - 1).coerceAtMost(rewardViewPropsList.size)
            when (it.type) {
                RewardType.TYPE_GEM -> {
                    initRewardItemView(
                        R.id.iv_reward1, R.mipmap.ic_gems_reward,
                        rewardCount, 0
                    )
                }

                RewardType.TYPE_MAGIC -> {
                    initRewardItemView(
                        R.id.iv_reward2, R.mipmap.ic_magic_reward,
                        rewardCount, 1
                    )
                }

                RewardType.TYPE_BULB -> {
                    initRewardItemView(
                        R.id.iv_reward3, R.mipmap.ic_bulb_reward,
                        rewardCount, 2
                    )
                }
            }
        }
    }

    /**
     * Also clears the confetti when the fragment is destroyed before the fade-out ends; the
     * hasClearAnim guard turns a second call into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearFlowersAnim()
    }

    /**
     * Shows the confetti view and, on a posted message, starts a party. It emits 30 particles per
     * second for totalDuration, each living totalDuration ms with fade-out. Particles spawn across
     * the full width and top 45% of the view, at angle 90 with zero spread and speeds from 0 to
     * 10. A 4400 ms run emits about 132 particles, and the party is stored so clearFlowersAnim can
     * stop it.
     */
    private fun sprinkleFlowers(totalDuration: Long) {

        konfettiView.visibility = View.VISIBLE
        konfettiView.post {
            if (!isAlive()) return@post

            val sizes = listOf(Size(15, 1F))
            val rotation = Rotation(true, multiplier2D = 2F, multiplier3D = 0F)
            val colors = listOf(
                ColorUtils.getColor(R.color.color_1E6EFF),
                ColorUtils.getColor(R.color.color_FF00B9),
                ColorUtils.getColor(R.color.color_70E6D1),
                ColorUtils.getColor(R.color.color_D126FF),
                ColorUtils.getColor(R.color.color_EFBCC7)
            )

            val shapes = listOf(Shape.DrawableShape(ResourceUtils.getDrawable(R.mipmap.ic_green_particle), true))
            val frameRate = Emitter(totalDuration, TimeUnit.MILLISECONDS).perSecond(30)
            val x = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.45))
            party = Party(
                angle = 90,
                spread = 0,
                speed = 0f,
                maxSpeed = 10f,
                damping = 0.9f,
                size = sizes,
                colors = colors,
                shapes = shapes,
                timeToLive = totalDuration,
                fadeOutEnabled = true,
                position = x,
                rotation = rotation,
                emitter = frameRate
            )

            konfettiView.start(party!!)

        }
    }
}
