// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.text.Editable;
import android.widget.EditText;

public final class SpanInputUtils {
    private SpanInputUtils() {
    }

    /** Puts text into the EditText at cursor (clamped to the text) and moves the cursor after it. */
    public static void insertText(EditText editText, String current, String text, int cursor) {
        if (editText == null || text == null || text.isEmpty()) {
            return;
        }
        Editable editable = editText.getText();
        int at = Math.max(0, Math.min(cursor, editable.length()));
        editable.insert(at, text);
        editText.setSelection(Math.min(at + text.length(), editText.getText().length()));
    }
}
