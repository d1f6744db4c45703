/*
 * Builds a paged request for the guild call list. The offset is sent as a string parameter, and
 * the reply is parsed as a BasePaging of GuildCalledUser.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.guild.GuildCalledUser

class GuildCallListRequest(offset: Int) : KTBaseApiRequest<BasePaging<GuildCalledUser>>() {
    init {
        mParams["offset"] = offset.toString()
    }

    override fun isSupportV2(): Boolean =
        true

    override fun getPath(): String =
        "/api/guild/getCallList"
}
