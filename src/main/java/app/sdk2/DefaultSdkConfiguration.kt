package app.sdk2

/**
 * The configuration that SdkConfigHolder holds by default and that start-up registers.
 */
typealias DefaultSdkConfiguration = app.sdk.SdkInitializer
