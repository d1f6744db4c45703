/*
 * Callback contract for being told of a new volume value.
 */
package audio

interface VolumeListener {
    fun onVolumeChanged(volume: Float)
}
