package guild.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.guild.UserInRoomBean

/**
 * Unlike the offset requests, uid goes into mParams as is and may be null.
 */
class UserInRoomRequest(uid: String?) : ApiRequestV1<UserInRoomBean>() {
    init {
        mParams["uid"] = uid
    }

    override val isSupportV2: Boolean
        get() = true

    override val path: String
        get() = "/api/room/getUserInRoom"

}
