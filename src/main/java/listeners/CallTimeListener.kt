package listeners

/**
 * Receives the formatted call duration on every tick of [com.live.honey.module.voice.CallTimer].
 */
interface CallTimeListener {
    fun onCallTimeUpdate(time: String)
}
