/*
 * Idle call state: entering and leaving change nothing.
 */
package app.call

import callstate.CallModel

class IdleStateHandler : CallModel {
    override fun onEnter(callStateContext: VoiceCall) = Unit

    override fun onExit() = Unit
}
