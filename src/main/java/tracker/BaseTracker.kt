package tracker

import android.text.TextUtils
import android.util.ArrayMap
import analytics3.ThinkingDataTracker

/**
 * Base of the event reporters: send() reports one named event with its properties to the
 * analytics SDK. An empty name sends nothing, and properties with null values are left out.
 */
open class BaseTracker {

    fun send(action: String?) {
        send(action, null as Map<String, Any?>?)
    }

    fun send(action: String?, params: Map<String, Any?>?) {
        if (TextUtils.isEmpty(action)) {
            return
        }
        val properties = ArrayMap<String, Any>()
        params?.forEach { (key, value) ->
            if (value != null) {
                properties[key] = value
            }
        }
        ThinkingDataTracker.trackEventWithProps(action, properties)
    }

    /** Reports the event with the properties that [fill] puts into the map (its receiver and argument). */
    fun send(action: String?, fill: ArrayMap<String, Any?>.(ArrayMap<String, Any?>) -> Unit) {
        val params = ArrayMap<String, Any?>()
        params.fill(params)
        send(action, params)
    }

    /** The same for Java callers, whose one-argument lambda fills the map. */
    fun send(action: String?, fill: java.util.function.Consumer<ArrayMap<String, Any?>>) {
        val params = ArrayMap<String, Any?>()
        fill.accept(params)
        send(action, params)
    }
}
