/*
 * Describes the activity reward call, passing actKey and src unchanged as parameters and typing
 * the result as nullable.
 */
package app.request2

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.RoomActivityCenter

class ReceiveActivityRewardRequest(actKey: String?, src: String?) :
    ApiRequestV1<RoomActivityCenter?>() {
    override fun getPath() = "/api/voice/activity/receiveReward"

    init {
        mParams.put("actKey", actKey)
        mParams.put("src", src)
    }

}
