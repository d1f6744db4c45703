package dialoglistener

import android.content.DialogInterface

/**
 * Passes the dialog's onShow call to [listener], which may be null.
 */
class ShowListenerWrapper(private val listener: DialogInterface.OnShowListener?) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        listener?.onShow(dialog)
    }
}
