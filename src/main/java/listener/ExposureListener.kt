package listener

/**
 * Buttons of the super exposure card and dialog: confirm and cancel (close).
 */
interface ExposureListener {
    fun onConfirm()

    fun onCancel()
}
