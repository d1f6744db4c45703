/*
 * Fetches recommended users for a guild member page by page. The offset is sent as a string, and
 * the reply parses as a BasePaging of GuildRecommendUser.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.guild.GuildRecommendUser

class GuildRecommendUserRequest(offset: Int) :
    KTBaseApiRequest<BasePaging<GuildRecommendUser>>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override fun getPath(): String =
        "/api/guild/guildMemberRecommendUser"
    override fun isSupportV2(): Boolean =
        true
}
