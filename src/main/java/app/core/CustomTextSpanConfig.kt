package app.core

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * the text span's specification.
 */
data class CustomTextSpanConfig(

    /**
     * the text to display.
     */
    var text: String = "",

    /**
     * the display color of the text.
     */
    @ColorInt
    var textColor: Int = Color.WHITE,

    /**
     * the display size of the text.
     */
    var textSizePx: Float = 1f,

    /**
     * is bold-font.
     */
    var textBold: Boolean = false,

    /**
     * the background color.
     */
    @ColorInt
    var backgroundColor: Int = Color.WHITE,

    /**
     * the background corner radius.
     */
    var backgroundRadiusPx: Float = 0f,

    /**
     * the background left padding value.
     */
    var paddingLeftPx: Float = 0f,

    /**
     * the background top padding value.
     */
    var paddingTopPx: Float = 0f,

    /**
     * the background right padding value.
     */
    var paddingRightPx: Float = 0f,

    /**
     * the background bottom padding value.
     */
    var paddingBottomPx: Float = 0f,

    /**
     * the horizontal margin of the span.
     */
    var marginHorizontal: Float = 0f,

    /**
     * the margin bottom.
     */
    var marginBottomPx: Float = 0f

)
