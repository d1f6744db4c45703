package com.live.honey.util

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.text.TextUtils
import appcontext.AppContextHolder
import com.elmelin.hiui.task.CoroutineManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.log.LoganLogger

/**
 * One shared player, so a new play() stops whatever is already playing.
 */
object MediaPlayerUtil {

    @JvmField
    val instance = this

    private var player: MediaPlayer? = null

    // Serialises setup and release of the shared player across IO coroutines.
    private val lock = Mutex()

    /**
     * A null or empty source plays nothing; source is otherwise used only for logging.
     */
    fun play(assetName: String, loop: Boolean, source: String? = "") {

        // Check if the source is empty and return if so
        if (TextUtils.isEmpty(source)) return

        LoganLogger.debug("MediaPlayerUtil", "play:source:$source")

        CoroutineManager.runIO(4000L) { lock.withLock {
            var afd: AssetFileDescriptor? = null
            try {
                // If player is null, initialize it;
                // Otherwise, stop and reset the existing player
                if (player == null) {
                    player = MediaPlayer()
                } else {
                    if (player?.isPlaying == true) {
                        player?.stop()
                    }
                    // reset() returns the player to the idle state, which setDataSource requires.
                    player?.reset()
                }

                player?.isLooping = loop

                // Load the specified audio file into the MediaPlayer
                afd = AppContextHolder.context().assets.openFd(assetName) // Call the openFd method within the scope of try
                // openFd gives a descriptor into the packaged file, so the offset and length pick
                // out just this asset.
                player?.setDataSource(afd!!.fileDescriptor, afd!!.startOffset, afd!!.length)

                // The prepared listener and prepareAsync are set up on the main thread; playback
                // starts only once preparation finishes.
                withContext(Dispatchers.Main) {
                    // Asynchronously prepare the player and start playback when ready
                    player?.setOnPreparedListener {
                        it.start()
                    }
                    player?.prepareAsync()
                }
            } catch (e: Exception) {
                // Handle any errors that occur during playback
                releasePlayer()
                LoganLogger.info("MediaPlayerUtil", "Error playing audio: ${e.message}")
            } finally {
                // Close the file descriptor to release resources
                try {
                    // Runs on both the success and the failure path; afd is null if openFd itself
                    // failed.
                    afd?.close() // If the file descriptor is not null, close it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } }
    }

    // Method to release the player resources
    private fun releasePlayer() {
        try {
            player?.run {
                // Cleared first so a pending prepare cannot start playback during teardown.
                setOnPreparedListener(null)
                if (isPlaying) {
                    stop()
                }
                reset()
                release()
                // Nulled so play() creates a new instance rather than reusing a released one.
                player = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Public method to release the player, which internally releases any resources associated with player
    fun release(source: String) {
        LoganLogger.debug("MediaPlayerUtil", "release:source:$source")
        CoroutineManager.runIO(4000L) {
            lock.withLock {
                releasePlayer()
            }
        }
    }
}
