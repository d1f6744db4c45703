/*
 * Requests new-boss recommendations page by page, sending the offset as a string parameter and
 * expecting a GuildNewBossBean in reply.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.guild.GuildNewBossBean

class GuildNewBossRequest(offset: Int): KTBaseApiRequest<GuildNewBossBean>() {
    init {
        mParams["offset"] = offset.toString()
    }

    override fun isSupportV2(): Boolean =
        true

    override fun getPath(): String =
        "/api/guild/newBossRecommendUser"

}
