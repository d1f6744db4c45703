/*
 * A component view base that keeps the last insets passed to applyWindowInsets and returns them
 * from getWindowInsets; before the first call it returns Insets.NONE. Every override logs a debug
 * line under the WIDGET module with the tag "Ui_View". The top and bottom variants then return
 * whatever attachInsetsTop, attachInsetsBottom or detachInsetsTop compute for the given value.
 * applyWindowInsetsView only logs.
 */
package com.live.honey.live.base.component

import androidx.core.graphics.Insets
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import com.live.honey.live.component.attachInsetsBottom
import com.live.honey.live.component.attachInsetsTop
import com.live.honey.live.component.detachInsetsTop
import com.welvavik.core.common.component.AbsComponentView

abstract class AbsComponentInsetsView : AbsComponentView() {

    private var mWindowInsets: Insets = Insets.NONE

    override fun getWindowInsets(): Insets {
        return mWindowInsets
    }

    public override fun applyWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        // Insets.of takes left, top, right, bottom in that order. Each call replaces the stored
        // insets rather than adding to them; for example, a call with (0, 48, 0, 96) followed by
        // one with (0, 0, 0, 0) leaves zero insets.
        mWindowInsets = Insets.of(left, top, right, bottom)
        TrackerRegistry.getTracker(LogModule.WIDGET)
            .setTag("Ui_View")
            .log(LogLevel.DEBUG, "applyWindowInsets: $this, $mWindowInsets")

    }

    override fun applyWindowInsetsView() {
        TrackerRegistry.getTracker(LogModule.WIDGET)
            .setTag("Ui_View")
            .log(LogLevel.DEBUG, "applyWindowInsetsView: $this")
    }

    override fun applyWindowInsetsBottom(bottom: Int): Int {
        TrackerRegistry.getTracker(LogModule.WIDGET)
            .setTag("Ui_View")
            .log(LogLevel.DEBUG, "applyWindowInsetsBottom: bottom=$bottom, $this")
        return attachInsetsBottom(bottom)
    }

    override fun applyWindowInsetsTop(top: Int): Int {
        TrackerRegistry.getTracker(LogModule.WIDGET)
            .setTag("Ui_View")
            .log(LogLevel.DEBUG, "applyWindowInsetsTop: top=$top, $this")
        return attachInsetsTop(top)
    }

    override fun revokeWindowInsetsTop(top: Int): Int {
        TrackerRegistry.getTracker(LogModule.WIDGET)
            .setTag("Ui_View")
            .log(LogLevel.DEBUG, "revokeWindowInsetsTop: $this")
        return detachInsetsTop(top)
    }
}
