/*
 * Event carrying an episode position and whether a click caused the switch.
 */
package drama

import event.BaseEvent

data class DramaSwitchEpisodeEvent(
    val position: Int,
    val clickSwitch:Boolean? = false
) : BaseEvent()
