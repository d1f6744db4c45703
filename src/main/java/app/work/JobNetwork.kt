/*
 * Forwards a nullable NetworkRequest to JobInfo.Builder.setRequiredNetwork.
 */
package app.work

import android.app.job.JobInfo
import android.net.NetworkRequest

fun setRequiredNetwork2(builder: JobInfo.Builder, netRequest: NetworkRequest?) {
    builder.setRequiredNetwork(netRequest)
}
