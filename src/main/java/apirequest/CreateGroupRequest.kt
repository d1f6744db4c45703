/*
 * Request for the createGroup endpoint. Gson turns the uid list into one JSON string in mParams,
 * e.g. ["a","b"], and the reply is read as CreateGroupData.
 */
package apirequest

import com.google.gson.Gson
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.group.CreateGroupData

class CreateGroupRequest(uidList: List<String>?) : KTBaseApiRequest<CreateGroupData>() {

    init {
        mParams["uidList"] = Gson().toJson(uidList)
    }

    override fun getPath(): String =
        "/api/chat/createGroup"

    override fun isSupportV2(): Boolean = true
}
