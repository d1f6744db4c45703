package callback

/**
 * Called when the user confirms a dialog or panel.
 */
fun interface ConfirmCallback {
    fun onConfirm()
}
