/*
 * Tracks the music-stream volume and passes changes on to listeners held by weak reference. The
 * init block fetches AudioManager from the app context when the object is first touched.
 * registerVolumeReceiver then listens for the system volume-changed broadcast, whose receiver
 * clears the cached volume, rereads it and calls every listener still alive. getCurrentVolume and
 * getMaxVolume keep their first AudioManager read, so the volume cache refreshes only through a
 * broadcast. release unregisters the receiver and drops all listeners, after which registration
 * can be done again.
 */
package com.live.honey.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import app.log.LoganLogger
import java.lang.ref.WeakReference

object AudioHelper {
    @JvmField
    val instance = this

    private var audioManager: AudioManager? = null

    // 音量变化监听器列表（弱引用）
    private var volumeListeners: ArrayList<WeakReference<VolumeChangeListener>>? = null
    private var volumeReceiver: VolumeBroadcastReceiver? = null
    private var maxVolume: Int? = null
    private var cachedVolume: Int? = null
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which would throw.
     */
    private var receiverRegistered = false

    init {
        val context = AppContextHolder.context()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * 注册音量变化监听器
     */
    fun addVolumeChangeListener(listener: VolumeChangeListener) {
        if (volumeListeners == null) {
            volumeListeners = arrayListOf()
        }
        volumeListeners?.apply {
            synchronized(this) {
                // Adding the same listener twice stores two references; removeVolumeChangeListener
                // drops all of them.
                add(WeakReference(listener))
            }
        }
    }

    // 获取当前音量
    fun getCurrentVolume(): Int? {
        //cache current volume
        if (cachedVolume == null) {
            // Only a null cache triggers a read, so the value stays as first read until the
            // receiver clears it.
            cachedVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        return cachedVolume
    }

    fun getMaxVolume(): Int {
        if (maxVolume == null) {
            maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
        // Falls back to 15 only while AudioManager is null; the read is retried on each call until
        // one succeeds.
        return maxVolume ?: 15
    }

    fun getVolumeListeners(): ArrayList<WeakReference<VolumeChangeListener>>? = volumeListeners

    fun registerVolumeReceiver() {
        if (receiverRegistered) return
        volumeReceiver = VolumeBroadcastReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        ContextCompat.registerReceiver(
            AppContextHolder.context(),
            volumeReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Calling this again before release() keeps the receiver already registered.
        receiverRegistered = true
    }

    /**
     * 移除音量变化监听器
     */
    fun removeVolumeChangeListener(listener: VolumeChangeListener) {
        volumeListeners?.apply {
            synchronized(this) {
                // 移除列表中与该监听器相同的全部引用
                val entryIterator = iterator()
                // Removing through the iterator drops matching entries mid-loop without a
                // ConcurrentModificationException; references already cleared are skipped but left
                // in the list.
                while (entryIterator.hasNext()) {
                    val registeredListener = entryIterator.next().get()
                    if (registeredListener != null && registeredListener == listener) {
                        entryIterator.remove()
                        LoganLogger.debug(
                            "AudioHelper",
                            "removeVolumeChangeListener:" + listener.hashCode()
                        )
                    }
                }
            }
        }
    }

    fun setVolume(volume: Int) {
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    fun release(): Unit {
        if (receiverRegistered) {
            try {
                // If unregistering throws, the listener list is left intact and receiverRegistered
                // stays true.
                AppContextHolder.context().unregisterReceiver(volumeReceiver)
                volumeListeners?.forEach { it.clear() }
                volumeListeners?.clear()
                receiverRegistered=false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // system volume broadcast received
    class VolumeBroadcastReceiver (helper: AudioHelper) : BroadcastReceiver() {
        private var helperRef = WeakReference<AudioHelper>(helper)
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Only music-stream changes pass; a missing stream-type extra reads as -1 and is
                // ignored.
                if ("android.media.VOLUME_CHANGED_ACTION" == intent.action && (intent.getIntExtra(
                        "android.media.EXTRA_VOLUME_STREAM_TYPE",
                        -1
                    ) == AudioManager.STREAM_MUSIC)
                ) {
                    helperRef.get()?.apply {
                        // 音量已变化，丢弃缓存以读取最新音量
                        cachedVolume = null
                        // A null volume, as when AudioManager is missing, is reported as 0.
                        val volume=getCurrentVolume() ?:0
                        getVolumeListeners()?.forEach {
                            it.get()?.onVolumeChange(volume)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                LoganLogger.error("AudioHelper", "onReceive: invalid volume intent extras", e)
            }
        }
    }

}
