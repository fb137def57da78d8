package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.modules.user.UserManager

/** Tags the next Crashlytics report with the current user. */
object CrashReportUtil {
    fun prepareReport() {
        FirebaseCrashlytics.getInstance().setUserId(UserManager.validUserId)
    }
}
