/*
 * Describes the parameterless my room info call, typed to MyRoomInfoBean.
 */
package app.request2

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.MyRoomInfoBean

class MyRoomInfoRequest : KTBaseApiRequest<MyRoomInfoBean>() {
    override fun getPath() = "/api/voice/room/myRoomInfo"
}
