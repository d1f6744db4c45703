package com.live.honey.live.component

import androidx.core.graphics.Insets
import com.welvavik.core.common.component.IView

/**
 * Base of component views that place no view of their own in a layer and only open dialogs;
 * insets given to them are kept and otherwise unused.
 */
abstract class AbsComponentProxyView : IView {

    private var mWindowInsets: Insets = Insets.NONE

    override fun applyWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        mWindowInsets = Insets.of(left, top, right, bottom)
    }

    override fun getWindowInsets(): Insets {
        return mWindowInsets
    }
}
