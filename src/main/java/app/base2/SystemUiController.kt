/*
 * Declares operations for bar appearance and inset handling, backed by a replaceable
 * SystemUiConfiguration; edit() returns this same interface type.
 */
package app.base2

interface SystemUiController {

    fun setLightAppearance(isLightStatusBars: Boolean)

    fun setForceNavigationLightAppearance(isLightNavigationBars: Boolean)

    fun edit(): SystemUiController

    var configuration: SystemUiConfiguration

    fun apply()

    fun reset()

    fun setApplyStatusBarWindowInsets(apply: Boolean)

}
