/*
 * Wraps each kind of dialog listener in its matching wrapper type. ListenerWrappingDialog uses it
 * so the superclass receives wrappers instead of raw listeners.
 */
package app.dialog2

import android.content.DialogInterface
import dialoglistener.CancelListenerWrapper
import dialoglistener.DismissListenerWrapper
import dialoglistener.ShowListenerWrapper

internal class DialogListenerFactory {
    /**
     * Each call builds a new wrapper, even for a null listener, so the result is never actually
     * null despite the nullable return type.
     */
    fun createCancelListener(listener: DialogInterface.OnCancelListener?): CancelListenerWrapper? {
        return CancelListenerWrapper(listener)
    }

    fun createDismissListener(listener: DialogInterface.OnDismissListener?): DismissListenerWrapper? {
        return DismissListenerWrapper(listener)
    }

    fun createShowListener(listener: DialogInterface.OnShowListener?): ShowListenerWrapper? {
        return ShowListenerWrapper(listener)
    }
}
