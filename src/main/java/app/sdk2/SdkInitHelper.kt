package app.sdk2

import app.sdk.SdkInitializer

/**
 * Infrastructure step of the start-up: registers the SDK configuration before any task reads it,
 * configured for this build: the google install channel (manifest meta-data CHANNEL) and the lite
 * application type that LiteStartup runs. The keys and ids are local placeholders: no account
 * stands behind them.
 */
object SdkInitHelper {
    private const val CHANNEL = "google"
    private const val APPLICATION_TYPE = "lite"

    @JvmStatic
    fun init() {
        SdkInitializer.register()
        (SdkConfigHolder.getInstance() as SdkInitializer2).configure(
            CHANNEL,
            APPLICATION_TYPE,
            SDKConfig(
                // None: with a key the attribution SDK would report this install to its servers.
                appsFlyerKey = "",
                tiktokClientKey = "placeholdertiktokkey",
                tiktokRedirectUrl = "https://honeylite.invalid/tiktok/callback",
                googleClientId = "000000000000-placeholder.apps.googleusercontent.com",
                hmsAppId = "000000000",
                digitalUnionApiKey = "placeholder-api-key",
                thinkingDataAppIdDebug = "placeholder-td-debug",
                thinkingDataAppId = "placeholder-td",
                thinkingDataServerUrl = "https://honeylite.invalid",
            ),
        )
    }
}
