/*
 * Keeps intimacy data for a uid in three places: a database record reached through ImManager, a
 * remote IntimacyRequest, and an in-memory level cache keyed by source. Local reads and all
 * database saves run inside ImManager.execute, and local read results return on the UI thread.
 * Remote results marked as shown, and IM updates, are written to the database; remote results with
 * a non-empty source also update the cache. getLevel reads the cache back.
 */
package intimacy

import social.api.IntimacyRequest
import com.live.honey.bean.im.IntimacyData
import com.live.honey.bean.im.reddot.ImIntimacyUpdate
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.Utils
import app.emotion.ImManager
import app.emotion.Intimacy
import life.LifeHoldable
import java.util.concurrent.ConcurrentHashMap

object IntimacyManager {

    /**
     * One entry per source string holds the last uid and level cached for that source, so caching
     * a new uid under the same source replaces the old entry.
     */
    private val levelCache = ConcurrentHashMap<String, LevelSnapshot>()

    data class LevelSnapshot(val uid: String, val level: Int)

    /**
     * For a null or empty uid, the callback runs at once on the calling thread. Otherwise it runs
     * on the UI thread, with null when there is no record or the read throws.
     */
    fun loadIntimacy(uid: String?, callback: (IntimacyData?) -> Unit) {
        if (uid.isNullOrEmpty()) {
            callback(null)
            return
        }
        ImManager.execute {
            try {
                val existing = ImManager.getInstance()
                    .getIntimacy(uid)
                    ?.toIntimacyDataFromRecord()
                Utils.runOnUiThread {
                    callback(existing)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.runOnUiThread {
                    callback(null)
                }
            }
        }
    }

    /**
     * Only data with isShow true is cached and saved, but the callback receives the data in every
     * onSuccess.
     */
    fun fetchRemote(
        uid: String?,
        source: String?,
        holdable: LifeHoldable?,
        callback: (IntimacyData?) -> Unit
    ) {
        if (uid.isNullOrEmpty()) {
            callback(null)
            return
        }
        IntimacyRequest(source, uid)
            .holdBy(holdable)
            .execute(object : ApiCallback<IntimacyData>() {
                override fun onSuccess(code: Int, data: IntimacyData?) {
                    super.onSuccess(code, data)
                    if (data?.isShow == true) {
                        cacheAndSave(uid, data, source)
                    }
                    callback(data)
                }
            })
    }

    /**
     * Rewrites every cache entry whose uid matches and keeps its source key. Example: with cache
     * {"call": (u1,2), "im": (u2,1)}, an update for u1 at level 3 turns "call" into (u1,3) and
     * leaves "im" unchanged. The save passes a null source, so no new cache entry is made.
     */
    fun applyImUpdate(update: ImIntimacyUpdate?) {
        if (update == null || update.uid.isNullOrEmpty())
            return
        val uid = update.uid ?: return
        levelCache.entries
            .filter { it.value.uid == uid }
            .forEach { (key, _) ->
                levelCache[key] = LevelSnapshot(uid, update.level)
            }
        cacheAndSave(uid, toIntimacyData(update), null)
    }

    /**
     * Returns 0 when either argument is empty, when the source has no entry, or when the entry
     * belongs to another uid. Example: with "im" set to (u2,1), getLevel("im","u1") gives 0.
     */
    fun getLevel(source: String?, uid: String?): Int {
        if (source.isNullOrEmpty() || uid.isNullOrEmpty()) return 0
        return levelCache[source]?.takeIf { it.uid == uid }?.level ?: 0
    }

    /**
     * isShow is always true here, so the presenter may inflate the heart for IM updates.
     */
    fun toIntimacyData(update: ImIntimacyUpdate): IntimacyData {
        return IntimacyData(
            isShow = true,
            level = update.level,
            progress = update.progress,
            bubbleId = update.bubbleId,
            remoteBubbleId = update.remoteBubbleId,
            imBackground = update.imBackground,
            callBackground = update.callBackground
        )
    }

    private fun Intimacy.toIntimacyDataFromRecord(): IntimacyData {
        return IntimacyData(
            isShow = true,
            level = level,
            progress = progress,
            bubbleId = bubbleId,
            remoteBubbleId = remoteBubbleId,
            imBackground = imBackground,
            callBackground = callBackground
        )
    }

    private fun cacheAndSave(uid: String, intimacy: IntimacyData, source: String?) {
        // With a null or empty source, only the database is written.
        if (!source.isNullOrEmpty()) {
            levelCache[source] = LevelSnapshot(uid, intimacy.level)
        }
        ImManager.execute {
            saveToDb(uid, intimacy)
        }
    }

    /**
     * Builds a new record from the data's fields; any exception is printed and swallowed, so
     * callers are never told the save failed.
     */
    private fun saveToDb(uid: String, intimacy: IntimacyData) {
        try {
            val record = Intimacy().apply {
                this.uid = uid
                this.level = intimacy.level
                this.progress = intimacy.progress
                this.bubbleId = intimacy.bubbleId
                this.remoteBubbleId = intimacy.remoteBubbleId
                this.imBackground = intimacy.imBackground
                this.callBackground = intimacy.callBackground
            }
            ImManager.getInstance().saveIntimacy(record)
        } catch (
            e: Exception
        ) {
            e.printStackTrace()
        }
    }
}
