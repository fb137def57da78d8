/*
 * Defines four integer font style codes and a source-only IntDef annotation that lets lint check
 * fields, functions and parameters for those codes.
 */
package com.ralrilor.game.pbn.utils

import androidx.annotation.IntDef

class FontStyle {
    companion object {
        const val NORMAL = 1
        const val BOLD = 2
        const val ITALIC = 3
        const val BOLD_ITALIC = 4
    }

    @IntDef(NORMAL, BOLD, ITALIC, BOLD_ITALIC)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class FontStyleDef

}
