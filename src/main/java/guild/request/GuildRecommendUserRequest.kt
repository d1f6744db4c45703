package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.guild.GuildRecommendUser

/**
 * Fetches a page of recommended users, starting at the given offset.
 */
class GuildRecommendUserRequest(offset: Int) :
    KTBaseApiRequest<BasePaging<GuildRecommendUser>>() {

    init {
        mParams["offset"] = offset.toString()
    }

    override val path: String
        get() = "/api/guild/guildMemberRecommendUser"
    override val isSupportV2: Boolean
        get() = true
}
