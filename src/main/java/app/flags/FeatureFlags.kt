package app.flags

/**
 * Feature switches of the platform services. Remote configuration is on in every build; the
 * switched-off form is NoOpRemoteConfigService, whose isEnabled is false.
 */
object FeatureFlags {
    val isEnabled: Boolean = true
}
