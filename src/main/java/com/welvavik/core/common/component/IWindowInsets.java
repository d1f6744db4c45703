/*
 * Contract for receiving window inset values and returning the current insets as non-null Insets.
 */
package com.welvavik.core.common.component;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;

public interface IWindowInsets {
    void applyWindowInsets(int left, int top, int right, int bottom);
    @NonNull
    Insets getWindowInsets();
}
