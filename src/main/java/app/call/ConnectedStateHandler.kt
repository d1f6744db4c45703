/*
 * Marks the call as connected by resetting the peer view and showing its mute and speaker
 * controls; leaving the state does nothing.
 */
package app.call

import android.view.View
import callstate.CallModel

class ConnectedStateHandler : CallModel {
    override fun onEnter(callStateContext: VoiceCall) {
        callStateContext.peer?.reset()
        callStateContext.peer?.muteGroup?.visibility = View.VISIBLE
        callStateContext.peer?.speakerGroup?.visibility = View.VISIBLE
    }

    override fun onExit() = Unit

}
