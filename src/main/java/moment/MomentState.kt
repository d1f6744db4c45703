/*
 * An event that wraps an optional Moment, which defaults to null when none is given.
 */
package moment

import com.live.honey.bean.Moment
import event.BaseEvent

class MomentState(val moment: Moment? = null) : BaseEvent()
