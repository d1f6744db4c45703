package runtime

import android.widget.TextSwitcher

/**
 * Text switcher shortcut: shows the text in the current child without the switch animation.
 */
object AppRuntimeChecker {
    fun applyText(switcher: TextSwitcher, text: CharSequence?) = switcher.setCurrentText(text)
}
