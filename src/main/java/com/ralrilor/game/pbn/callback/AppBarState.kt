package com.ralrilor.game.pbn.callback

import kotlin.annotation.AnnotationRetention

/**
 * Expansion state of an app bar.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AppBarState {
    /**
     * Source retention only, so the annotation is gone at runtime and these are plain Ints.
     */
    companion object {
        const val EXPANDED = 1
        const val COLLAPSED = 2
        const val INTERMEDIATE = 3
    }
}
