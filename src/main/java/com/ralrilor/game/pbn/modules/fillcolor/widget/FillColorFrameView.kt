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
import com.blankj.utilcode.util.b0
import com.noober.background.drawable.DrawableCreator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.FillColorFrameViewBinding
import com.ralrilor.game.pbn.modules.videogift.VideoGiftView

class FillColorFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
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
     * transY is baked into the line margins in initFrameMode3Params during init, so assigning it
     * later does not move those margins.
     */
    var transY = resources.getDimension(R.dimen.dp_63).toInt()
    private var isSquare = false
    private var isSharePic = false
    /**
     * The binding inflates with this view as parent, so its views become direct ConstraintLayout
     * children. It must be created before init, which reads it.
     */
    private val binding = FillColorFrameViewBinding.inflate(LayoutInflater.from(context), this)
    private var mode = Mode.ONE

    init {
        // transY is the top slack left when a block of frameModeNormalHeight is centred in b0.c()
        // and then raised by 15% of b0.c(). For example, with b0.c() = 2000 and height 1200: (1000
        // - 600) - 2000 * 0.15 = 100. isSquare is still false here, so the normal branch is the
        // one taken, and setMode does not recompute this value.
        transY = if (isSquare)
            ((b0.c() / 2 - frameModeSquareSize / 2).toFloat() - b0.c() * frameModeSquareTopPercent).toInt()
        else
            ((b0.c() / 2 - frameModeNormalHeight / 2).toFloat() - b0.c() * frameModeNormalTopPercent).toInt()
        // This clamps transY so it is never negative. Panel translation and the negative line
        // margins therefore never move anything upward.
        transY = if (transY < 0) {
            0
        } else
            transY
        initView()
    }

    private fun initBackgroundParams() {
        // Zero size with all four parent constraints means the view stretches to fill the parent.
        val inLp = binding.b.layoutParams as LayoutParams
        inLp.width = 0
        inLp.height = 0
        inLp.topToTop = LayoutParams.PARENT_ID
        inLp.startToStart = LayoutParams.PARENT_ID
        inLp.endToEnd = LayoutParams.PARENT_ID
        inLp.bottomToBottom = LayoutParams.PARENT_ID
        binding.b.layoutParams = inLp
    }

    private fun initSquareContainerParams() {
        val outSideLp = binding.d.layoutParams as LayoutParams
        // The outer box is the inner size plus the stroke on both sides, e.g. 279dp + 2 * 8dp =
        // 295dp square.
        val width = oneModeSquareSize + 2 * oneModeSquareStroke
        outSideLp.width = width
        outSideLp.height = width
        outSideLp.startToStart = LayoutParams.PARENT_ID
        outSideLp.topToTop = R.id.gl_top
        outSideLp.endToEnd = LayoutParams.PARENT_ID
        binding.d.layoutParams = outSideLp
        val insideLp = binding.c.layoutParams
        insideLp.width = oneModeSquareSize
        insideLp.height = oneModeSquareSize
        binding.c.layoutParams = insideLp
    }

    private fun initColorContainerParams() {
        val colorLp = binding.e.layoutParams as LayoutParams
        colorLp.width = frameModeSquareSize
        colorLp.height = frameModeNormalHeight
        colorLp.startToStart = LayoutParams.PARENT_ID
        colorLp.topToTop = R.id.gl_top
        colorLp.endToEnd = LayoutParams.PARENT_ID
        binding.e.layoutParams = colorLp
        val videoGifLp = binding.f.layoutParams as LayoutParams
        videoGifLp.width = frameModeSquareSize
        videoGifLp.height = frameModeNormalHeight
        videoGifLp.startToStart = LayoutParams.PARENT_ID
        videoGifLp.topToTop = R.id.gl_top
        videoGifLp.endToEnd = LayoutParams.PARENT_ID
        binding.f.layoutParams = videoGifLp
    }

    private fun initTopGuidelineParams() {
        val guideLp = binding.h.layoutParams as LayoutParams
        guideLp.width = LayoutParams.WRAP_CONTENT
        guideLp.height = LayoutParams.WRAP_CONTENT
        guideLp.orientation = LayoutParams.HORIZONTAL
        guideLp.guidePercent = 0.15f
        binding.h.layoutParams = guideLp
    }

    private fun initColoredParams() {
        val coloredLp = binding.k.layoutParams as LayoutParams
        coloredLp.width = frameModeSquareSize
        coloredLp.height = frameModeNormalHeight
        coloredLp.startToStart = LayoutParams.PARENT_ID
        coloredLp.topToTop = R.id.gl_top
        coloredLp.endToEnd = LayoutParams.PARENT_ID
        binding.k.layoutParams = coloredLp
    }

    private fun initFrameParams() {
        val frameLp = binding.g.layoutParams as LayoutParams
        // The frame is dp24 wider and dp12 taller than the picture area.
        frameLp.width = frameModeSquareSize + dp24
        frameLp.height = frameModeNormalHeight + dp12
        frameLp.startToStart = LayoutParams.PARENT_ID
        frameLp.topToTop = R.id.gl_top
        frameLp.endToEnd = LayoutParams.PARENT_ID
        binding.g.layoutParams = frameLp
    }

    private fun initShadowParams() {
        val horShadowLp = binding.o.layoutParams as LayoutParams
        horShadowLp.width = 0
        horShadowLp.height = 0
        horShadowLp.startToEnd = R.id.iv_colored
        horShadowLp.topToTop = R.id.iv_colored
        horShadowLp.endToEnd = LayoutParams.PARENT_ID
        horShadowLp.bottomToBottom = R.id.iv_colored
        binding.o.layoutParams = horShadowLp
        val bottomLp = binding.i.layoutParams as LayoutParams
        bottomLp.width = 0
        bottomLp.height = 0
        bottomLp.startToStart = R.id.iv_colored
        bottomLp.topToBottom = R.id.iv_colored
        bottomLp.endToEnd = LayoutParams.PARENT_ID
        bottomLp.bottomToBottom = LayoutParams.PARENT_ID
        // The negative bottom margin lets this view run dp71 past the parent's bottom edge.
        bottomLp.setMargins(0, 0, 0, -dp71)
        binding.i.layoutParams = bottomLp
    }

    private fun initFrameMode3Params() {
        val centreShadowLp = binding.j.layoutParams as LayoutParams
        // The width is the picture plus dp32 on each side. The height adds three times dp32.
        val startPx = dp32 * 2 + frameModeSquareSize
        val topPx = dp32 * 3 + frameModeNormalHeight
        centreShadowLp.width = startPx
        centreShadowLp.height = topPx
        centreShadowLp.startToStart = R.id.iv_colored
        centreShadowLp.topToTop = R.id.iv_colored
        centreShadowLp.setMargins(0, 0, 0, 0)
        binding.j.layoutParams = centreShadowLp
        val fgShadowLp = binding.l.layoutParams as LayoutParams
        fgShadowLp.width = frameModeSquareSize
        fgShadowLp.height = frameModeNormalHeight
        fgShadowLp.startToStart = R.id.iv_colored
        fgShadowLp.topToTop = R.id.iv_colored
        fgShadowLp.endToEnd = R.id.iv_colored
        fgShadowLp.bottomToBottom = R.id.iv_colored
        binding.l.layoutParams = fgShadowLp
        val leftClampLp = binding.m.layoutParams as LayoutParams
        leftClampLp.width = dp38
        leftClampLp.height = dp29
        leftClampLp.startToStart = R.id.iv_foreground_shadow
        leftClampLp.bottomToTop = R.id.iv_foreground_shadow
        // Clamps sit dp30 in from each side and overlap the top edge by dp6.
        leftClampLp.setMargins(dp30, 0, 0, -dp6)
        binding.m.layoutParams = leftClampLp
        val rightClampLp = binding.n.layoutParams as LayoutParams
        rightClampLp.width = dp38
        rightClampLp.height = dp29
        rightClampLp.endToEnd = R.id.iv_foreground_shadow
        rightClampLp.bottomToTop = R.id.iv_foreground_shadow
        rightClampLp.setMargins(0, 0, dp30, -dp6)
        binding.n.layoutParams = rightClampLp
        val leftLineLp = binding.p.layoutParams as LayoutParams
        leftLineLp.width = dp2
        leftLineLp.height = 0
        leftLineLp.startToStart = R.id.iv_left_clamp
        leftLineLp.endToEnd = R.id.iv_left_clamp
        leftLineLp.bottomToTop = R.id.iv_left_clamp
        leftLineLp.topToTop = LayoutParams.PARENT_ID
        // The negative top margin starts the line transY above the parent's top. After
        // translationY(transY) moves it down, it still reaches the top edge. The -dp4 bottom
        // margin overlaps the line 4dp into the clamp.
        leftLineLp.setMargins(0, -transY, 0, -dp4)
        binding.p.layoutParams = leftLineLp
        val rightLineLp = binding.q.layoutParams as LayoutParams
        rightLineLp.width = dp2
        rightLineLp.height = 0
        rightLineLp.startToStart = R.id.iv_right_clamp
        rightLineLp.endToEnd = R.id.iv_right_clamp
        rightLineLp.bottomToTop = R.id.iv_right_clamp
        rightLineLp.topToTop = LayoutParams.PARENT_ID
        // This mirrors the left line, with the same transY and dp4 margins so both lines move
        // together.
        rightLineLp.setMargins(0, -transY, 0, -dp4)
        binding.q.layoutParams = rightLineLp
    }

    /**
     * The mode-three params come last because they constrain to views positioned by the earlier
     * calls.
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

    fun addFillColorView(colorPreView: FillColorPreView) {
        binding.e.addView(colorPreView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun addVideoGiftView(videoGiftView: VideoGiftView) {
        binding.f.addView(videoGiftView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }


    /**
     * This returns [top, usable width, usable height] of binding.k in pixels. Width and height are
     * 0 until binding.k has been laid out.
     */
    fun getFillColorParams(hasPadding: Boolean, hasTransY: Boolean): IntArray {
        // In non-square mode ONE, e, k and f fill the parent, so the content starts at 0.
        // Otherwise the top is the guideline position, e.g. 0.24 * 2000 = 480.
        val guideTop =
            if (!isSquare && mode == Mode.ONE) {
                0
            } else {
                val layoutParams = binding.h.layoutParams as LayoutParams
                (layoutParams.guidePercent * height).toInt()
            }
        // When hasPadding is true, the full size is returned. Otherwise padding is subtracted.
        // binding.k padding is equal on all sides, so paddingLeft stands for the right inset as
        // well. For example, 800 - (0 + 36) = 764.
        val right = if (hasPadding) 0 else paddingRight + binding.k.paddingLeft
        val bottom = if (hasPadding) 0 else paddingBottom + binding.k.paddingTop
        val top = if (mode == Mode.ONE) {
            guideTop
        } else {
            // transY is only added when the caller asks for the panel-shifted position, e.g. 480 +
            // 100 = 580.
            guideTop + if (hasTransY) {
                transY
            } else {
                0
            }
        }
        return intArrayOf(top, binding.k.width - right, binding.k.height - bottom)
    }

    /**
     * The same padding on e, f and k keeps the three layers aligned. getFillColorParams reads it
     * back from binding.k.
     */
    private fun setFillColorPadding(padding: Int) {
        binding.e.setPadding(padding, padding, padding, padding)
        binding.f.setPadding(padding, padding, padding, padding)
        binding.k.setPadding(padding, padding, padding, padding)
    }

    private fun translationY(value: Float) {
        binding.g.translationY = value
        binding.f.translationY = value
        binding.e.translationY = value
        binding.k.translationY = value
        binding.o.translationY = value
        binding.i.translationY = value
        binding.p.translationY = value
        binding.q.translationY = value
        binding.n.translationY = value
        binding.m.translationY = value
        binding.l.translationY = value
        binding.j.translationY = value
    }

    /**
     * Fields are stored before the mode handler runs, because getFillColorParams and
     * setColoredView read them later. The translation sets an absolute offset of transY and does
     * not add to any current one.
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
        // The shifted layout is applied only for share pictures that are not square.
        if (isSharePic && !isSquare) {
            translationY(transY.toFloat())
        }
    }

    fun showVideoGifView(isShow: Boolean) {
        binding.f.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showFillColorView(isShow: Boolean) {
        binding.e.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showColored(isShow: Boolean) {
        // INVISIBLE keeps binding.k measured, so getFillColorParams still reads its real width and
        // height.
        binding.k.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun setOneMode(isSquare: Boolean) {
        hideFrameView()
        if (isSquare) {
            // A View can have only one parent, so these three are detached from this layout before
            // being added to binding.c. Adding a view that still has a parent throws
            // IllegalStateException.
            removeView(binding.k)
            removeView(binding.e)
            removeView(binding.f)
            val guideLp = binding.h.layoutParams as LayoutParams
            // In square mode ONE, the guideline drops to 22% of the height.
            guideLp.guidePercent = oneModeSquareTopPercent
            binding.h.layoutParams = guideLp
            binding.d.visibility = View.VISIBLE
            // Add order sets drawing order: e at the bottom, k above it, and f on top.
            binding.c.addView(binding.e, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.c.addView(binding.k, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.c.addView(binding.f, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.b.background = DrawableCreator.Builder().setGradientAngle(270)
                .setGradientColor(resources.getColor(R.color.color_F9F6FD), resources.getColor(R.color.color_B3B6D5))
                .build()

        } else {
            binding.b.setBackgroundColor(resources.getColor(R.color.black))
            val colorLp = binding.e.layoutParams as LayoutParams
            colorLp.width = LayoutParams.MATCH_PARENT
            colorLp.height = LayoutParams.MATCH_PARENT
            colorLp.startToStart = LayoutParams.PARENT_ID
            colorLp.topToTop = LayoutParams.PARENT_ID
            colorLp.endToEnd = LayoutParams.PARENT_ID
            colorLp.bottomToBottom = LayoutParams.PARENT_ID
            colorLp.setMargins(0, 0, 0, 0)
            binding.e.layoutParams = colorLp
            val coloredLp = binding.k.layoutParams as LayoutParams
            coloredLp.width = LayoutParams.MATCH_PARENT
            coloredLp.height = LayoutParams.MATCH_PARENT
            coloredLp.startToStart = LayoutParams.PARENT_ID
            coloredLp.topToTop = LayoutParams.PARENT_ID
            coloredLp.endToEnd = LayoutParams.PARENT_ID
            coloredLp.bottomToBottom = LayoutParams.PARENT_ID
            coloredLp.setMargins(0, 0, 0, 0)
            binding.k.layoutParams = coloredLp
            val videoGifLp = binding.f.layoutParams as LayoutParams
            videoGifLp.width = LayoutParams.MATCH_PARENT
            videoGifLp.height = LayoutParams.MATCH_PARENT
            videoGifLp.startToStart = LayoutParams.PARENT_ID
            videoGifLp.topToTop = LayoutParams.PARENT_ID
            videoGifLp.endToEnd = LayoutParams.PARENT_ID
            videoGifLp.bottomToBottom = LayoutParams.PARENT_ID
            videoGifLp.setMargins(0, 0, 0, 0)
            binding.f.layoutParams = videoGifLp
        }
    }

    /**
     * This hides only the mode-three views. The visibility of g, o and i is left as it is.
     */
    private fun setTwoMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        setFillColorPadding(dp4)
        binding.b.background = DrawableCreator.Builder().setGradientAngle(0).setGradientColor(resources.getColor(R.color.color_CED2D2), resources.getColor(R.color.color_A6ACAC)).build()
        binding.g.setBackgroundResource(R.drawable.fillcolor_finish_frame_black)
        setRightBottomShadow()
    }

    private fun setThreeMode(isSquare: Boolean) {
        // hideFrameView also hides g, o and i. Only the mode-three set is shown again below.
        hideFrameView()
        binding.j.visibility = View.VISIBLE
        binding.l.visibility = View.VISIBLE
        binding.m.visibility = View.VISIBLE
        binding.p.visibility = View.VISIBLE
        binding.n.visibility = View.VISIBLE
        binding.q.visibility = View.VISIBLE
        if (isSquare) {
            val guideLp = binding.h.layoutParams as LayoutParams
            guideLp.guidePercent = frameModeSquareTopPercent
            binding.h.layoutParams = guideLp
            val colorLp = binding.e.layoutParams as MarginLayoutParams
            val width = frameModeSquareSize
            val height = frameModeSquareSize
            colorLp.width = width
            colorLp.height = height
            binding.e.layoutParams = colorLp
            val videoGifLp = binding.f.layoutParams as MarginLayoutParams
            videoGifLp.width = width
            videoGifLp.height = height
            binding.f.layoutParams = videoGifLp
            val coloredLp = binding.k.layoutParams as MarginLayoutParams
            coloredLp.width = width
            coloredLp.height = height
            binding.k.layoutParams = coloredLp
            val centreShadowLp = binding.j.layoutParams as MarginLayoutParams
            // In square layout, the centre shadow extends dp32 on every side.
            centreShadowLp.width = width + 2 * dp32
            centreShadowLp.height = height + 2 * dp32
            binding.j.layoutParams = centreShadowLp
            val fgShadowLp = binding.l.layoutParams as MarginLayoutParams
            fgShadowLp.width = width
            fgShadowLp.height = height
            binding.l.layoutParams = fgShadowLp
        }
        binding.b.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_E8CEC4), resources.getColor(R.color.color_BD9B8F)).build()
        binding.q.background = DrawableCreator.Builder().setCornersRadius(dp1)
            .setSolidColor(resources.getColor(R.color.color_A26451)).build()
        binding.p.background = DrawableCreator.Builder().setCornersRadius(dp1)
            .setSolidColor(resources.getColor(R.color.color_A26451)).build()
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_shadow_mode3_foreground).into(binding.l)
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_shadow_mode3).into(binding.j)
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_clamp).into(binding.n)
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_clamp).into(binding.m)
    }

    private fun setFourMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        setFillColorPadding(dp36)
        binding.b.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_BEBBB5), resources.getColor(R.color.color_918C84)).build()
        binding.g.setBackgroundResource(R.drawable.fillcolor_finish_frame_white)
        setRightBottomShadow()
    }

    private fun setFiveMode(isSquare: Boolean) {
        hideFrameMode3View()
        setFrameSize(isSquare)
        setFillColorPadding(dp36)
        binding.b.background = DrawableCreator.Builder().setGradientAngle(0)
            .setGradientColor(resources.getColor(R.color.color_DDDDDD), resources.getColor(R.color.color_B9B9B9)).build()
        binding.g.setBackgroundResource(R.drawable.fillcolor_finish_frame_blue)
        setRightBottomShadow()
    }

    private fun setRightBottomShadow() {
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_shadow_right).into(binding.o)
        GlideUtils.getGlide(context).load(R.mipmap.fillcolor_finish_shadow_bottom).into(binding.i)
    }

    /**
     * This only changes sizes for square layouts. Non-square sizes come from the init methods and
     * setColoredView.
     */
    private fun setFrameSize(isSquare: Boolean) {
        if (isSquare) {
            val guideLp = binding.h.layoutParams as LayoutParams
            guideLp.guidePercent = frameModeSquareTopPercent
            binding.h.layoutParams = guideLp
            val frameLp = binding.g.layoutParams as MarginLayoutParams
            // The frame is dp24 wider and dp12 taller than the square picture.
            val width = frameModeSquareSize + dp24
            val height = frameModeSquareSize + dp12
            frameLp.width = width
            frameLp.height = height
            binding.g.layoutParams = frameLp
            val colorLp = binding.e.layoutParams as MarginLayoutParams
            val colorWidth = frameModeSquareSize
            val colorHeight = frameModeSquareSize
            colorLp.width = colorWidth
            colorLp.height = colorHeight
            binding.e.layoutParams = colorLp
            val videoGifLp = binding.f.layoutParams as MarginLayoutParams
            videoGifLp.width = colorWidth
            videoGifLp.height = colorHeight
            binding.f.layoutParams = videoGifLp
            val coloredLp = binding.k.layoutParams as MarginLayoutParams
            coloredLp.width = colorWidth
            coloredLp.height = colorHeight
            binding.k.layoutParams = coloredLp
        }
    }

    private fun hideFrameView() {
        binding.g.visibility = View.GONE // 装饰框
        binding.o.visibility = View.GONE // 右阴影
        binding.i.visibility = View.GONE // 底部阴影

        binding.j.visibility = View.GONE // 中心阴影
        binding.l.visibility = View.GONE // 遮罩 3阴影
        binding.m.visibility = View.GONE // 左夹子
        binding.p.visibility = View.GONE // 左线
        binding.n.visibility = View.GONE // 右夹子
        binding.q.visibility = View.GONE // 右线
    }

    private fun hideFrameMode3View() {
        binding.j.visibility = View.GONE // 中心阴影
        binding.l.visibility = View.GONE // 遮罩 3阴影
        binding.m.visibility = View.GONE // 左夹子
        binding.p.visibility = View.GONE // 左线
        binding.n.visibility = View.GONE // 右夹子
        binding.q.visibility = View.GONE // 右线
    }


    fun setColoredView(bitmap: Bitmap) {
        binding.k.setImageBitmap(bitmap)
        // This applies only to non-square framed modes. Square layouts keep the fixed
        // frameModeSquareSize.
        if (mode != Mode.ONE && !isSquare) {
            val colorLp = binding.k.layoutParams
            // This scales the width so the bitmap keeps its aspect ratio at the fixed height
            // frameModeNormalHeight. For example, a 600x800 bitmap at height 1200 gives 600 * 1200
            // / 800 = 900. Multiplying before dividing keeps integer precision. bitmap.height must
            // be non-zero.
            colorLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.k.layoutParams = colorLp
            val fillLp = binding.e.layoutParams
            fillLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.e.layoutParams = fillLp
            val videoGifLp = binding.f.layoutParams
            videoGifLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.f.layoutParams = videoGifLp
            val frameLp = binding.g.layoutParams
            // The frame stays dp24 wider than the picture, matching initFrameParams.
            frameLp.width = bitmap.width * frameModeNormalHeight / bitmap.height + dp24
            binding.g.layoutParams = frameLp
            val shadowBottomLp = binding.l.layoutParams
            shadowBottomLp.width = bitmap.width * frameModeNormalHeight / bitmap.height
            binding.l.layoutParams = shadowBottomLp
            val cellShadowLp = binding.j.layoutParams
            // The centre shadow stays dp32 wider on each side, matching initFrameMode3Params.
            cellShadowLp.width = bitmap.width * frameModeNormalHeight / bitmap.height + dp32 * 2
            binding.j.layoutParams = cellShadowLp
        }
    }

    /**
     * This animates from transY back to 0. Mode ONE is skipped because its content fills the
     * parent. Each call starts a new animator.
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

    fun dismissPanelAnim() {
        // This is the reverse of showPanelAnim, from 0 to transY over 300 ms.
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
     * Returning false without calling super means no child ever receives a touch. The event is
     * reported as unhandled, so it goes to the views behind or to the parent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    enum class Mode {
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE
    }

    companion object {

        /**
         * These dimensions are resolved once, when the companion is first used, and shared by
         * every instance.
         */
        const val oneModeSquareTopPercent = 0.22f
        val oneModeSquareSize = DimenHelper.getDimen(R.dimen.dp_279).toInt() // 内部填充大小
        val oneModeSquareStroke = DimenHelper.getDimen(R.dimen.dp_8).toInt()// 外层描边大小

        const val frameModeSquareTopPercent = 0.24f
        val frameModeSquareSize = DimenHelper.getDimen(R.dimen.dp_260).toInt()// 填充框大小

        const val frameModeNormalTopPercent = 0.15f
        val frameModeNormalHeight = DimenHelper.getDimen(R.dimen.dp_400).toInt()// 填充框高

    }
}
