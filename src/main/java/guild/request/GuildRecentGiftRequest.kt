/*
 * Fetches recently received guild gifts page by page. The offset is sent as a string, and the
 * reply parses as a BasePaging of GuildReceivedGiftData.
 */
package guild.request

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.guild.GuildReceivedGiftData

class GuildRecentGiftRequest(offset:Int): KTBaseApiRequest<BasePaging<GuildReceivedGiftData>>(){
     init {
         mParams["offset"] = offset.toString()
     }

    override fun getPath(): String =
        "/api/guild/getRecentReceiveGift"

    override fun isSupportV2(): Boolean =
        true
}
