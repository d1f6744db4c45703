package config

/**
 * Start-up of the app configuration for the main screen: fetches the server config, whose arrival
 * (a DefaultState event) refreshes the tabs and the main-screen parts that read it.
 */
object ConfigInitializer {

    @JvmStatic
    fun initWhenMainActivityInit() {
        ConfigManager.requestConfig()
    }
}
