/*
 * Reads the page indicator's XML attributes and copies them into the PageIndicatorConfig given to
 * the constructor, clamping values and mapping integer codes to enums on the way. applyAttributes
 * obtains the TypedArray, runs four readers in a fixed order and then recycles the array. The
 * order matters: readLayout asks the config for its indicator type to decide the stroke width, so
 * readAnimation must have set that type first.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.game.pbn.common.R;
import com.ralrilor.game.pbn.common.pageIndicator.data.Orientation;
import com.ralrilor.game.pbn.common.pageIndicator.data.RtlMode;
import com.ralrilor.game.pbn.common.pageIndicator.type.IndicatorType;
import com.ss.union.game.sdk.common.util.DensityUtils;

public class PageIndicatorAttrs {

    /**
     * Fade-on-idle delay, in the same units as the attribute, used when piv_idleDuration is
     * absent. It is passed to setDelay unchanged.
     */
    private static final int DEFAULT_IDLE_DURATION = 3000;

    private PageIndicatorConfig indicator;


    public PageIndicatorAttrs(@NonNull PageIndicatorConfig indicator) {
        this.indicator = indicator;
    }

    //动画的类型
    private IndicatorType toAnimationType(int value) {
        // Maps the attribute's integer code to an indicator type. Any code outside 0 to 9, for
        // example 12, falls back to NONE.
        switch (value) {

            case 0:
                return IndicatorType.NONE;

            case 1:
                return IndicatorType.COLOR;

            case 2:
                return IndicatorType.SCALE;

            case 3:
                return IndicatorType.WORM;

            case 4:
                return IndicatorType.SLIDE;

            case 5:
                return IndicatorType.FILL;

            case 6:
                return IndicatorType.THIN_WORM;

            case 7:
                return IndicatorType.DROP;

            case 8:
                return IndicatorType.SWAP;

            case 9:
                return IndicatorType.SCALE_DOWN;

            default:
                return IndicatorType.NONE;
        }
    }

    //RTL 模式
    private RtlMode toRtlMode(int value) {
        // Codes 0, 1 and 2 give On, Off and Auto. Any other code also gives Auto.
        switch (value) {

            case 0:
                return RtlMode.On;

            case 1:
                return RtlMode.Off;

            case 2:
                return RtlMode.Auto;

            default:
                return RtlMode.Auto;
        }
    }

    //动画的部分属性
    private void readAnimation(@NonNull TypedArray typedArray) {
        boolean autoPlay = typedArray.getBoolean(R.styleable.cmlib_PageIndicatorView_piv_interactiveAnimation, false);
        long duration = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_animationDuration, 350);
        // A negative duration such as -50 is raised to 0. The default is 350.
        duration = duration < 0 ? 0 : duration;

        // The default is passed as an ordinal, so it maps back correctly only while IndicatorType
        // ordinals match the switch cases.
        int animationType = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_animationType, IndicatorType.NONE.ordinal());
        IndicatorType indicatorType = toAnimationType(animationType);
        // The Off default is passed by ordinal, so it reaches the intended case only if RtlMode
        // declares On, Off, Auto in that order. With that order, Off has ordinal 1, and case 1
        // maps it back to Off.
        int rtlMode = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_rtl_mode, RtlMode.Off.ordinal());
        RtlMode rtl = toRtlMode(rtlMode);
        boolean fadeOut = typedArray.getBoolean(R.styleable.cmlib_PageIndicatorView_piv_fadeOnIdle, false);
        long fadeOutValue = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_idleDuration, DEFAULT_IDLE_DURATION);

        indicator.setDuration(duration);
        indicator.setAutoPlay(autoPlay);
        indicator.setIndicatorType(indicatorType);
        indicator.setVisibilityMode(rtl);
        indicator.setFadeOut(fadeOut);
        indicator.setDelay(fadeOutValue);
    }

    //选中与未选中颜色
    private void readColors(@NonNull TypedArray typedArray) {
        @ColorInt int unselectedColor = typedArray.getColor(R.styleable.cmlib_PageIndicatorView_piv_unselectedColor, Color.parseColor("#33ffffff"));
        @ColorInt int selectedColor = typedArray.getColor(R.styleable.cmlib_PageIndicatorView_piv_selectedColor,Color.parseColor("#ffffff"));

        indicator.setUnselectedColor(unselectedColor);
        indicator.setSelectedColor(selectedColor);
    }

    //页数与选中位置
    private void readPagerSettings(@NonNull TypedArray typedArray) {
        boolean autoVisibility = typedArray.getBoolean(R.styleable.cmlib_PageIndicatorView_piv_autoVisibility, true);
        boolean dynamicCount = typedArray.getBoolean(R.styleable.cmlib_PageIndicatorView_piv_dynamicCount, false);
        // The value -1 marks the attribute as unset and is replaced by 3 visible items. An
        // explicit 0 stays 0.
        int count = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_count,-1);
        if (count == -1) {
            count = 3;
        }
        int select = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_select, 0);

        select = select < 0 ? 0 : select;

        //数量大于0时，选中位置不超过最后一项
        if (count > 0) {
            // For example, count 3 and select 5 give select 2. With count 0, only the lower bound
            // of 0 applies.
            select = select > (count - 1) ? (count - 1) : select;
        }

        indicator.setSelectedPosition(select);
        indicator.setShowIndicator(autoVisibility);
        indicator.setLoop(dynamicCount);
        indicator.setVisibleCount(count);
    }

    //动画的布局样式
    private void readLayout(@NonNull TypedArray typedArray) {
        int orientation = typedArray.getInt(R.styleable.cmlib_PageIndicatorView_piv_orientation, Orientation.HORIZONTAL.ordinal());
        // Only 0 gives HORIZONTAL. Every other value, including unknown ones, gives VERTICAL.
        Orientation indicatorOrientation = orientation == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL;

        // piv_radius supplies the dot radius (default 6 dp), floored at 0. getDimension returns
        // pixels and the cast truncates, so 12.7 becomes 12.
        int indicatorSpacing = (int) typedArray.getDimension(R.styleable.cmlib_PageIndicatorView_piv_radius, DensityUtils.dp2px(6));
        indicatorSpacing = indicatorSpacing < 0 ? 0 : indicatorSpacing;

        // piv_padding becomes the spacing between dots, with a default of 8 dp, and is also
        // floored at 0.
        int indicatorPadding = (int) typedArray.getDimension(R.styleable.cmlib_PageIndicatorView_piv_padding, DensityUtils.dp2px(8));
        indicatorPadding = indicatorPadding < 0 ? 0 : indicatorPadding;

        float scaleFactor = typedArray.getFloat(R.styleable.cmlib_PageIndicatorView_piv_scaleFactor, 0.7f);
        // Clamped to the range 0.3 to 1: 0.1 becomes 0.3, 1.5 becomes 1, and 0.7 stays.
        scaleFactor = scaleFactor < 0.3f ? 0.3f : scaleFactor > 1 ? 1 : scaleFactor;

        int strokeWidth = (int) typedArray.getDimension(R.styleable.cmlib_PageIndicatorView_piv_strokeWidth, DensityUtils.dp2px(1));
        // The stroke may not exceed the dot radius, and it is kept only for FILL; every other type
        // gets 0. With a radius of 6 px and a stroke of 9 px under FILL, the stroke becomes 6.
        strokeWidth = strokeWidth > indicatorSpacing ? indicatorSpacing : strokeWidth;
        strokeWidth = indicator.getIndicatorType() == IndicatorType.FILL ? strokeWidth : 0;

        indicator.setDotRadius(indicatorSpacing);
        indicator.setOrientation(indicatorOrientation);
        indicator.setIndicatorSpacing(indicatorPadding);
        indicator.setScaleFactor(scaleFactor);
        indicator.setStrokeWidth(strokeWidth);
    }

    public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are resolved with no default style attribute or style resource, so only attrs
        // and the context theme apply. recycle must run after all four readers, because they share
        // this array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cmlib_PageIndicatorView,0, 0);
        readPagerSettings(typedArray);
        readColors(typedArray);
        readAnimation(typedArray);
        readLayout(typedArray);
        typedArray.recycle();
    }


}
