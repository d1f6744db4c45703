package app.callback

/**
 * Click on the upgrade button of UpgradeDialog.
 */
interface UpgradeListener {
    fun onUpgrade()
}
