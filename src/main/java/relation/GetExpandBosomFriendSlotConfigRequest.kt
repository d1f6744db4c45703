/*
 * Fetches the slot-expansion configuration as RelationUnlockSlotData and sets no parameters of its
 * own.
 */
package relation

import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.relation.RelationUnlockSlotData

class GetExpandBosomFriendSlotConfigRequest : KTBaseApiRequest<RelationUnlockSlotData>() {

    override fun getPath(): String {
        return "/api/relation/getExpandBosomFriendSlotConfig"
    }
    override fun isSupportV2() = true
}
