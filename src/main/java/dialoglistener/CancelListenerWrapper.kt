package dialoglistener

import android.content.DialogInterface

/**
 * Passes the dialog's onCancel call to [listener], which may be null.
 */
class CancelListenerWrapper(private val listener: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        listener?.onCancel(dialog)
    }
}
