package app.sdk2

import com.live.honey.util.PlatformIdConfig

/**
 * Build-type switches: debug features are on for internal-test builds, every other build is a
 * release build.
 */
object FeatureToggleHolder {
    @JvmStatic
    fun getInstance(): FeatureToggleHolder = this

    fun isDebugEnabled(): Boolean = PlatformIdConfig.isInternalTest()

    fun isRelease(): Boolean = !PlatformIdConfig.isInternalTest()
}
