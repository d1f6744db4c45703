package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.guild.GuildIndexBean

/**
 * Takes no parameters; only the path and V2 flag are set.
 */
class GuildMemberIndexRequest: KTBaseApiRequest<GuildIndexBean>(){
    override val isSupportV2: Boolean
        get() = true

    override val path: String
        get() = "/api/guild/guildMemberIndex"
}
