/*
 * Event reporting an episode index and its locked state, both nullable.
 */
package drama

import event.BaseEvent

class EpisodeStatusEvent(val locked: Boolean?, val index: Int?) : BaseEvent()
