/*
 * Forwards the app's analytics calls to the ThinkingData SDK through TDAnalytics, as a singleton
 * AnalyticsTracker. Event calls drop blank event names and send any properties as a JSONObject
 * built from an ArrayMap. The builder variant fills a new map and then hands it to the properties
 * variant. Identity comes from the current account's uid or the profile bean's login id. Profile
 * data and super properties are made by turning beans into JSON with JsonHelper, and any
 * JSONException is printed and swallowed.
 */
package analytics3

import android.text.TextUtils
import android.util.ArrayMap

import cn.thinkingdata.analytics.TDAnalytics

import com.live.honey.bean.PublicDataTrackBean
import com.live.honey.bean.User
import com.live.honey.bean.UserDataTrackBean

import account.AccountManager2
import app.json.JsonHelper

import org.json.JSONException
import org.json.JSONObject

object ThinkingDataTracker : AnalyticsTracker() {
    override fun trackEvent(eventName: String?) {
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        TDAnalytics.track(eventName)
    }

    override fun trackEventWithProps(eventName: String?, map: ArrayMap<String, Any>?) {
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        // A null or empty map still sends the event, only without properties.
        if (map.isNullOrEmpty()) {
            TDAnalytics.track(eventName)
            return
        }
        TDAnalytics.track(eventName, JSONObject(map))
    }

    override fun trackEventWithBuilder(eventName: String?, builder: AnalyticsTracker.EventPropertyBuilder?) {
        // A null builder leaves this map empty, so trackEventWithProps sends the event with no
        // properties; a blank name is still dropped there.
        val map = ArrayMap<String, Any>()
        builder?.fillProperties(map)
        trackEventWithProps(eventName, map)
    }

    override fun login() {
        try {
            val currentUser: User? = AccountManager2.getCurrentUser()
            val uid = currentUser?.uid
            // If no user is signed in, or the user has no uid, the SDK identity stays as it was.
            if (uid != null) {
                TDAnalytics.login(uid)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun logout() {
        try {
            TDAnalytics.logout()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun setSuperProperties(bean: PublicDataTrackBean?) {
        if (bean == null) {
            return
        }
        try {
            // The bean is turned into a JSON string and parsed back, so its serialized field names
            // become the super-property keys.
            TDAnalytics.setSuperProperties(JSONObject(JsonHelper.getInstance().toJson(bean)))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun setUserProfile(bean: UserDataTrackBean?) {
        if (bean == null) {
            return
        }
        try {
            // Logging in as the bean's user first makes the profile values below attach to that
            // account.
            TDAnalytics.login(bean.loginUserId)
            val jsonObject = JSONObject(JsonHelper.getInstance().toJson(bean))
            // Report age as a number, 0 when it is missing
            val age = jsonObject.optString("age")
            // optString gives an empty string for an absent key, so "25" is stored as 25 and a
            // missing age as 0.
            if (!TextUtils.isEmpty(age)) {
                jsonObject.putOpt("age", age!!.toInt())
            } else {
                jsonObject.putOpt("age", 0)
            }
            jsonObject.putOpt("os", "Android")
            TDAnalytics.userSet(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun userSet(targetMap: ArrayMap<String, Any>?) {
        // A null or empty map makes no SDK call at all, unlike trackEventWithProps, which still
        // sends the event.
        if (!targetMap.isNullOrEmpty()) {
            try {
                TDAnalytics.userSet(JSONObject(targetMap))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun userSetOnce(targetMap: ArrayMap<String, Any>?) {
        if (!targetMap.isNullOrEmpty()) {
            try {
                TDAnalytics.userSetOnce(JSONObject(targetMap))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun timeEvent(action: String) {
        try {
            TDAnalytics.timeEvent(action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
