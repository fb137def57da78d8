/*
 * Int constants for a row's image kind. The annotation is kept only in source.
 */
package com.ralrilor.game.pbn.modules.achievement.bean

@Retention(AnnotationRetention.SOURCE)
annotation class ImageType {
    companion object {
        const val ACHIEVE_RECEIVE = 1
        const val ACHIEVE_PLACE = 2
        const val ACHIEVE_MORE = 3
    }
}
