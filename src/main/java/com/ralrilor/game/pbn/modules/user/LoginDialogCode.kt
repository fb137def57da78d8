/*
 * Defines a source-retained StringDef that lets lint restrict annotated String values to the six
 * dialog code constants below. The annotation itself leaves nothing at runtime, and callers pass
 * the plain strings.
 */
package com.ralrilor.game.pbn.modules.user

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(
    LoginDialogCode.COLORING,
    LoginDialogCode.UNLOCK_COLORING,
    LoginDialogCode.UNLOCK_ALBUM,
    LoginDialogCode.SIGNIN,
    LoginDialogCode.SUBSCRIBE,
    LoginDialogCode.ACHIEVEMENT
)
@Retention(AnnotationRetention.SOURCE)
annotation class LoginDialogCode() {
    companion object {
        const val COLORING = "coloring"
        const val UNLOCK_COLORING = "unlock_coloring"
        const val UNLOCK_ALBUM = "unlock_album"
        /**
         * This is the only code written in camel case; the other codes use lower case with
         * underscores.
         */
        const val SIGNIN = "signIn"
        const val SUBSCRIBE = "subscribe"
        const val ACHIEVEMENT = "achievement"
    }
}
