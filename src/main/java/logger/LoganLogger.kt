/*
 * Writes each message to Logan after first forwarding it to MessageSink, choosing the Logan log
 * type from a tag mapping. configure merges that mapping and initialises Logan; until it runs,
 * every tag maps to type 0.
 */
package logger

import android.util.Log
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig

/**
 * 基于Logan的日志
 */
class LoganLogger:LogSink {
    private val tagLevels: MutableMap<String, Int> = LinkedHashMap()
    /**
     * A null tag becomes "NO_TAG", which maps to 0 unless the mapping has that key. The Logan text
     * is prefixed with the level name, while MessageSink gets the bare message.
     */
    override fun write(level: Int, tag: String?, message: String) {
        MessageSink.send(message)
        val logTag: String = tag?:"NO_TAG"
        Logan.w(
            "[${Analytics.levelName(level)}] $message",
            getTagLevel(logTag)
        )
    }

    fun configure(logConfig: LogConfig) {
        // Merges the mapping, so calling configure again adds or overwrites keys but never removes
        // any.
        if (logConfig.mLogTypeMapping.isNotEmpty()) {
            tagLevels.putAll(logConfig.mLogTypeMapping)
        }
        val config = LoganConfig.Builder()
            .setCachePath(logConfig.mCachePath)
            .setPath(logConfig.mFilePath)
            .setEncryptKey16(logConfig.mEncryptKey16.toByteArray(Charsets.UTF_8))
            .setEncryptIV16(logConfig.mEncryptIv16.toByteArray(Charsets.UTF_8))
            .build()
        Logan.init(config)
        Logan.setDebug(false)
        // Protocol status codes only go to logcat.
        Logan.setOnLoganProtocolStatus { cmd, code ->
            Log.d(
                "logger.logan",
                "clogan > cmd : $cmd | code : $code"
            )
        }
    }

    /**
     * Every "Logan-" occurrence is removed before lookup, so "Logan-net" looks up "net". A missing
     * key gives 0.
     */
    fun getTagLevel(tag: String): Int {
        val logTag= tag
            .replace("Logan-", "")
        if (tagLevels.containsKey(logTag)){
            return tagLevels[logTag]?: 0
        }else{
            return 0
        }
    }

    companion object
}
