/*
 * Gives a JobScheduler view limited to the fixed androidx.work system job scheduler namespace.
 */
package app.work

import android.app.job.JobScheduler

object WorkJobScheduler {
    fun getWorkScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
