/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics), which no registry
 * serves. Not the SDK: only what this project calls, written from its callers.
 */
package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Accepts events and user properties and sends nothing: there is no analytics server here. An
 * event is assembled as the SDK would (super properties, then the event's own, the timed duration
 * and the account) and, in DEBUG mode, written to the log. Calls before init are dropped.
 */
public final class TDAnalytics {
    private static final String TAG = "TDAnalytics";
    private static final String PREFS = "td_analytics_stand_in";

    private static TDConfig config;
    private static String distinctId;
    private static String accountId;
    private static final JSONObject superProperties = new JSONObject();
    private static final JSONObject userProperties = new JSONObject();
    private static final Map<String, Long> eventTimers = new HashMap<>();
    private static long serverTimeOffset;

    private TDAnalytics() {
    }

    public static synchronized void init(TDConfig tdConfig) {
        config = tdConfig;
        SharedPreferences prefs = tdConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        distinctId = prefs.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
        accountId = prefs.getString("account_id", null);
    }

    /** Automatic tracking (app start, end, crashes by type flag) has nothing to watch here. */
    public static void enableAutoTrack(int types) {
    }

    /** H5 pages would report through the bridge; the stand-in attaches none. */
    public static void setJsBridge(WebView webView) {
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        if (config == null || eventName == null || eventName.isEmpty()) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject props = new JSONObject();
            merge(props, superProperties);
            merge(props, properties);
            Long start = eventTimers.remove(eventName);
            if (start != null) {
                props.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            }
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis() + serverTimeOffset);
            event.put("#distinct_id", distinctId);
            if (accountId != null) {
                event.put("#account_id", accountId);
            }
            event.put("properties", props);
        } catch (JSONException e) {
            return;
        }
        debugLog("track", event);
    }

    public static synchronized void timeEvent(String eventName) {
        if (eventName != null) {
            eventTimers.put(eventName, SystemClock.elapsedRealtime());
        }
    }

    public static synchronized void login(String loginId) {
        if (config == null || loginId == null || loginId.isEmpty()) {
            return;
        }
        accountId = loginId;
        config.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account_id", loginId).apply();
    }

    public static synchronized void logout() {
        if (config == null) {
            return;
        }
        accountId = null;
        config.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account_id").apply();
    }

    public static synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public static synchronized void userSet(JSONObject properties) {
        if (config == null) {
            return;
        }
        merge(userProperties, properties);
        debugLog("user_set", properties);
    }

    /** Sets only the properties that have no value yet. */
    public static synchronized void userSetOnce(JSONObject properties) {
        if (config == null || properties == null) {
            return;
        }
        JSONObject added = new JSONObject();
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!userProperties.has(key)) {
                try {
                    added.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        merge(userProperties, added);
        debugLog("user_setOnce", added);
    }

    /** Events are not queued here (nothing is sent), so there is nothing to flush. */
    public static void flush() {
    }

    public static synchronized String getDistinctId() {
        return distinctId;
    }

    /** Device and app properties; null before init. */
    public static synchronized TDPresetProperties getPresetProperties() {
        if (config == null) {
            return null;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("#os", "Android");
            props.put("#os_version", Build.VERSION.RELEASE);
            props.put("#manufacturer", Build.MANUFACTURER);
            props.put("#device_model", Build.MODEL);
            props.put("#device_id", distinctId);
            props.put("#zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
            try {
                PackageInfo info = config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0);
                props.put("#app_version", info.versionName);
            } catch (Exception ignored) {
                // an unknown version is left out
            }
        } catch (JSONException ignored) {
        }
        return new TDPresetProperties(props);
    }

    static synchronized void calibrateTime(long serverTime) {
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    private static void debugLog(String type, JSONObject data) {
        if (config != null && config.mode == TDConfig.ModeEnum.DEBUG) {
            Log.d(TAG, config.appId + " " + type + " " + data + " (not sent to " + config.serverUrl + ")");
        }
    }
}
