package app.welroro

import app.audio2.AudioVolumeWeight

/**
 * Volume updates of the ongoing call for a floating call view. The flag is the link's first
 * argument: true for the local side, false for the remote one.
 */
interface ConnectionListener {
    fun onVolumeChanged(isMute: Boolean, audioVolumeWeight: AudioVolumeWeight?)
}
