package analytics3

import android.util.ArrayMap
import com.live.honey.bean.PublicDataTrackBean
import com.live.honey.bean.UserDataTrackBean

/**
 * What an analytics SDK adapter offers: events with or without properties, the signed-in user,
 * properties sent with every event, and user properties.
 */
abstract class AnalyticsTracker {

    abstract fun trackEvent(eventName: String?)

    abstract fun trackEventWithProps(eventName: String?, map: ArrayMap<String, Any>?)

    abstract fun trackEventWithBuilder(eventName: String?, builder: EventPropertyBuilder?)

    abstract fun login()

    abstract fun logout()

    abstract fun setSuperProperties(bean: PublicDataTrackBean?)

    abstract fun setUserProfile(bean: UserDataTrackBean?)

    abstract fun userSet(targetMap: ArrayMap<String, Any>?)

    abstract fun userSetOnce(targetMap: ArrayMap<String, Any>?)

    abstract fun timeEvent(action: String)

    /** Fills an event's properties. */
    fun interface EventPropertyBuilder {
        fun fillProperties(map: ArrayMap<String, Any>)
    }
}
