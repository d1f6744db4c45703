/*
 * Request for the checkCreateGroup endpoint that sends no parameters and reads the reply as
 * CheckCreateGroupData.
 */
package apirequest

import com.live.honey.bean.group.CheckCreateGroupData
import com.live.honey.base.request.KTBaseApiRequest

class CheckCreateGroupRequest : KTBaseApiRequest<CheckCreateGroupData>() {

    override fun getPath(): String =
        "/api/chat/checkCreateGroup"

    override fun isSupportV2(): Boolean = true
}
