/*
 * Queries the room endpoint for one uid, which is passed unconverted and may be null. Unlike the
 * guild requests, it extends ApiRequestV1 and expects a UserInRoomBean.
 */
package guild.request

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.guild.UserInRoomBean

class UserInRoomRequest(uid: String?) : ApiRequestV1<UserInRoomBean>() {
    init {
        mParams["uid"] = uid
    }

    override fun isSupportV2(): Boolean =
        true

    override fun getPath(): String =
        "/api/room/getUserInRoom"

}
