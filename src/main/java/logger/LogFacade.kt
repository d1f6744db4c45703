package logger

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry point of the log pipeline: holds the policies (filters in front of writers) that every log
 * line is offered to, in the order they were added, and hands out one [Analytics] per tag.
 */
object LogFacade {
    private val policies = CopyOnWriteArrayList<LogFilter>()

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun addPolicy(policy: LogFilter) {
        policies.add(policy)
    }

    @JvmStatic
    fun getLogger(tag: String?): Analytics = Analytics(tag)

    /**
     * Writes the line through every policy that accepts its level and tag.
     */
    @JvmStatic
    fun dispatch(level: Int, tag: String?, message: String) {
        for (policy in policies) {
            if (policy.isLoggable(level, tag)) {
                policy.write(level, tag, message)
            }
        }
    }
}
