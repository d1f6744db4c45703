/*
 * Wraps one private-mode SharedPreferences file opened through the app context. Reads go straight
 * to that file, while puts gather in one lazily created editor shared across calls until commit
 * writes them and drops it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/**
 * A named preferences file that is read and written through one object; puts are chained and
 * stored by commit.
 */
public class PrefsEditor {

    private final SharedPreferences prefs;
    /**
     * Null until the first put and again after each commit, so the next put starts a fresh editor.
     */
    private SharedPreferences.Editor editor;

    private PrefsEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsEditor open(String name) {
        return new PrefsEditor(AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public PrefsEditor putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public PrefsEditor putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public boolean commit() {
        SharedPreferences.Editor pending = editor;
        editor = null;
        // With no pending puts, commit returns true without touching the file.
        return pending == null || pending.commit();
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
