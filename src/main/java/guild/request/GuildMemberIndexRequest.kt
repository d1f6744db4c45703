/*
 * Requests the guild member index from a fixed path with no parameters, and expects a
 * GuildIndexBean back.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.guild.GuildIndexBean

class GuildMemberIndexRequest: KTBaseApiRequest<GuildIndexBean>(){
    override fun isSupportV2(): Boolean =
        true

    override fun getPath(): String =
        "/api/guild/guildMemberIndex"
}
