/*
 * Sends drama analytics events through BaseTracker.send. Each report method picks an event name,
 * and a put*Params helper fills the ArrayMap handed to the send callback with fixed keys. The
 * guards skip an event only when the id or language is non-null but empty, so a null value is
 * still sent.
 */
package com.live.honey.module.drama

import android.util.ArrayMap
import tracker.BaseTracker

object DramaReporter : BaseTracker() {
    fun putStartParams(
        dramaId: String?,
        channelId: String?,
        startType: String?,
        playType: String?,
        params: ArrayMap<String, Any?>
    ) {
        params.put("drama_id", dramaId)
        // Only src has its null replaced by an empty string; every other value is stored as given,
        // null included.
        params.put("src", channelId ?: "")
        params.put("start_scene", startType)
        params.put("play_scene", playType)
    }

    fun putExitParams(dramaId: String?, currentEpisode: Int, params: ArrayMap<String, Any?>) {
        params.put("drama_id", dramaId)
        params.put("drama_ep", currentEpisode)
    }

    fun putFollowParams(dramaId: String?, followState: Int, params: ArrayMap<String, Any?>) {
        params.put("drama_id", dramaId)
        params.put("type", followState)
    }

    fun putLockedPlayParams(clickResult: String?, params: ArrayMap<String, Any?>) {
        params.put("click_result", clickResult)
    }

    fun putScreenChangeParams(switchResult: String?, params: ArrayMap<String, Any?>) {
        params.put("switch_result", switchResult)
    }

    fun putQualityParams(quality: String?, params: ArrayMap<String, Any?>) {
        params.put("quality", quality)
    }

    fun putSpeedParams(speed: String?, params: ArrayMap<String, Any?>) {
        params.put("speed", speed)
    }

    fun putSubtitleParams(lang: String?, params: ArrayMap<String, Any?>) {
        params.put("lang", lang)
    }

    fun putPlayParams(
        dramaId: String?,
        nextEpisode: Int,
        source: String?,
        params: ArrayMap<String, Any?>
    ) {
        params.put("drama_id", dramaId)
        params.put("drama_ep", nextEpisode)
        // The source argument goes under play_scene, the same key putStartParams uses for
        // playType.
        params.put("play_scene", source)
    }


    fun reportExit(dramaId: String?, episode: Int) {
        // An empty dramaId skips the event, but a null dramaId passes the check. For example, ""
        // returns here, while null reaches send and is stored as null.
        if (dramaId != null && dramaId.length <= 0) {
            return
        }
        // The callback asserts that params is non-null, so it relies on send always supplying a
        // map.
        send("drama_exit") { params -> putExitParams(dramaId, episode, params!!) }
    }

    fun reportFollow(dramaId: String?, followStatus: Int) {
        if (dramaId != null && dramaId.length <= 0) {
            return
        }
        send("drama_follow") { params -> putFollowParams(dramaId, followStatus, params!!) }
    }

    fun reportLockedPlay(clickResult: String) {
        // The locked play, screen change, quality and speed reports have no guard and send their
        // non-null String exactly as given.
        send("dramamode_locked_play") { params -> putLockedPlayParams(clickResult, params!!) }
    }


    fun reportScreenChange(switchResult: String) {
        send("dramamode_screen_change") { params -> putScreenChangeParams(switchResult, params!!) }
    }

    /**
     * 视频清晰度
     */
    fun reportQuality(quality: String) {
        send("drama_operate_quality") { params -> putQualityParams(quality, params!!) }
    }

    /**
     * 播放倍速
     */
    fun reportSpeed(speed: String) {
        send("drama_operate_speed") { params -> putSpeedParams(speed, params!!) }
    }

    /**
     * 字幕语言
     */
    fun reportSubtitle(lang: String?) {
        // Applies the same empty-only rule as the dramaId guards, this time to the language.
        if (lang != null && lang.length <= 0) {
            return
        }
        send("drama_operate_subtitle") { params -> putSubtitleParams(lang, params!!) }
    }

    fun reportPlay(dramaId: String?, nextEpisode: Int, source: String?) {
        if (dramaId != null && dramaId.length <= 0) {
            return
        }
        send("drama_play") { params ->
            putPlayParams(
                dramaId,
                nextEpisode,
                source,
                params!!
            )
        }
    }

    fun reportStart(dramaId: String?, channelId: String?, startType: String?, playType: String?) {
        // The list fragment calls this with start and play scenes "room"/"room",
        // "notinroom"/"notinroom", or "notinroom"/"room" when it opens a room.
        if (dramaId != null && dramaId.length <= 0) {
            return
        }
        send("drama_start") { params ->
            putStartParams(
                dramaId,
                channelId,
                startType,
                playType,
                params!!
            )
        }
    }
}
