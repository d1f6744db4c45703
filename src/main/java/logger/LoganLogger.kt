package logger

import android.util.Log
import m5.a_2
import m5.b_2

/**
 * 基于Logan的日志
 */
class LoganLogger:LogSink {
    private val tagLevels: MutableMap<String, Int> = LinkedHashMap()
    override fun write(level: Int, tag: String?, message: String) {
        // Every message goes to MessageSink, whatever its tag.
        MessageSink.send(message)
        val logTag: String = tag?:"NO_TAG"
        a_2.h(
            "[${Analytics.levelName(level)}] $message",
            getTagLevel(logTag)
        )
    }

    fun configure(logConfig: LogConfig) {
        if (logConfig.mLogTypeMapping.isNotEmpty()) {
            // Later configure calls overwrite matching tags and keep the others.
            tagLevels.putAll(logConfig.mLogTypeMapping)
        }
        val config = b_2.b_3()
            .b(logConfig.mCachePath)
            .e(logConfig.mFilePath)
            .d(logConfig.mEncryptKey16.toByteArray(Charsets.UTF_8))
            .c(logConfig.mEncryptIv16.toByteArray(Charsets.UTF_8))
            .a()
        a_2.c(config)
        a_2.f(false)
        a_2.g { cmd, code ->
            Log.d(
                "logger.logan",
                "clogan > cmd : $cmd | code : $code"
            )
        }
    }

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
