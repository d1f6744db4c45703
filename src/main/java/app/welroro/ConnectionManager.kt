/*
 * Passes the call link's per-side volume updates to added listeners. connect registers the single
 * held callback with ConnectionUtil and disconnect unregisters it; release does both that and
 * dropping every listener.
 */
package app.welroro

import app.audio2.AudioVolumeWeight
import call.link.ConnectionUtil
import call.link.LinkCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Connects a floating call view to the call link: while connected, the link's per-side volume
 * updates reach every added [ConnectionListener].
 */
class ConnectionManager {
    /**
     * The callback iterates over a snapshot, so listeners added from another thread during an
     * update cause no ConcurrentModificationException; a listener added twice hears each update
     * twice.
     */
    private val listeners = CopyOnWriteArrayList<ConnectionListener>()

    // ConnectionUtil keeps its listeners weakly, so this manager holds the callback.
    private val linkCallback = object : LinkCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, message: String?) {}
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
        override fun onSeriousError(code: Int, message: String?) {}
        override fun onRtcError(code: Int) {}
        override fun retrySuccess() {}
        override fun onSocketIoError(code: Int, message: String?) {}
        override fun onAudioQuality(uid: Int, quality: Int) {}
        // Only the per-side overload below is forwarded; this array form and every other event are
        // ignored.
        override fun audioVolumeChange(mAudioVolumes: Array<out AudioVolumeWeight>?) {}
        override fun audioVolumeChange(isLocal: Boolean, audioVolume: AudioVolumeWeight?) {
            listeners.forEach { it.onVolumeChanged(isLocal, audioVolume) }
        }
        override fun joinSuccess(parseInt: Int) {}
        override fun onFinish() {}
        override fun onThrowError(code: Int, message: String?) {}
    }

    fun connect() {
        ConnectionUtil.getInstance().addListener(linkCallback)
    }

    fun disconnect() {
        ConnectionUtil.getInstance().removeListener(linkCallback)
    }

    fun addListener(listener: ConnectionListener) {
        listeners.add(listener)
    }

    /**
     * Afterwards the manager can be connected again, but it has no listeners until new ones are
     * added.
     */
    fun release() {
        disconnect()
        listeners.clear()
    }
}
