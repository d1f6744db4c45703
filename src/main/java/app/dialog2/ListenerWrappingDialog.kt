/*
 * BaseDialog subclass that passes every cancel, dismiss and show listener through
 * DialogListenerFactory before handing it to the superclass. As a result the superclass always
 * holds a wrapper, including when the caller passes null.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import ui.dialog2.BaseDialog

class ListenerWrappingDialog(context: Context, style: Int) : BaseDialog(context, style) {
    /**
     * The factory is created on the first listener call and then shared by all three setters.
     */
    private val factory by lazy {
        DialogListenerFactory()
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(factory.createCancelListener(listener))
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(factory.createDismissListener(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(factory.createShowListener(listener))
    }
}
