/*
 * Callback that AudioHelper invokes with the new music-stream volume.
 */
package com.live.honey.util

interface VolumeChangeListener {
    fun onVolumeChange(volume: Int)
}
