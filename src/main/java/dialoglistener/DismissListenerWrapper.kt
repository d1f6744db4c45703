package dialoglistener

import android.content.DialogInterface

/**
 * Passes the dialog's onDismiss call to [listener], which may be null.
 */
class DismissListenerWrapper(private val listener: DialogInterface.OnDismissListener?) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        listener?.onDismiss(dialog)
    }
}
