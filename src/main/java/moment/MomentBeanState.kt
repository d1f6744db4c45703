/*
 * An event that wraps an optional MomentBean, which is null when the event is created without
 * arguments.
 */
package moment

import com.live.honey.bean.MomentBean
import event.BaseEvent

class MomentBeanState(val momentBean: MomentBean? = null) : BaseEvent()
