/*
 * Declares a final class that has no members.
 */
package com.live.honey.widget.mediapicker;

public final class MediaPickerHelper {
}
