/*
 * Declares an empty final class with no fields or methods.
 */
package com.live.honey.live.floatWindow.screenFloatWindow;

public final class FloatWindowPlaceholderC {
}
