package analytics

import android.os.Bundle
import android.util.ArrayMap
import account.AccountManager2
import analytics3.ThinkingDataTracker
import appcontext.AppContextHolder
import cn.thinkingdata.analytics.TDAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.live.honey.bean.PublicDataTrackBean
import com.live.honey.bean.UserDataTrackBean

/**
 * The app's entry to analytics: product events and user data go to ThinkingData
 * ([ThinkingDataTracker]), logEvent goes to Firebase Analytics. Properties with null values are
 * left out.
 */
object AnalyticsTracker {

    @JvmField
    val instance = this

    /** Sets the public properties (current user, device) that every later event carries. */
    @JvmStatic
    fun init() {
        setPublicData(PublicDataTrackBean().apply {
            attachUser(AccountManager2.getCurrentUser())
            attachInfra()
        })
    }

    @JvmStatic
    fun track(eventName: String?) = track(eventName, null)

    @JvmStatic
    fun track(eventName: String?, properties: Map<String?, Any?>?) {
        ThinkingDataTracker.trackEventWithProps(eventName, toArrayMap(properties))
    }

    @JvmStatic
    fun trackEvent(eventName: String?) = ThinkingDataTracker.trackEvent(eventName)

    /** Reported once, on the first launch after install. */
    @JvmStatic
    fun reportFirstLaunch() = trackEvent("first_launch")

    /** Sends the events still queued in the SDK. */
    @JvmStatic
    fun flush() = TDAnalytics.flush()

    @JvmStatic
    fun setUserData(bean: UserDataTrackBean?) = ThinkingDataTracker.setUserProfile(bean)

    @JvmStatic
    fun setUserProperties(properties: Map<String?, Any?>?) = ThinkingDataTracker.userSet(toArrayMap(properties))

    @JvmStatic
    fun setPublicData(bean: PublicDataTrackBean?) = ThinkingDataTracker.setSuperProperties(bean)

    /** A Firebase event with a monetary value in the given currency (either may be absent). */
    @JvmStatic
    fun logEvent(eventName: String, value: Double?, currency: String?) {
        val params = Bundle()
        value?.let { params.putDouble(FirebaseAnalytics.Param.VALUE, it) }
        currency?.let { params.putString(FirebaseAnalytics.Param.CURRENCY, it) }
        logEvent(eventName, params)
    }

    @JvmStatic
    fun logEvent(eventName: String, params: Bundle?) {
        val context = AppContextHolder.getContext() ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    private fun toArrayMap(properties: Map<String?, Any?>?): ArrayMap<String, Any>? {
        if (properties == null) {
            return null
        }
        val map = ArrayMap<String, Any>()
        properties.forEach { (key, value) ->
            if (key != null && value != null) {
                map[key] = value
            }
        }
        return map
    }
}
