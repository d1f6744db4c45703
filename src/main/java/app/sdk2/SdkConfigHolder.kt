package app.sdk2

import app.sdk.SdkInitializer
import app.sdkconfig.SdkConfiguration

/**
 * The SDK configuration of the process; SdkInitHelper registers it at start-up. Until then it is an
 * unconfigured SdkInitializer.
 */
object SdkConfigHolder : ServiceHolder<SdkConfiguration>(SdkInitializer())
