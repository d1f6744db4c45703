/*
 * Event requesting the anthology dialog; current episode defaults to zero.
 */
package drama

import event.BaseEvent

data class ShowDramaAnthologyDialogEvent(
    val currentEpisode: Int? = 0
) : BaseEvent()
