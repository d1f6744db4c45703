/*
 * Describes the parameterless follower living call, typed to a nullable page of follow living
 * data.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FollowLivingData

class FollowerLivingRequest : KTBaseApiRequest<BasePaging<FollowLivingData>?>() {
    override fun getPath() = "/api/voice/relation/followerLiving"
}
