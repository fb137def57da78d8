/*
 * Declares a job service whose start and stop callbacks do no work and ask for no rescheduling.
 */
package com.ralrilor.game.pbn.notification

import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import app.core.AnalyticsTracker
import app.core.NotificationScheduler
import com.ralrilor.game.pbn.base.MyApplication

class NotifyJobService : JobService() {

    /**
     * Returning false tells the system the job is already finished and no work continues
     * elsewhere.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        return false
    }

    /**
     * Returning false asks the system not to reschedule the job after it is stopped.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {

        fun initialize(context: Context) {

        }

        private fun checkJobInvoked(context: Application) {
            // A null debugFlag counts as not debug, because only an exact true skips the event and
            // the keep-alive start.
            if (MyApplication.debugFlag!=true) {
                AnalyticsTracker.logEvent("job_invoke_suc")
                NotificationScheduler.instance.startKeepAliveService()
            }
        }
    }
}
