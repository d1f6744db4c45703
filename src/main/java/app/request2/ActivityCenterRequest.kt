/*
 * Describes the activity center call, whose result is typed as a nullable page of room activity
 * entries.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.BasePaging
import com.live.honey.bean.RoomActivityCenter

class ActivityCenterRequest : ApiRequestV1<BasePaging<RoomActivityCenter>?>() {
    override fun getPath() = "/api/activity/activity/activityCenter"
}
