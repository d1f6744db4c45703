package app.eventbus

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Logger
import org.greenrobot.eventbus.meta.SubscriberInfoIndex
import java.util.logging.Level

/**
 * Configures the process-wide EventBus (org.greenrobot) and installs it as EventBus.getDefault().
 */
class EventBusBuilder private constructor() {

    private val builder = EventBus.builder()

    fun addIndex(index: SubscriberInfoIndex): EventBusBuilder = apply { builder.addIndex(index) }

    /**
     * greenrobot's bus finds the process's main looper itself, so the context changes nothing.
     */
    fun appContext(context: Context): EventBusBuilder = this

    fun throwSubscriberException(value: Boolean): EventBusBuilder = apply { builder.throwSubscriberException(value) }

    fun logNoSubscriberMessages(value: Boolean): EventBusBuilder = apply { builder.logNoSubscriberMessages(value) }

    fun sendNoSubscriberEvent(value: Boolean): EventBusBuilder = apply { builder.sendNoSubscriberEvent(value) }

    /**
     * Strict mode verifies every @Subscribe method's signature when a subscriber registers.
     */
    fun strictMode(value: Boolean): EventBusBuilder = apply { builder.strictMethodVerification(value) }

    fun logger(sink: EventBusLogSink): EventBusBuilder = apply {
        builder.logger(object : Logger {
            override fun log(level: Level?, msg: String?) = sink.logMessage(level, msg)

            override fun log(level: Level?, msg: String?, th: Throwable?) = sink.logThrowable(level, msg, th)
        })
    }

    /**
     * Installs the bus as the default one; EventBus allows this once per process.
     */
    fun install(): EventBus = builder.installDefaultEventBus()

    companion object {
        @JvmStatic
        fun builder(): EventBusBuilder = EventBusBuilder()
    }
}
