package relation

import com.live.honey.bean.relation.BosomFriendRelation
import event.BaseEvent

/**
 * Posted after the own bosom friend relation changed; relation is null when it was removed.
 */
class RelationUpdateEvent(val relation: BosomFriendRelation?) : BaseEvent()
