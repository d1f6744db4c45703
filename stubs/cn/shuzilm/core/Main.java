// Plain stand-in for the device-id SDK the app uses (cn.shuzilm.core), which no registry serves.
// No device fingerprint is taken and no server is asked: the ids are a random UUID made on first use
// and kept in the app's preferences, so they stay the same for this install.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {

    private static final String PREFS = "device_id_standin";
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static volatile String sAppKey;

    private Main() {
    }

    public static void init(Context context, String appKey, boolean debug) {
        sAppKey = appKey;
        installId(context);
    }

    public static synchronized void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    /** Hands the install's id to the listener. */
    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(context == null ? null : installId(context));
        }
    }

    /** Hands the install's id to the listener; channel and message are not sent anywhere. */
    public static void getQueryID(Context context, String channel, String message, boolean async, Listener listener) {
        if (listener != null) {
            listener.handler(context == null ? null : installId(context));
        }
    }

    private static synchronized String installId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
