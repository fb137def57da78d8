/*
 * Draws a superellipse-shaped indicator that slides under the pager titles as the pages scroll.
 * onPageScrolled does all the work: it takes the edges of the current and next title for the
 * chosen mode and blends them by the interpolated scroll offset. It then rebuilds the path at that
 * size, sets a gradient or solid fill and calls invalidate; onDraw only moves the canvas to the
 * stored corner and fills the path. Titles appear only after setPositionData has supplied their
 * positions. Changes to colour, width, mode and padding show at the next scroll callback, because
 * they are only read there.
 */
package com.ralrilor.game.pbn.modules.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ralrilor.game.pbn.common.indicator.FragmentContainerHelper;

import java.util.List;

import app.core.DensityUtil;
import app.core.PagerIndicator;
import app.core.PositionData;
import app.core.QuadrantSuperellipsePath;

/**
 * 超椭圆,指示器
 *
 */
public class SuperOvalPagerIndicator extends View implements PagerIndicator {
    // 参照FragmentContainerHelper
    public static final int MODE_MATCH_EDGE = 0;// 宽度 == title宽度
    public static final int MODE_WRAP_CONTENT = 1;// 宽度 == title内容宽度
    public static final int MODE_EXACTLY = 2;// 宽度 == lineWidth

    /**
     * Used only in MODE_EXACTLY; initPaint sets it to 10 dp.
     */
    private float lineWidth;
    /**
     * Starts at 0, which is MODE_MATCH_EDGE.
     */
    private int mode;
    private Paint paint;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positionDataList;
    /**
     * The path is built at the origin with the indicator's size; onDraw moves it into place with
     * canvas.translate.
     */
    private final QuadrantSuperellipsePath pathBuilder = new QuadrantSuperellipsePath();
    private int verticalPadding = 0;
    // 颜色数据
    private boolean useGradient = false;
    /**
     * These two colours are used only after setGradientColors turns useGradient on.
     */
    private int startColor = Color.parseColor("#B062EE");
    private int endColor = Color.parseColor("#863CDF");
    private int solidColor = Color.parseColor("#863CDF");


    // 背景图的绘制坐标
    private float lineLeft;
    /**
     * lineRight and lineBottom only give the path's width and height; the drawing position comes
     * from lineLeft and lineTop.
     */
    private float lineRight;
    private float lineTop;
    private float lineBottom;

    public SuperOvalPagerIndicator(Context context) {
        super(context);
        initPaint(context);
    }
    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        lineWidth = DensityUtil.dipToPx(context, 10.0);
    }

    @Override
    public void setPositionData(List<PositionData> positionDataList) {
        // The list is kept by reference, so later changes made by the caller are read at the next
        // scroll.
        this.positionDataList = positionDataList;
    }

    /**
     * 设置渐变颜色
     */
    public void setGradientColors(int startColor, int endColor){
        // No redraw here; the new shader is built at the next onPageScrolled.
        useGradient = true;
        this.startColor = startColor;
        this.endColor = endColor;
    }



    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getMode() {
        return mode;
    }

    public Paint getPaint() {
        return paint;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore keep the translation from leaking into anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.translate(lineLeft, lineTop);
        canvas.drawPath(pathBuilder.getPath(), paint);
        canvas.restore();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no title positions the last path and position stay as they are.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        // position + 1 is passed on as is, even when position is the last title.
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mode == MODE_MATCH_EDGE) {
            leftX = current.left;
            nextLeftX = next.left;
            rightX = current.right;
            nextRightX = next.right;
        } else if (mode == MODE_WRAP_CONTENT) {
            leftX = current.contentLeft;
            nextLeftX = next.contentLeft;
            rightX = current.contentRight;
            nextRightX = next.contentRight;
        } else {
            // Centres a lineWidth-wide bar on the title: left 100, width 80, lineWidth 30 gives
            // 125 to 155.
            leftX = current.left + (current.getWidth() - lineWidth) / 2;
            nextLeftX = next.left + (next.getWidth() - lineWidth) / 2;
            rightX = current.left + (current.getWidth() + lineWidth) / 2;
            nextRightX = next.left + (next.getWidth() + lineWidth) / 2;
        }

        // With leftX 125, nextLeftX 225 and offset 0.4 under a linear interpolator, lineLeft is
        // 165. Because each edge has its own interpolator, the edges can move at different rates,
        // which stretches the shape mid-scroll.
        lineLeft = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRight = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        lineTop = verticalPadding;
        // Uses the view's current height, so the indicator fills the height less verticalPadding
        // at top and bottom.
        lineBottom = getHeight() - verticalPadding;
        double poshExp = 0.8;
        // Width and height are cut to whole pixels before the path is rebuilt, with poshExp as the
        // third argument.
        pathBuilder.updatePath((int) (lineRight - lineLeft), (int) ( lineBottom - lineTop), poshExp);
        if (useGradient){
            // The gradient runs from x 0 to the indicator's width in the translated coordinates,
            // so it spans the indicator and not the whole view; a new shader is made on every
            // scroll callback.
            paint.setShader(new LinearGradient(0, lineTop, lineRight - lineLeft, lineTop, startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            // The shader must be cleared, or a gradient left from before would hide the solid
            // colour.
            paint.setShader(null);
            paint.setColor(solidColor);
        }
        invalidate();
    }

    /**
     * No work is needed here, since position changes all arrive through onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置单一颜色
     */
    public void setBackground(int solidColor){
        // This overload takes a colour int, so View.setBackground(Drawable) and the view's own
        // background are left alone.
        useGradient = false;
        this.solidColor = solidColor;
    }

    /**
     * 设置结束时的插值器
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        // Falls back to linear so that onPageScrolled never calls a null interpolator.
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    /**
     * 指示器的宽度
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }


    /**
     * 显示模式，参照FragmentContainerHelper
     */
    public void setMode(int mode) {
        // Any other value throws and leaves the current mode unchanged.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }


    /**
     * 设置开始时的插值器
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    /**
     * 背景上下偏移的距离
     */
    public void setVerticalPadding(int verticalPadding) {
        // Read in onPageScrolled as lineTop, and subtracted from the height for lineBottom.
        this.verticalPadding = verticalPadding;
    }
}
