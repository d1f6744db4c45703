/*
 * Request for the editGroup endpoint. groupId is always put, even when null. name and isMute are
 * added only when given, and isMute is stored as text, e.g. 1 becomes "1".
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.group.GroupInfoData

class EditGroupRequest(groupId: String?, name: String?, isMute: Int?) :
    KTBaseApiRequest<GroupInfoData>() {

    init {
        mParams["groupId"] = groupId
        if (name != null) {
            mParams["name"] = name
        }
        if (isMute != null) {
            mParams["isMute"] = isMute.toString()
        }
    }

    override fun getPath(): String =
        "/api/chat/editGroup"

    override fun isSupportV2(): Boolean = true
}
