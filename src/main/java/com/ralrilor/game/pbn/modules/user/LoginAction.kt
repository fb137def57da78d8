/*
 * Defines a source-retained IntDef that lets lint restrict annotated Int values to the two action
 * constants; the annotation leaves nothing at runtime.
 */
package com.ralrilor.game.pbn.modules.user

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    LoginAction.ACTION_NORMAL,
    LoginAction.ACTION_OPEN_TEAM
)
@Retention(AnnotationRetention.SOURCE)
annotation class LoginAction() {
    companion object {
        const val ACTION_NORMAL = 0
        const val ACTION_OPEN_TEAM = 1
    }
}
