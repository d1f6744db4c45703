/*
 * Combines SharedPreferences reading and Editor writing in one type with no members of its own.
 */
package app.dratalin;

import android.content.SharedPreferences;

public interface PreferenceStore extends SharedPreferences.Editor, SharedPreferences {
}
