package app.imagecrop;

import android.content.Intent;

import java.util.List;

/**
 * Helper methods to retrieve selection results from a result intent
 */
public class PickerResults {
    /**
     * Returns null for a null intent and also when the extra is absent.
     */
    public static List<String> getSelectionPaths(Intent intent) {
        if (intent == null) {
            return null;
        }

        return intent.getStringArrayListExtra("extra_result_selection_path");
    }
}
