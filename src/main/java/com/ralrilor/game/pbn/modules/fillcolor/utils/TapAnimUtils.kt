/*
 * Animates small particle images that fly from a start area toward the point held in targetX and
 * targetY, reusing a pool of ImageViews. A create call takes free pooled views (alpha 0) or makes
 * new ones, scattered randomly around a point, and marks them visible. The caller passes that list
 * to anim or animWithAlpha, which attaches the views to a root view and moves them linearly over
 * one second. When the animation ends, the views are set back to alpha 0 and detached, so later
 * create calls can take them again.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import app.core.DimenHelper
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import kotlin.math.abs
import kotlin.random.Random

class TapAnimUtils {

    private val viewWidth = SizeUtils.dp2px(24f)
    private val viewHeight = SizeUtils.dp2px(24f)
    /**
     * Random.nextInt excludes its upper bound, so each offset falls in [-randomRange,
     * randomRange).
     */
    private val randomRange = SizeUtils.dp2px(20f)

    // Pool of particle views; a view with alpha 0 is free for reuse
    private val viewList: MutableList<ImageView> = mutableListOf()

    /**
     * Read on every animation frame rather than captured at start, so changing these mid-flight
     * redirects running particles.
     */
    var targetX = 0f
    var targetY = 0f

    fun anim(rootView: ViewGroup, xOffset: Float, resultList: List<ImageView>) {
        // Start positions are captured before attaching, so the interpolation begins where the
        // create call placed each view.
        val viewStartXList = mutableListOf<Float>()
        val viewStartYList = mutableListOf<Float>()
        resultList.forEach {
            viewStartXList.add(it.x)
            viewStartYList.add(it.y)
            // addView fails if a view already has a parent, so pooled views must have been
            // detached by an earlier end callback.
            rootView.addView(it)
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            addUpdateListener {
                val fraction = it.animatedValue as Float
                resultList.forEachIndexed { index, view ->
                    view.x = viewStartXList[index] + (targetX - viewStartXList[index]) * fraction - viewWidth / 2 + xOffset
                    view.y = viewStartYList[index] + (targetY - viewStartYList[index]) * fraction - viewHeight / 2
                }
            }
            doOnEnd {
                resultList.forEach {
                    // Alpha 0 is the pool's marker that this view is free again.
                    it.alpha = 0f
                    rootView.removeView(it)
                }
            }
            start()
        }
    }

    fun animWithAlpha(rootView: ViewGroup, xOffset: Float, resultList: List<ImageView>, alphaEndOffset: Float) {
        val viewStartXList = mutableListOf<Float>()
        val viewStartYList = mutableListOf<Float>()
        resultList.forEach {
            viewStartXList.add(it.x)
            viewStartYList.add(it.y)
            rootView.addView(it)
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            addUpdateListener {
                val fraction = it.animatedValue as Float
                resultList.forEachIndexed { index, view ->
                    val currentX = viewStartXList[index] + (targetX - viewStartXList[index]) * fraction - viewWidth / 2 + xOffset
                    val currentY = viewStartYList[index] + (targetY - viewStartYList[index]) * fraction - viewHeight / 2
                    view.x = currentX
                    view.y = currentY
                    // Fade out once the view is close enough to the target
                    if (abs(targetX - currentX) < alphaEndOffset && abs(targetY - currentY) < alphaEndOffset) {
                        view.alpha = 1 - fraction
                    }
                }
            }
            doOnEnd {
                resultList.forEach {
                    it.alpha = 0f
                    rootView.removeView(it)
                }
            }
            start()
        }
    }

    fun createParticleView(context: Context, count: Int, x: Float, y: Float): List<ImageView> {
        var resultList: MutableList<ImageView> = mutableListOf()
        // Reuse free pooled views first
        viewList.forEach {
            // Taken views get alpha 1, so each free view is claimed at most once. For example,
            // with count 5 and two free views, three new ones are created below.
            if (resultList.size < count) {
                if (it.alpha == 0f) {
                    it.x = x + Random.nextInt(-randomRange, randomRange)
                    it.y = y + Random.nextInt(-randomRange, randomRange)
                    it.alpha = 1f
                    resultList.add(it)
                }
            }
        }
        if (resultList.size < count) {
            val createCount = count - resultList.size
            for (index in 0 until createCount) {
                val view = ImageView(context)
                view.layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)
                view.x = x + Random.nextInt(-randomRange, randomRange)
                view.y = y + Random.nextInt(-randomRange, randomRange)
                view.alpha = 1f
                view.elevation = DimenHelper.sizer.toPx(R.dimen.elevation_high)
                view.setImageResource(R.mipmap.ic_particle)
                // New views join the pool immediately, so they become reusable once their
                // animation ends.
                viewList.add(view)
                resultList.add(view)
            }
        } else if (resultList.size > count) {
            resultList = resultList.dropLast(resultList.size - count).toMutableList()
        }
        return resultList
    }

    fun createSingleParticleView(context: Context, x: Float, y: Float): List<ImageView> {
        val resultList: MutableList<ImageView> = mutableListOf()
        // Falls back to a fresh view when none is free. The contains check below registers only
        // that new view in the pool.
        val view = viewList.find { it.alpha == 0f } ?: ImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)
        view.x = x + Random.nextInt(-randomRange, randomRange)
        view.y = y + Random.nextInt(-randomRange, randomRange)
        view.alpha = 1f
        view.elevation = DimenHelper.sizer.toPx(R.dimen.elevation_high)
        view.setImageResource(R.mipmap.ic_particle)
        if (!viewList.contains(view)) {
            viewList.add(view)
        }
        resultList.add(view)
        return resultList
    }

    /**
     * Clears animations on pooled views and drops the pool, so later create calls build fresh
     * views.
     */
    fun destroy() {
        viewList.forEach {
            it.clearAnimation()
        }
        viewList.clear()
    }
}
