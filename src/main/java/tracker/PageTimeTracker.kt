package tracker

import android.app.Activity

/**
 * 页面创建耗时埋点: reports how long an activity's onCreate setup took, per page class.
 */
object PageTimeTracker : BaseTracker() {

    fun onActivityCreated(activity: Activity, costMillis: Int) {
        send("page_create_time") { params ->
            params["page"] = activity.javaClass.simpleName
            params["cost_time"] = costMillis
        }
    }
}
