/*
 * Keeps recently used emotions for each scene in the chat database, with IM chat and room chat
 * sharing one table and told apart by a scene prefix on each id. Reads map rows back to Emotion
 * objects, newest first, with the prefix stripped. Writes are queued on ImManager.runAsync. Under
 * this object's lock, a write either refreshes the time of an existing entry or inserts a new row,
 * and it first deletes the oldest row once the scene holds maxRecentCount entries.
 */
package app.emotion

import chat.ChatManager
import app.im.db.EmotionDao
import com.live.honey.live.bean.NewEmotionListBean.Emotion
import com.live.honey.util.PlatformIdConfig

object EmotionRecents {
    // Upper bound of recent emotions kept per scene
    @JvmField
    val maxRecentCount: Int = if (PlatformIdConfig.isEnabled()) 20 else 50

    private fun getDao(): EmotionDao {
        return ChatManager.getDbHelper().getDatabase().chatDao
    }

    /**
     * Queries the DAO on each read and returns a new list sorted newest first, with the imchat_
     * prefix removed from each id.
     */
    val imEmotions: MutableList<Emotion?>
        get() {
            val list: MutableList<Emotion?> = ArrayList()
            val entities: List<ChatEmotion?> =
                getDao().getRecentEmotionList("imchat_").sortedWith(
                    ImTimeComparator()
                )
            for (chatEmotion in entities) {
                list.add(toEmotion(chatEmotion!!, "imchat_"))
            }
            return list
        }

    /**
     * Same as imEmotions but for roomchat_, so a stored roomchat_12 comes back as 12.
     */
    val roomEmotions: MutableList<Emotion?>
        get() {
            val list: MutableList<Emotion?> = ArrayList()
            val entities: List<ChatEmotion?> =
                getDao().getRecentEmotionList("roomchat_").sortedWith(
                    RoomTimeComparator()
                )
            for (chatEmotion in entities) {
                list.add(toEmotion(chatEmotion!!, "roomchat_"))
            }
            return list
        }

    /**
     * Returns before the write happens, so reading imEmotions right after this call may not show
     * the new emotion yet.
     */
    fun addImEmotionAsync(newEmotion: Emotion) {
        ImManager.runAsync { addImEmotion(newEmotion) }
    }

    /**
     * Shares this object's lock with addRoomEmotion, so the lookup, eviction and insert of one add
     * do not interleave with those of another.
     */
    @Synchronized
    private fun addImEmotion(emotion: Emotion) {
        try {
            val scene = "imchat_"
            val id: String = scene + emotion.id
            val recents = getDao().getRecentEmotionList(scene)!!
            var same: ChatEmotion? = null
            var sameTmp: ChatEmotion? = null
            var sameFound = false
            // Only a single matching entry counts as already present
            for (recent: ChatEmotion? in recents) {
                if (recent!!.id == id) {
                    // A second match clears sameTmp. A single stored imchat_7 only gets its time
                    // updated, but two rows with that id fall through to eviction and a new
                    // insert.
                    if (sameFound) {
                        sameTmp = null
                        break
                    }
                    sameFound = true
                    sameTmp = recent
                }
            }
            if (sameTmp != null) {
                same = sameTmp
            }
            if (same != null) {
                getDao().updateTime(id, System.currentTimeMillis())
                return
            }
            // Evicts before inserting so the count stays at the cap. With 20 rows and a cap of 20,
            // the row with the smallest time is deleted and the insert brings the count back to
            // 20. Because the cap is at least 20, minBy never sees an empty list here.
            if (recents.size >= maxRecentCount) {
                val oldest: ChatEmotion? = recents.minBy { it!!.time }
                getDao().deleteById(oldest?.id ?: "")
            }
            // The insert runs in this task, after the delete above.
            persistEmotion(scene, emotion)
        } catch (e: Exception) {
            // Failures are printed and dropped, so the async caller never learns that the add
            // failed.
            e.printStackTrace()
        }
    }

    fun addRoomEmotionAsync(newEmotion: Emotion) {
        ImManager.runAsync { addRoomEmotion(newEmotion) }
    }

    /**
     * Follows the same steps as addImEmotion, using the roomchat_ prefix.
     */
    @Synchronized
    private fun addRoomEmotion(emotion: Emotion) {
        try {
            val scene = "roomchat_"
            val id: String = scene + emotion.id
            val recents = getDao().getRecentEmotionList(scene)!!
            var same: ChatEmotion? = null
            var sameTmp: ChatEmotion? = null
            var sameFound = false
            // Only a single matching entry counts as already present
            for (recent: ChatEmotion? in recents) {
                if (recent!!.id == id) {
                    if (sameFound) {
                        sameTmp = null
                        break
                    }
                    sameFound = true
                    sameTmp = recent
                }
            }
            if (sameTmp != null) {
                same = sameTmp
            }
            if (same != null) {
                getDao().updateTime(id, System.currentTimeMillis())
                return
            }
            if (recents.size >= maxRecentCount) {
                val oldest: ChatEmotion? = recents.minBy { it!!.time }
                getDao().deleteById(oldest?.id ?: "")
            }
            persistEmotion(scene, emotion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the row with an id made of scene plus emotion id and the current time; an insert
     * failure is only printed.
     */
    private fun persistEmotion(scene: String, emotion: Emotion) {
        try {
            getDao().insert(
                toRecentEntity(
                    scene + emotion.id,
                    emotion,
                    System.currentTimeMillis(),
                    scene
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * replace strips every occurrence of the scene text, not only a leading one, so a stored
     * imchat_5 gives id 5.
     */
    private fun toEmotion(chatEmotion: ChatEmotion, scene: String): Emotion {
        val emotion = Emotion()
        emotion.id = chatEmotion.id.replace(scene, "")
        emotion.name = chatEmotion.name
        emotion.icon = chatEmotion.icon
        emotion.body = chatEmotion.body
        emotion.type = chatEmotion.type
        emotion.showTime = chatEmotion.showTime
        emotion.resultShowTime = chatEmotion.resultShowTime
        emotion.tagUrl = chatEmotion.tagUrl
        emotion.authKey = chatEmotion.authKey
        return emotion
    }

    private fun toRecentEntity(
        id: String?,
        emotion: Emotion,
        time: Long,
        scene: String
    ): ChatEmotion {
        return ChatEmotion.Builder()
            .id(id)
            .time(time)
            .scene(scene)
            .name(emotion.name)
            .icon(emotion.icon)
            .body(emotion.body)
            .type(emotion.type)
            .showTime(emotion.showTime)
            .resultShowTime(emotion.resultShowTime)
            .tagUrl(emotion.tagUrl)
            .authKey(emotion.authKey)
            .build()
    }

    /**
     * Sorts newest first by swapping the arguments: rows with times 100 and 200 give compare(200,
     * 100) = 1, so the 200 row comes first.
     */
    private class ImTimeComparator : Comparator<ChatEmotion?> {
        override fun compare(left: ChatEmotion?, right: ChatEmotion?): Int {
            return java.lang.Long.compare(right!!.time, left!!.time)
        }
    }

    private class RoomTimeComparator : Comparator<ChatEmotion?> {
        override fun compare(left: ChatEmotion?, right: ChatEmotion?): Int {
            return java.lang.Long.compare(right!!.time, left!!.time)
        }
    }
}
