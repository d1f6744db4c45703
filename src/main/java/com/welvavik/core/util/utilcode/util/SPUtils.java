// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** SharedPreferences by name; the default store is shared with SpUtils. */
public class SPUtils {

    /**
     * Name of the store used by getInstance() and by getInstance when the name is null or blank.
     */
    static final String DEFAULT_NAME = "spUtils";
    /**
     * One cached instance per store name. Access to it is guarded by the synchronized getInstance.
     */
    private static final Map<String, SPUtils> STORES = new HashMap<>();

    private final SharedPreferences sp;

    /**
     * Each instance wraps one private preferences file named by name.
     */
    protected SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance(String name) {
        // Null, "" and "   " all map to the default store. Other names are not trimmed, so " a"
        // and "a" are separate stores.
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        SPUtils store = STORES.get(name);
        if (store == null) {
            store = new SPUtils(name);
            STORES.put(name, store);
        }
        return store;
    }

    public void put(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // process killed right afterwards can lose the write.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * A missing key reads as "". Use contains to tell it apart from a stored empty string.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing key reads as -1, which is indistinguishable from a stored -1; the long and
        // float getters have the same default.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        // When the key is missing, the result is an immutable empty set.
        return sp.getStringSet(key, Collections.emptySet());
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key of this named store only; other names keep their data.
        sp.edit().clear().apply();
    }
}
