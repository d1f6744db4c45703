/*
 * Callback invoked after a BindingDialogFragment's dialog has been dismissed.
 */
package com.elmelin.hiui.dialog.fragment

interface DialogDismissListener {
    fun onDismiss()
}
