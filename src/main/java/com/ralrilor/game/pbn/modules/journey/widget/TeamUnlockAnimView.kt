/*
 * Plays a full-view unlock animation: a small locked picture with a lock icon grows to the screen
 * centre over a dimming backdrop, the lock shakes and splits open, the unlocked picture fades in
 * behind a rotating light, and everything shrinks back. Public properties hold every animated
 * value. ObjectAnimator writes them by name through their setters, and each setter invalidates so
 * onDraw repaints from the current state. Private show flags, flipped by animator end listeners,
 * decide which drawables onDraw paints. startAnim chains five stage animators and a light rotation
 * in one AnimatorSet and forwards its start, end and cancel events to an UnlockAnimListener.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.RectEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.core.graphics.withSave
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralrilor.game.pbn.R

class TeamUnlockAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Sizes are resolved once from dimension resources in pixels; the Max values are used at the
     * centred stage and the Min values at the small resting position.
     */
    private val picMaxSize = resources.getDimension(R.dimen.dp_128)
    private val picMinSize = resources.getDimension(R.dimen.dp_64)
    private val iconMaxSize = resources.getDimension(R.dimen.dp_48)
    private val iconMinSize = resources.getDimension(R.dimen.dp_24)
    private val lightMaxSize = resources.getDimension(R.dimen.dp_256)
    private val lightMinSize = resources.getDimension(R.dimen.dp_128)
    /**
     * Top-left corner of the resting position, used for the initial rects and again as
     * fifthAnimator's target so the picture returns where it began.
     */
    private val initMarginTop: Float = resources.getDimension(R.dimen.dp_81)
    private val initMarginLeft: Float = resources.getDimension(R.dimen.dp_20)

    var picRect: Rect = Rect(initMarginLeft.toInt(), initMarginTop.toInt(), (initMarginLeft + picMinSize).toInt(), (initMarginTop + picMinSize).toInt())
        @Keep set(value) {
            field = value
            invalidate()
        }
    /**
     * A square of iconMinSize sharing picRect's top-right corner, e.g. a 24dp lock on the corner
     * of the 64dp picture.
     */
    var iconRect: Rect = Rect((picRect.right - iconMinSize).toInt(), picRect.top, picRect.right, (picRect.top + iconMinSize).toInt())
        @Keep set(value) {
            field = value
            invalidate()
        }
    /**
     * Drives bgPaint's alpha rather than its colour; 0 hides the backdrop until firstAnimator
     * raises it.
     */
    var bgAlpha: Int = 0
        @Keep set(value) {
            field = value
            bgPaint.alpha = value
            invalidate()
        }
    /**
     * Applied in opposite directions to the two halves of the opened lock.
     */
    var iconDegrees: Float = 0f
        @Keep set(value) {
            field = value
            invalidate()
        }
    var iconAlpha: Int = 0xFF
        @Keep set(value) {
            field = value
            invalidate()
        }
    var lightDegrees: Float = 0f
        @Keep set(value) {
            field = value
            invalidate()
        }
    /**
     * Starts at lightMaxSize and is only reduced by fifthAnimator, so the light first appears at
     * full size.
     */
    var lightSize: Float = lightMaxSize
        @Keep set(value) {
            field = value
            invalidate()
        }
    var lightAlpha: Int = 0
        @Keep set(value) {
            field = value
            invalidate()
        }
    var unlockedPicAlpha: Int = 0
        @Keep set(value) {
            field = value
            invalidate()
        }


    /**
     * The colour's own alpha is replaced at once by alpha = 0 and later by bgAlpha, so only its
     * black RGB part matters.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#CC000000")
        alpha = 0
    }

    /**
     * Only animator end listeners change these flags, and startAnim does not reset them, so a
     * later run starts from the values the previous run left.
     */
    private var isShowLockedPic = true
    private var isShowUnlockedPic = false
    private var isShowIcon = true
    private var isShowUnlockedIcon = false
    private var isShowLight = false

    /**
     * Screen size is read once and used directly as view coordinates when centring the picture.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    private val screenHeight = ScreenUtils.getScreenHeight()

    private val lockedPicDrawable = ResourceUtils.getDrawable(R.mipmap.ic_journey_team_locked_l)
    private val unlockedPicDrawable = ResourceUtils.getDrawable(R.mipmap.ic_journey_team_unlocked_l)
    private val iconDrawable = ResourceUtils.getDrawable(R.mipmap.ic_journey_team_lock_icon_l)
    private val iconLeftDrawable = ResourceUtils.getDrawable(R.mipmap.ic_journey_team_lock_icon_l_left)
    private val iconRightDrawable = ResourceUtils.getDrawable(R.mipmap.ic_journey_team_lock_icon_l_right)
    private val lightDrawable = ResourceUtils.getDrawable(R.mipmap.icon_coin_bg)

    /**
     * Holds the most recent set so cancelAnim can reach it; each startAnim replaces it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * render background
     */
    private fun drawBackground(canvas: Canvas) {
        // Covers the whole view; with bgPaint alpha at 0 nothing shows.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
    }

    /**
     * render icons
     */
    private fun drawIcon(canvas: Canvas) {
        if (!isShowIcon) {
            return
        }
        //render unlocked icon
        if (isShowUnlockedIcon) {
            //left half icon
            canvas.withSave {
                // The pivot is the bottom centre of iconRect, so each half swings around the
                // lock's base.
                translate(((iconRect.left + iconRect.right) / 2).toFloat(), iconRect.bottom.toFloat())
                rotate(-iconDegrees)
                // Each half is drawn at iconMaxSize above the pivot, whatever iconRect's size; the
                // halves only appear after the shake, when the icon is already at max size.
                iconLeftDrawable.setBounds(-(iconMaxSize / 2).toInt(), -iconMaxSize.toInt(), (iconMaxSize / 2f).toInt(), 0)
                iconLeftDrawable.alpha = iconAlpha
                iconLeftDrawable.draw(this)
            }
            //right half icon
            canvas.withSave {
                translate(((iconRect.left + iconRect.right) / 2).toFloat(), iconRect.bottom.toFloat())
                rotate(iconDegrees)
                iconRightDrawable.setBounds(-(iconMaxSize / 2).toInt(), -iconMaxSize.toInt(), (iconMaxSize / 2f).toInt(), 0)
                iconRightDrawable.alpha = iconAlpha
                iconRightDrawable.draw(this)
            }
            //render locked icon
        } else {
            // The whole lock follows iconRect directly, so it scales and shakes with the animated
            // rect.
            iconDrawable.bounds = iconRect
            iconDrawable.draw(canvas)
        }
    }

    /**
     * render light
     */
    private fun drawLight(canvas: Canvas) {
        if (!isShowLight) {
            return
        }
        canvas.withSave {
            // The light is centred on the picture and drawn before it in onDraw, so it shows as a
            // halo behind it.
            translate(((picRect.left + picRect.right) / 2).toFloat(), ((picRect.top + picRect.bottom) / 2).toFloat())
            rotate(lightDegrees)
            // A square of side lightSize around the origin, e.g. 256dp spans -128dp to +128dp on
            // both axes.
            lightDrawable.setBounds(-(lightSize / 2).toInt(), -(lightSize / 2).toInt(), (lightSize / 2f).toInt(), (lightSize / 2f).toInt())
            lightDrawable.alpha = lightAlpha
            lightDrawable.draw(this)
        }
    }

    /**
     * render picture
     */
    private fun drawPic(canvas: Canvas) {
        // Both pictures can be drawn in one frame: during fourthAnimator the unlocked one fades in
        // over the locked one until that animator ends.
        if (isShowLockedPic) {
            lockedPicDrawable.bounds = picRect
            lockedPicDrawable.draw(canvas)
        }
        if (isShowUnlockedPic) {
            unlockedPicDrawable.bounds = picRect
            unlockedPicDrawable.alpha = unlockedPicAlpha
            unlockedPicDrawable.draw(canvas)
        }
    }

    /**
     * background disappears, picture shrinks
     */
    private fun fifthAnimator(): ObjectAnimator {
        // Equal to picRect's initial value, so the picture shrinks back to the resting corner.
        val finalPicRect = Rect(initMarginLeft.toInt(), initMarginTop.toInt(), (initMarginLeft + picMinSize).toInt(), (initMarginTop + picMinSize).toInt())
        // Each holder gives only an end value, so the start values are read from the current
        // properties when this stage starts.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                //picture shrink evaluator
                PropertyValuesHolder.ofObject("picRect", RectEvaluator(), finalPicRect),
                //background disappears
                PropertyValuesHolder.ofInt("bgAlpha", 0),
                //light disappears
                PropertyValuesHolder.ofInt("lightAlpha", 0),
                //light reduces
                PropertyValuesHolder.ofFloat("lightSize", lightMinSize)
        )
        animator.duration = 500
        // The delay lets the light keep spinning. With fourthAnimator ending 2500ms into the run,
        // this stage runs from 4000ms to 4500ms and ends together with the rotation.
        animator.startDelay = 1500
        return animator
    }

    /**
     * background appears, picture enlarges, icon enlarges
     */
    private fun firstAnimator(): ObjectAnimator {
        // A picMaxSize square centred on screen, e.g. left = (screenWidth - picMaxSize) / 2.
        val finalPicRect = Rect(((screenWidth - picMaxSize) / 2f).toInt(), ((screenHeight - picMaxSize) / 2f).toInt(), ((screenWidth + picMaxSize) / 2f).toInt(), ((screenHeight + picMaxSize) / 2f).toInt())
        // A 48dp icon sharing the centred picture's top-right corner.
        val finalIconRect = Rect((finalPicRect.right - iconMaxSize).toInt(), finalPicRect.top, finalPicRect.right, (finalPicRect.top + iconMaxSize).toInt())
        val animator = ObjectAnimator.ofPropertyValuesHolder(this,
                //background shows
                PropertyValuesHolder.ofInt("bgAlpha", (255 * 0.8).toInt()),
                //picture enlarge evaluator
                PropertyValuesHolder.ofObject("picRect", RectEvaluator(), finalPicRect),
                //icon enlarge evaluator
                PropertyValuesHolder.ofObject("iconRect", RectEvaluator(), finalIconRect)
        )
        animator.duration = 500
        return animator
    }

    /**
     * unlocked picture and light fade in, picture pulses up to 1.1 times and back
     */
    private fun fourthAnimator(): Animator {
        // The same centred rect firstAnimator ends on, used as the first and last keyframe so the
        // pulse returns to it.
        val curPicRect = Rect(((screenWidth - picMaxSize) / 2f).toInt(), ((screenHeight - picMaxSize) / 2f).toInt(), ((screenWidth + picMaxSize) / 2f).toInt(), ((screenHeight + picMaxSize) / 2f).toInt())
        // 1.1 times picMaxSize around the same centre; 128dp becomes about 140.8dp, roughly 6.4dp
        // extra on each side before pixel truncation.
        val intermediatePicRect = Rect(((screenWidth - picMaxSize * 1.1) / 2f).toInt(), ((screenHeight - picMaxSize * 1.1) / 2f).toInt(), ((screenWidth + picMaxSize * 1.1) / 2f).toInt(), ((screenHeight + picMaxSize * 1.1) / 2f).toInt())
        val animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                //unlocked picture alpha
                PropertyValuesHolder.ofKeyframe(
                        "unlockedPicAlpha",
                        Keyframe.ofInt(0f, 0),
                        Keyframe.ofInt(0.6f, 255),
                        Keyframe.ofInt(1f, 255)
                ),
                //picture pulse evaluator
                PropertyValuesHolder.ofKeyframe(
                        "picRect",
                        Keyframe.ofObject(0f, curPicRect),
                        Keyframe.ofObject(0.6f, intermediatePicRect),
                        Keyframe.ofObject(1f, curPicRect)
                ).apply { setEvaluator(RectEvaluator()) },
                //light alpha
                PropertyValuesHolder.ofKeyframe(
                        "lightAlpha",
                        Keyframe.ofInt(0f, 0),
                        Keyframe.ofInt(0.2f, 255),
                        Keyframe.ofInt(1f, 255)
                )
        )
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Once the unlocked picture is fully opaque, the locked one is no longer drawn.
                isShowLockedPic = false
                invalidate()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        return animator
    }

    /**
     * lock shakes, then switches to the split unlocked icon
     */
    private fun secondAnimator(): ObjectAnimator {
        // Growth per side for a swell to 1.5 times the icon, e.g. (72dp - 48dp) / 2 = 12dp.
        val designLen = (iconMaxSize * 1.5 - iconMaxSize) / 2f
        // The icon at the top-right corner of the centred picture, where firstAnimator leaves it.
        val curIconRect = Rect(((screenWidth + picMaxSize) / 2f - iconMaxSize).toInt(), ((screenHeight - picMaxSize) / 2f).toInt(), ((screenWidth + picMaxSize) / 2f).toInt(), ((screenHeight - picMaxSize) / 2 + iconMaxSize).toInt())
        val shakeIconRect = Rect((curIconRect.left - designLen).toInt(), (curIconRect.top - designLen).toInt(), (curIconRect.right + designLen).toInt(), (curIconRect.bottom + designLen).toInt())
        // Swells at fractions 0.25 and 0.75 and returns in between, giving two pulses in 500ms.
        val animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofKeyframe("iconRect",
                        Keyframe.ofObject(0f, curIconRect),
                        Keyframe.ofObject(0.25f, shakeIconRect),
                        Keyframe.ofObject(0.5f, curIconRect),
                        Keyframe.ofObject(0.75f, shakeIconRect),
                        Keyframe.ofObject(1f, curIconRect)
                ).apply {
                    setEvaluator(RectEvaluator())
                }

        )
        animator.duration = 500
        // Starts 500ms after firstAnimator ends, so it runs from 1000ms to 1500ms.
        animator.startDelay = 500

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // From here drawIcon paints the two rotating halves instead of the whole lock.
                isShowUnlockedIcon = true
                invalidate()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })

        return animator
    }

    /**
     * lock left half and right half rotate and fade out, then show unlocked picture and light
     */
    private fun thirdAnimator(): ObjectAnimator {
        // Each half turns 45 degrees outward while both fade to transparent.
        val animator = ObjectAnimator.ofPropertyValuesHolder(this,
                //lock alpha
                PropertyValuesHolder.ofInt("iconAlpha", 0),
                //lock two half rotate degree
                PropertyValuesHolder.ofFloat("iconDegrees", 45f)
        )
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The light and the unlocked picture are enabled while lightAlpha and
                // unlockedPicAlpha are still 0, so they only become visible as fourthAnimator
                // raises them.
                isShowLight = true
                isShowUnlockedPic = true
                isShowIcon = false
                invalidate()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }


        })
        return animator
    }

    /**
     * light rotation
     */
    private fun lightRotateAnimator(): ObjectAnimator {
        // A single end value, so the rotation starts from the current lightDegrees, which is 0 on
        // a first run.
        val animator = ObjectAnimator.ofFloat(this, "lightDegrees", 225f)
        animator.duration = 2500
        return animator
    }

    override fun onDraw(canvas: Canvas) {
        // Call order sets the stacking: backdrop, then light, then pictures, with the icon on top.
        drawBackground(canvas)
        drawLight(canvas)
        drawPic(canvas)
        drawIcon(canvas)
    }

    fun cancelAnim() {
        // Does nothing before the first startAnim. A cancelled Animator reports onAnimationCancel
        // and then onAnimationEnd, so the listener receives onCancel followed by onEnd.
        animatorSet?.cancel()
    }

    fun startAnim(animatorListener: UnlockAnimListener?) {
        // Fresh animators are built on every call, so their rects reflect the current screen size.
        val set = AnimatorSet()
        val firstAnimator = firstAnimator()
        val secondAnimator = secondAnimator()
        val thirdAnimator = thirdAnimator()
        val fourthAnimator = fourthAnimator()
        val fifthAnimator = fifthAnimator()
        val lightRotateAnimator = lightRotateAnimator()

        // The resulting timeline: first from 0 to 500ms, second from 1000 to 1500ms after its
        // delay, third from 1500 to 2000ms, fourth from 2000ms, and fifth from 4000 to 4500ms.
        set.play(firstAnimator).before(secondAnimator)
        set.play(secondAnimator).before(thirdAnimator)
        set.play(thirdAnimator).before(fourthAnimator)
        // The rotation starts with fourthAnimator but lasts 2500ms, so it runs on through
        // fifthAnimator's delay.
        set.play(fourthAnimator).with(lightRotateAnimator)
        set.play(fourthAnimator).before(fifthAnimator)

        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                animatorListener?.onEnd()
            }

            override fun onAnimationCancel(animator: Animator) {
                animatorListener?.onCancel()
            }

            override fun onAnimationStart(animator: Animator) {
                animatorListener?.onStart()
            }

        })

        animatorSet = set
        set.start()
    }

    /**
     * Callbacks for the whole sequence; each one is invoked from the matching AnimatorSet event,
     * and a null listener is skipped.
     */
    interface UnlockAnimListener {
        fun onStart()
        fun onEnd()
        fun onCancel()
    }
}
