package app.sdk2

import app.sdk.SdkInitializer

/**
 * Infrastructure step of the start-up: registers the SDK configuration before any task reads it.
 */
object SdkInitHelper {
    @JvmStatic
    fun init() {
        SdkInitializer.register()
    }
}
