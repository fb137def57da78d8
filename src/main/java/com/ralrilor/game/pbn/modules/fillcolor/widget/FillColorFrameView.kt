/*
 * Stacks a live coloring preview, a video gift view and the finished picture (binding.ivColored)
 * in one ConstraintLayout and dresses them in one of five Mode looks: full-screen on black, an
 * outlined square, a framed picture with right and bottom shadows, or a clamped print hung on
 * lines. Construction computes transY and then lays out every child in code as a portrait frame
 * box. setMode restyles and resizes that box for the chosen Mode and squareness, and
 * setColoredView widens it to the bitmap's aspect. The mode and isSquare that setMode stores also
 * steer getFillColorParams, setColoredView and the panel animations, so setMode has to run before
 * them. Share-picture mode and the panel animations shift all picture layers together by transY.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DimenHelper
import app.core.GlideUtils
import com.blankj.utilcode.util.ScreenUtils
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FillColorFrameViewBinding
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView

class FillColorFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Pixel sizes are read once from dimension resources. getDimension returns pixels as a float,
     * and toInt drops the fraction.
     */
    private val dp1 = resources.getDimension(R.dimen.dp_1).toInt()
    private val dp2 = resources.getDimension(R.dimen.dp_2).toInt()
    private val dp4 = resources.getDimension(R.dimen.dp_4).toInt()
    private val dp6 = resources.getDimension(R.dimen.dp_6).toInt()
    private val dp12 = resources.getDimension(R.dimen.dp_12).toInt()
    private val dp24 = resources.getDimension(R.dimen.dp_24).toInt()
    private val dp29 = resources.getDimension(R.dimen.dp_29).toInt()
    private val dp30 = resources.getDimension(R.dimen.dp_30).toInt()
    private val dp32 = resources.getDimension(R.dimen.dp_32).toInt()
    private val dp36 = resources.getDimension(R.dimen.dp_36).toInt()
    private val dp38 = resources.getDimension(R.dimen.dp_38).toInt()
    private val dp71 = resources.getDimension(R.dimen.dp_71).toInt()
    /**
     * Vertical slide distance in pixels, shared by the panel animations, the share-picture offset,
     * getFillColorParams and the line margins. The dp_63 start value is replaced in init before
     * any use. The lines take their margin from it only once, in initFrameMode3Params, so a later
     * assignment changes only the translations and getFillColorParams.
     */
    var transY = resources.getDimension(R.dimen.dp_63).toInt()
    private var isSquare = false
    private var isSharePic = false
    /**
     * The two-argument inflate with this as parent puts the layout's children straight into this
     * ConstraintLayout. That is why the code constrains them to PARENT_ID and can removeView them.
     * It is declared before init because Kotlin runs property initializers and init blocks in
     * source order, and initView reads binding.
     */
    private val binding = FillColorFrameViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays Mode.ONE until setMode runs. With isSquare false, this makes getFillColorParams report
     * top 0 and keeps the panel animations from moving anything.
     */
    private var mode = Mode.ONE

    init {
        // transY is the top slack left when a block of frameModeNormalHeight is centred in ScreenUtils.getScreenHeight()
        // and then raised by 15% of ScreenUtils.getScreenHeight(). For example, with ScreenUtils.getScreenHeight() = 2000 and height 1200: (1000
        // - 600) - 2000 * 0.15 = 100. isSquare is still false here, so the normal branch is the
        // one taken, and setMode does not recompute this value.
        transY = if (isSquare)
            ((ScreenUtils.getScreenHeight() / 2 - frameModeSquareSize / 2).toFloat() - ScreenUtils.getScreenHeight() * frameModeSquareTopPercent).toInt()
        else
            ((ScreenUtils.getScreenHeight() / 2 - frameModeNormalHeight / 2).toFloat() - ScreenUtils.getScreenHeight() * frameModeNormalTopPercent).toInt()
        // Clamp for when the box is taller than the space. For example, with screen height 1000
        // and height 1200, (500 - 600) - 150 = -250 becomes 0, so nothing is shifted upward.
        transY = if (transY < 0) {
            0
        } else
            transY
        // initView has to follow the transY computation because initFrameMode3Params builds the
        // line margins from transY.
        initView()
    }

    /**
     * Width and height 0, with all four edges tied to the parent, mean match constraints, so the
     * background fills the whole view.
     */
    private fun initBackgroundParams() {
        val inLp = binding.background.layoutParams as LayoutParams
        inLp.width = 0
        inLp.height = 0
        inLp.topToTop = LayoutParams.PARENT_ID
        inLp.startToStart = LayoutParams.PARENT_ID
        inLp.endToEnd = LayoutParams.PARENT_ID
        inLp.bottomToBottom = LayoutParams.PARENT_ID
        binding.background.layoutParams = inLp
    }

    /**
     * The outer outline is the inner square plus one stroke on each side, for example 279 dp + 2 ×
     * 8 dp = 295 dp. It is centred horizontally with its top on binding.glTop, and the inner
     * square keeps the bare size.
     */
    private fun initSquareContainerParams() {
        val outSideLp = binding.cvSquareOutside.layoutParams as LayoutParams
        val width = oneModeSquareSize + 2 * oneModeSquareStroke
        outSideLp.width = width
        outSideLp.height = width
        outSideLp.startToStart = LayoutParams.PARENT_ID
        outSideLp.topToTop = R.id.gl_top
        outSideLp.endToEnd = LayoutParams.PARENT_ID
        binding.cvSquareOutside.layoutParams = outSideLp
        val insideLp = binding.cvSquareInside.layoutParams
        insideLp.width = oneModeSquareSize
        insideLp.height = oneModeSquareSize
        binding.cvSquareInside.layoutParams = insideLp
    }

    /**
     * Default portrait box for the fill and video layers: frameModeSquareSize wide by
     * frameModeNormalHeight high. Both hang from binding.glTop and are centred horizontally, so
     * they overlay exactly.
     */
    private fun initColorContainerParams() {
        val colorLp = binding.flFillcolorContainer.layoutParams as LayoutParams
        colorLp.width = frameModeSquareSize
        colorLp.height = frameModeNormalHeight
        colorLp.startToStart = LayoutParams.PARENT_ID
        colorLp.topToTop = R.id.gl_top
        colorLp.endToEnd = LayoutParams.PARENT_ID
        binding.flFillcolorContainer.layoutParams = colorLp
        val videoGifLp = binding.flVideogifContainer.layoutParams as LayoutParams
        videoGifLp.width = frameModeSquareSize
        videoGifLp.height = frameModeNormalHeight
        videoGifLp.startToStart = LayoutParams.PARENT_ID
        videoGifLp.topToTop = R.id.gl_top
        videoGifLp.endToEnd = LayoutParams.PARENT_ID
        binding.flVideogifContainer.layoutParams = videoGifLp
    }

    /**
     * A horizontal guideline at 15% of this view's height, the same share as
     * frameModeNormalTopPercent. setOneMode, setThreeMode and setFrameSize move it for square
     * pictures, and getFillColorParams reads its percentage back.
     */
    private fun initTopGuidelineParams() {
        val guideLp = binding.glTop.layoutParams as LayoutParams
        guideLp.width = LayoutParams.WRAP_CONTENT
        guideLp.height = LayoutParams.WRAP_CONTENT
        guideLp.orientation = LayoutParams.HORIZONTAL
        guideLp.guidePercent = 0.15f
        binding.glTop.layoutParams = guideLp
    }

    /**
     * binding.ivColored takes the same box as the two containers, so the finished picture covers
     * the live preview pixel for pixel.
     */
    private fun initColoredParams() {
        val coloredLp = binding.ivColored.layoutParams as LayoutParams
        coloredLp.width = frameModeSquareSize
        coloredLp.height = frameModeNormalHeight
        coloredLp.startToStart = LayoutParams.PARENT_ID
        coloredLp.topToTop = R.id.gl_top
        coloredLp.endToEnd = LayoutParams.PARENT_ID
        binding.ivColored.layoutParams = coloredLp
    }

    /**
     * The frame is dp24 wider and dp12 taller than the picture. Horizontal centring puts 12 of the
     * extra width on each side. Only its top is pinned to the guideline, so the extra height lies
     * below the picture.
     */
    private fun initFrameParams() {
        val frameLp = binding.frame.layoutParams as LayoutParams
        frameLp.width = frameModeSquareSize + dp24
        frameLp.height = frameModeNormalHeight + dp12
        frameLp.startToStart = LayoutParams.PARENT_ID
        frameLp.topToTop = R.id.gl_top
        frameLp.endToEnd = LayoutParams.PARENT_ID
        binding.frame.layoutParams = frameLp
    }

    /**
     * The right shadow fills the space from the picture's end edge to the parent's, at the
     * picture's height. The bottom shadow spans from the picture's start edge to the parent's end,
     * and from the picture's bottom downward with a dp71 negative bottom margin. Both anchor to
     * binding.ivColored, so they follow the width changes made by setColoredView.
     */
    private fun initShadowParams() {
        val horShadowLp = binding.ivRightShadow.layoutParams as LayoutParams
        horShadowLp.width = 0
        horShadowLp.height = 0
        horShadowLp.startToEnd = R.id.iv_colored
        horShadowLp.topToTop = R.id.iv_colored
        horShadowLp.endToEnd = LayoutParams.PARENT_ID
        horShadowLp.bottomToBottom = R.id.iv_colored
        binding.ivRightShadow.layoutParams = horShadowLp
        val bottomLp = binding.ivBottomShadow.layoutParams as LayoutParams
        bottomLp.width = 0
        bottomLp.height = 0
        bottomLp.startToStart = R.id.iv_colored
        bottomLp.topToBottom = R.id.iv_colored
        bottomLp.endToEnd = LayoutParams.PARENT_ID
        bottomLp.bottomToBottom = LayoutParams.PARENT_ID
        bottomLp.setMargins(0, 0, 0, -dp71)
        binding.ivBottomShadow.layoutParams = bottomLp
    }

    /**
     * Mode-three decorations. The centre shadow is pinned only at the picture's top-start corner
     * with zero margins, so its extra size lies entirely to the right and below: two dp32 across
     * and three dp32 down, for example 260 + 64 = 324 dp by 400 + 96 = 496 dp.
     */
    private fun initFrameMode3Params() {
        val centreShadowLp = binding.ivCenterShadow.layoutParams as LayoutParams
        val startPx = dp32 * 2 + frameModeSquareSize
        val topPx = dp32 * 3 + frameModeNormalHeight
        centreShadowLp.width = startPx
        centreShadowLp.height = topPx
        centreShadowLp.startToStart = R.id.iv_colored
        centreShadowLp.topToTop = R.id.iv_colored
        centreShadowLp.setMargins(0, 0, 0, 0)
        binding.ivCenterShadow.layoutParams = centreShadowLp
        val fgShadowLp = binding.ivForegroundShadow.layoutParams as LayoutParams
        fgShadowLp.width = frameModeSquareSize
        fgShadowLp.height = frameModeNormalHeight
        fgShadowLp.startToStart = R.id.iv_colored
        fgShadowLp.topToTop = R.id.iv_colored
        fgShadowLp.endToEnd = R.id.iv_colored
        fgShadowLp.bottomToBottom = R.id.iv_colored
        binding.ivForegroundShadow.layoutParams = fgShadowLp
        // Each clamp is 38 by 29 dp and sits above the foreground shadow's top edge, dp30 in from
        // its left or right side. Its negative bottom margin lets it reach dp6 down over that
        // edge.
        val leftClampLp = binding.ivLeftClamp.layoutParams as LayoutParams
        leftClampLp.width = dp38
        leftClampLp.height = dp29
        leftClampLp.startToStart = R.id.iv_foreground_shadow
        leftClampLp.bottomToTop = R.id.iv_foreground_shadow
        leftClampLp.setMargins(dp30, 0, 0, -dp6)
        binding.ivLeftClamp.layoutParams = leftClampLp
        val rightClampLp = binding.ivRightClamp.layoutParams as LayoutParams
        rightClampLp.width = dp38
        rightClampLp.height = dp29
        rightClampLp.endToEnd = R.id.iv_foreground_shadow
        rightClampLp.bottomToTop = R.id.iv_foreground_shadow
        rightClampLp.setMargins(0, 0, dp30, -dp6)
        binding.ivRightClamp.layoutParams = rightClampLp
        // Each line is dp2 wide, centred on its clamp and stretched from the parent's top to the
        // clamp's top, overlapping the clamp by dp4. The -transY top margin equals the distance
        // that translationY moves these views down in share mode and when the panel is dismissed.
        val leftLineLp = binding.leftLine.layoutParams as LayoutParams
        leftLineLp.width = dp2
        leftLineLp.height = 0
        leftLineLp.startToStart = R.id.iv_left_clamp
        leftLineLp.endToEnd = R.id.iv_left_clamp
        leftLineLp.bottomToTop = R.id.iv_left_clamp
        leftLineLp.topToTop = LayoutParams.PARENT_ID
        leftLineLp.setMargins(0, -transY, 0, -dp4)
        binding.leftLine.layoutParams = leftLineLp
        val rightLineLp = binding.rightLine.layoutParams as LayoutParams
        rightLineLp.width = dp2
        rightLineLp.height = 0
        rightLineLp.startToStart = R.id.iv_right_clamp
        rightLineLp.endToEnd = R.id.iv_right_clamp
        rightLineLp.bottomToTop = R.id.iv_right_clamp
        rightLineLp.topToTop = LayoutParams.PARENT_ID
        rightLineLp.setMargins(0, -transY, 0, -dp4)
        binding.rightLine.layoutParams = rightLineLp
    }

    /**
     * Sets the portrait-frame geometry for every child. setMode later overrides sizes, the
     * guideline and visibility for each mode, and setColoredView changes the widths.
     */
    private fun initView() {
        initBackgroundParams()
        initTopGuidelineParams()
        initColorContainerParams()
        initColoredParams()
        initFrameParams()
        initShadowParams()
        // square mode
        initSquareContainerParams()
        // frame mode3 view
        initFrameMode3Params()
    }

    /**
     * The preview fills its container, so the padding from setFillColorPadding insets it by the
     * same amount as the finished picture.
     */
    fun addFillColorView(colorPreView: FillColorPreView) {
        binding.flFillcolorContainer.addView(colorPreView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The gift video fills binding.flVideogifContainer, which shares the picture's box and
     * padding, so the video lines up with the picture.
     */
    fun addVideoGiftView(videoGiftView: VideoGiftView) {
        binding.flVideogifContainer.addView(videoGiftView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }


    /**
     * This returns [top, usable width, usable height] of binding.ivColored in pixels. Width and height are
     * 0 until binding.ivColored has been laid out.
     */
    fun getFillColorParams(hasPadding: Boolean, hasTransY: Boolean): IntArray {
        // In non-square Mode ONE the picture is stretched over the whole view, so its top is 0. In
        // every other case the top is the guideline percentage times this view's current height,
        // for example 0.24 × 2000 = 480. The percentage comes from the layout params, so this view
        // must already have been measured for the result to mean anything.
        val guideTop =
            if (!isSquare && mode == Mode.ONE) {
                0
            } else {
                val layoutParams = binding.glTop.layoutParams as LayoutParams
                (layoutParams.guidePercent * height).toInt()
            }
        // When hasPadding is true, the full size is returned. Otherwise padding is subtracted.
        // binding.ivColored padding is equal on all sides, so paddingLeft stands for the right inset as
        // well. For example, 800 - (0 + 36) = 764.
        val right = if (hasPadding) 0 else paddingRight + binding.ivColored.paddingLeft
        val bottom = if (hasPadding) 0 else paddingBottom + binding.ivColored.paddingTop
        // Mode ONE never slides, so transY is never added there. In the other modes, hasTransY
        // adds the dismissed-panel offset, for example 480 + 100 = 580.
        val top = if (mode == Mode.ONE) {
            guideTop
        } else {
            guideTop + if (hasTransY) {
                transY
            } else {
                0
            }
        }
        // Width and height come from the last layout pass, so a call made right after setMode or
        // setColoredView, before the next layout, still sees the old sizes.
        return intArrayOf(top, binding.ivColored.width - right, binding.ivColored.height - bottom)
    }

    /**
     * The same padding on e, f and k keeps the three layers aligned. getFillColorParams reads it
     * back from binding.ivColored.
     */
    private fun setFillColorPadding(padding: Int) {
        binding.flFillcolorContainer.setPadding(padding, padding, padding, padding)
        binding.flVideogifContainer.setPadding(padding, padding, padding, padding)
        binding.ivColored.setPadding(padding, padding, padding, padding)
    }

    /**
     * Moves every picture layer and its decorations by the same amount so they stay stacked.
     * binding.background, binding.glTop and the square outline binding.cvSquareOutside are not
     * moved. The translation is absolute, not a delta, so repeated calls do not add up.
     */
    private fun translationY(value: Float) {
        binding.frame.translationY = value
        binding.flVideogifContainer.translationY = value
        binding.flFillcolorContainer.translationY = value
        binding.ivColored.translationY = value
        binding.ivRightShadow.translationY = value
        binding.ivBottomShadow.translationY = value
        binding.leftLine.translationY = value
        binding.rightLine.translationY = value
        binding.ivRightClamp.translationY = value
        binding.ivLeftClamp.translationY = value
        binding.ivForegroundShadow.translationY = value
        binding.ivCenterShadow.translationY = value
    }

    /**
     * The flags are stored first because the mode helpers, setColoredView, getFillColorParams and
     * the animations read them. Then one mode's styling is applied, each mode hiding other
     * decorations through hideFrameView or hideFrameMode3View.
     */
    fun setMode(mode: Mode, isSquare: Boolean, isSharePic: Boolean = false) {
        this.mode = mode
        this.isSquare = isSquare
        this.isSharePic = isSharePic
        when (mode) {
            Mode.ONE -> setOneMode(isSquare)
            Mode.TWO -> setTwoMode(isSquare)
            Mode.THREE -> setThreeMode(isSquare)
            Mode.FOUR -> setFourMode(isSquare)
            Mode.FIVE -> setFiveMode(isSquare)
        }
        // For a share picture that is not square, the layers are placed at once, without
        // animation, at the offset the dismissed panel leaves them. Unlike the panel animations,
        // this is not limited to modes other than ONE.
        if (isSharePic && !isSquare) {
            translationY(transY.toFloat())
        }
    }

    /**
     * GONE takes the container out of layout. The shadows, clamps and lines anchor to
     * binding.ivColored or binding.ivForegroundShadow, not to these containers, so hiding a
     * container leaves them in place.
     */
    fun showVideoGifView(isShow: Boolean) {
        binding.flVideogifContainer.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Same GONE handling as showVideoGifView; the finished picture underneath keeps its place and
     * size.
     */
    fun showFillColorView(isShow: Boolean) {
        binding.flFillcolorContainer.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showColored(isShow: Boolean) {
        // INVISIBLE keeps binding.ivColored measured, so getFillColorParams still reads its real width and
        // height.
        binding.ivColored.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Mode one shows no frame. A square picture moves the three picture layers into the outlined
     * square below a guideline at 22%. Otherwise the layers are stretched over the whole view on
     * black.
     */
    private fun setOneMode(isSquare: Boolean) {
        hideFrameView()
        if (isSquare) {
            // A View can have only one parent, so these three are detached from this layout before
            // being added to binding.cvSquareInside. Adding a view that still has a parent throws
            // IllegalStateException.
            removeView(binding.ivColored)
            removeView(binding.flFillcolorContainer)
            removeView(binding.flVideogifContainer)
            val guideLp = binding.glTop.layoutParams as LayoutParams
            guideLp.guidePercent = oneModeSquareTopPercent
            binding.glTop.layoutParams = guideLp
            binding.cvSquareOutside.visibility = View.VISIBLE
            // Added in this order, so the video layer draws on top, the finished picture in the
            // middle and the live preview underneath. addView with a width and height builds fresh
            // default layout params from binding.cvSquareInside, dropping the constraints these
            // views had.
            binding.cvSquareInside.addView(binding.flFillcolorContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.cvSquareInside.addView(binding.ivColored, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.cvSquareInside.addView(binding.flVideogifContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.background.background = DrawableCreator.Builder().setGradientAngle(270)
                .setGradientColor(resources.getColor(R.color.color_F9F6FD), resources.getColor(R.color.color_B3B6D5))
                .build()

        } else {
            // The full-view stretch with cleared margins is why getFillColorParams reports top 0
            // in this case.
            binding.background.setBackgroundColor(resources.getColor(R.color.black))
            val colorLp = binding.flFillcolorContainer.layoutParams as LayoutParams
            colorLp.width = LayoutParams.MATCH_PARENT
            colorLp.height = LayoutParams.MATCH_PARENT
            colorLp.startToStart = LayoutParams.PARENT_ID
            colorLp.topToTop = LayoutParams.PARENT_ID
            colorLp.endToEnd = LayoutParams.PARENT_ID
            colorLp.bottomToBottom = LayoutParams.PARENT_ID
            colorLp.setMargins(0, 0, 0, 0)
            binding.flFillcolorContainer.layoutParams = colorLp
            val coloredLp = binding.ivColored.layoutParams as LayoutParams
            coloredLp.width = LayoutParams.MATCH_PARENT
            coloredLp.height = LayoutParams.MATCH_PARENT
            coloredLp.startToStart = LayoutParams.PARENT_ID
            coloredLp.topToTop = LayoutParams.PARENT_ID
            coloredLp.endToEnd = LayoutParams.PARENT_ID
            coloredLp.bottomToBottom = LayoutParams.PARENT_ID
            coloredLp.setMargins(0, 0, 0, 0)
            binding.ivColored.layoutParams = coloredLp
            val videoGifLp = binding.flVideogifContainer.layoutParams as LayoutParams
            videoGifLp.width = LayoutParams.MATCH_PARENT
            videoGifLp.height = LayoutParams.MATCH_PARENT
            videoGifLp.startToStart = LayoutParams.PARENT_ID
            videoGifLp.topToTop = LayoutParams.PARENT_ID
            videoGifLp.endToEnd = LayoutParams.PARENT_ID
            videoGifLp.bottomToBottom = LayoutParams.PARENT_ID
            videoGifLp.setMargins(0, 0, 0, 0)
            binding.flVideogifContainer.layoutParams = videoGifLp
        }
    }

    /**
     * This hides only the mode-three views. g, o and i are shown by setRightBottomShadow.
     */
    private fun setTwoMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        // Mode two uses a thin dp4 inset inside the black frame, while modes four and five use
        // dp36.
        setFillColorPadding(dp4)
        binding.background.background = DrawableCreator.Builder().setGradientAngle(0).setGradientColor(resources.getColor(R.color.color_CED2D2), resources.getColor(R.color.color_A6ACAC)).build()
        binding.frame.setBackgroundResource(R.drawable.fillcolor_finish_frame_black)
        setRightBottomShadow()
    }

    /**
     * Mode three replaces the frame and outer shadows with clamps, hanging lines and a pair of
     * centre and foreground shadows.
     */
    private fun setThreeMode(isSquare: Boolean) {
        hideFrameView()
        binding.ivCenterShadow.visibility = View.VISIBLE
        binding.ivForegroundShadow.visibility = View.VISIBLE
        binding.ivLeftClamp.visibility = View.VISIBLE
        binding.leftLine.visibility = View.VISIBLE
        binding.ivRightClamp.visibility = View.VISIBLE
        binding.rightLine.visibility = View.VISIBLE
        // A square picture moves the guideline to 24% and makes every layer frameModeSquareSize
        // square. The centre shadow grows by two dp32 each way here, against three dp32 of height
        // in the portrait default. A non-square picture keeps initView's sizes, with widths fitted
        // later by setColoredView.
        if (isSquare) {
            val guideLp = binding.glTop.layoutParams as LayoutParams
            guideLp.guidePercent = frameModeSquareTopPercent
            binding.glTop.layoutParams = guideLp
            val colorLp = binding.flFillcolorContainer.layoutParams as MarginLayoutParams
            val width = frameModeSquareSize
            val height = frameModeSquareSize
            colorLp.width = width
            colorLp.height = height
            binding.flFillcolorContainer.layoutParams = colorLp
            val videoGifLp = binding.flVideogifContainer.layoutParams as MarginLayoutParams
            videoGifLp.width = width
            videoGifLp.height = height
            binding.flVideogifContainer.layoutParams = videoGifLp
            val coloredLp = binding.ivColored.layoutParams as MarginLayoutParams
            coloredLp.width = width
            coloredLp.height = height
            binding.ivColored.layoutParams = coloredLp
            val centreShadowLp = binding.ivCenterShadow.layoutParams as MarginLayoutParams
            centreShadowLp.width = width + 2 * dp32
            centreShadowLp.height = height + 2 * dp32
            binding.ivCenterShadow.layoutParams = centreShadowLp
            val fgShadowLp = binding.ivForegroundShadow.layoutParams as MarginLayoutParams
            fgShadowLp.width = width
            fgShadowLp.height = height
            binding.ivForegroundShadow.layoutParams = fgShadowLp
        }
        binding.background.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_E8CEC4), resources.getColor(R.color.color_BD9B8F)).build()
        binding.rightLine.background = DrawableCreator.Builder().setCornersRadius(dp1.toFloat())
            .setSolidColor(resources.getColor(R.color.color_A26451)).build()
        binding.leftLine.background = DrawableCreator.Builder().setCornersRadius(dp1.toFloat())
            .setSolidColor(resources.getColor(R.color.color_A26451)).build()
        // Glide loads asynchronously, so the shadow and clamp images can appear after this method
        // returns.
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_shadow_mode3_foreground).into(binding.ivForegroundShadow)
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_shadow_mode3).into(binding.ivCenterShadow)
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_clamp).into(binding.ivRightClamp)
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_clamp).into(binding.ivLeftClamp)
    }

    /**
     * Mode four: wide dp36 inset inside a white frame with the shared right and bottom shadows.
     */
    private fun setFourMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        setFillColorPadding(dp36)
        binding.background.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_BEBBB5), resources.getColor(R.color.color_918C84)).build()
        binding.frame.setBackgroundResource(R.drawable.fillcolor_finish_frame_white)
        setRightBottomShadow()
    }

    /**
     * Mode five: same geometry as mode four, with a blue frame and a lighter grey gradient behind
     * it.
     */
    private fun setFiveMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        setFillColorPadding(dp36)
        binding.background.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_DDDDDD), resources.getColor(R.color.color_B9B9B9)).build()
        binding.frame.setBackgroundResource(R.drawable.fillcolor_finish_frame_blue)
        setRightBottomShadow()
    }

    /**
     * Shared by modes two, four and five. It shows the frame and both outer shadows, whose images
     * Glide loads asynchronously.
     */
    private fun setRightBottomShadow() {
        binding.frame.visibility = View.VISIBLE
        binding.ivRightShadow.visibility = View.VISIBLE
        binding.ivBottomShadow.visibility = View.VISIBLE
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_shadow_right).into(binding.ivRightShadow)
        GlideUtils.withContext(context).load(R.mipmap.fillcolor_finish_shadow_bottom).into(binding.ivBottomShadow)
    }

    /**
     * Resizes only square pictures. It moves the guideline to 24%, makes the picture layers
     * frameModeSquareSize square and gives the frame the same dp24 and dp12 extra as
     * initFrameParams. Non-square pictures keep initView's portrait box, whose widths
     * setColoredView adjusts.
     */
    private fun setFrameSize(isSquare: Boolean) {
        if (isSquare) {
            val guideLp = binding.glTop.layoutParams as LayoutParams
            guideLp.guidePercent = frameModeSquareTopPercent
            binding.glTop.layoutParams = guideLp
            val frameLp = binding.frame.layoutParams as MarginLayoutParams
            val width = frameModeSquareSize + dp24
            val height = frameModeSquareSize + dp12
            frameLp.width = width
            frameLp.height = height
            binding.frame.layoutParams = frameLp
            val colorLp = binding.flFillcolorContainer.layoutParams as MarginLayoutParams
            val colorWidth = frameModeSquareSize
            val colorHeight = frameModeSquareSize
            colorLp.width = colorWidth
            colorLp.height = colorHeight
            binding.flFillcolorContainer.layoutParams = colorLp
            val videoGifLp = binding.flVideogifContainer.layoutParams as MarginLayoutParams
            videoGifLp.width = colorWidth
            videoGifLp.height = colorHeight
            binding.flVideogifContainer.layoutParams = videoGifLp
            val coloredLp = binding.ivColored.layoutParams as MarginLayoutParams
            coloredLp.width = colorWidth
            coloredLp.height = colorHeight
            binding.ivColored.layoutParams = coloredLp
        }
    }

    /**
     * Hides every decoration, for modes one and three; setThreeMode then shows its own set again.
     */
    private fun hideFrameView() {
        binding.frame.visibility = View.GONE // 装饰框
        binding.ivRightShadow.visibility = View.GONE // 右阴影
        binding.ivBottomShadow.visibility = View.GONE // 底部阴影

        binding.ivCenterShadow.visibility = View.GONE // 中心阴影
        binding.ivForegroundShadow.visibility = View.GONE // 遮罩 3阴影
        binding.ivLeftClamp.visibility = View.GONE // 左夹子
        binding.leftLine.visibility = View.GONE // 左线
        binding.ivRightClamp.visibility = View.GONE // 右夹子
        binding.rightLine.visibility = View.GONE // 右线
    }

    /**
     * Hides only the mode-three set, leaving the frame and outer shadows for the calling mode to
     * show.
     */
    private fun hideFrameMode3View() {
        binding.ivCenterShadow.visibility = View.GONE // 中心阴影
        binding.ivForegroundShadow.visibility = View.GONE // 遮罩 3阴影
        binding.ivLeftClamp.visibility = View.GONE // 左夹子
        binding.leftLine.visibility = View.GONE // 左线
        binding.ivRightClamp.visibility = View.GONE // 右夹子
        binding.rightLine.visibility = View.GONE // 右线
    }


    /**
     * Sets the finished bitmap. In framed modes with a non-square picture, each layer keeps height
     * frameModeNormalHeight and takes the width that keeps the bitmap's aspect. For example, a 600
     * × 800 bitmap with a 1200 px box height gives 600 × 1200 / 800 = 900 px. Multiplying before
     * dividing keeps integer precision, and because mode and isSquare are read here, setMode must
     * run first.
     */
    fun setColoredView(bitmap: Bitmap) {
        binding.ivColored.setImageBitmap(bitmap)
        if (mode != Mode.ONE && !isSquare) {
            val colorLp = binding.ivColored.layoutParams
            colorLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.ivColored.layoutParams = colorLp
            val fillLp = binding.flFillcolorContainer.layoutParams
            fillLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.flFillcolorContainer.layoutParams = fillLp
            val videoGifLp = binding.flVideogifContainer.layoutParams
            videoGifLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.flVideogifContainer.layoutParams = videoGifLp
            val frameLp = binding.frame.layoutParams
            // The frame keeps its dp24 extra and, below, the centre shadow its two dp32, on top of
            // the fitted width.
            frameLp.width = bitmap.width * frameModeNormalHeight / bitmap.height + dp24
            binding.frame.layoutParams = frameLp
            val shadowBottomLp = binding.ivForegroundShadow.layoutParams
            shadowBottomLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.ivForegroundShadow.layoutParams = shadowBottomLp
            val cellShadowLp = binding.ivCenterShadow.layoutParams
            cellShadowLp.width = bitmap.width * frameModeNormalHeight / bitmap.height + dp32 * 2
            binding.ivCenterShadow.layoutParams = cellShadowLp
        }
    }

    /**
     * Animates a factor from 1 to 0 over 300 ms, sliding the layers from transY below their
     * laid-out place back up to it. Each frame checks mode again and skips the move in Mode.ONE.
     */
    fun showPanelAnim() {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener {
            if (mode != Mode.ONE) {
                translationY(it.animatedValue as Float * transY)
            }
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * The reverse slide: the layers move from their place down by transY, the offset
     * getFillColorParams adds when hasTransY is true.
     */
    fun dismissPanelAnim() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            if (mode != Mode.ONE) {
                translationY(it.animatedValue as Float * transY)
            }
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * Returning false means neither this view nor its children consume any touch. After the
     * unconsumed ACTION_DOWN, the rest of the gesture goes to views behind this one.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * The look chosen through setMode and stored in mode.
     */
    enum class Mode {
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE
    }

    /**
     * Sizes are read through DimenHelper in pixels, once, when the companion object first loads.
     * The percentages are shares of this view's height for binding.glTop, and
     * frameModeNormalTopPercent also sets the lift used for transY.
     */
    companion object {

        const val oneModeSquareTopPercent = 0.22f
        val oneModeSquareSize = DimenHelper.getDimen(R.dimen.dp_279).toInt() // 内部填充大小
        val oneModeSquareStroke = DimenHelper.getDimen(R.dimen.dp_8).toInt()// 外层描边大小

        const val frameModeSquareTopPercent = 0.24f
        val frameModeSquareSize = DimenHelper.getDimen(R.dimen.dp_260).toInt()// 填充框大小

        const val frameModeNormalTopPercent = 0.15f
        val frameModeNormalHeight = DimenHelper.getDimen(R.dimen.dp_400).toInt()// 填充框高

        /** Inner size of the one-mode square, where the picture sits. */
        fun frameSize(): Int = oneModeSquareSize

        /** Offset of the picture below the one-mode square's top: its stroke. */
        fun frameOffset(): Int = oneModeSquareStroke

        /** Height of the square frame box, from the content-top guideline to its bottom. */
        fun squareOffset(): Int = frameModeSquareSize

        /** Height of the normal (portrait) frame box. */
        fun rectOffset(): Int = frameModeNormalHeight
    }
}
