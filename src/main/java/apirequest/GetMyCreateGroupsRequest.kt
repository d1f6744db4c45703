/*
 * Request for the getMyCreateGroups endpoint that sends no parameters and reads the reply as a
 * BasePaging of GroupInfo.
 */
package apirequest

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.group.GroupInfo

class GetMyCreateGroupsRequest : KTBaseApiRequest<BasePaging<GroupInfo>>() {

    override fun getPath(): String =
        "/api/chat/getMyCreateGroups"

    override fun isSupportV2(): Boolean = true
}
