/*
 * Immutable set of string keys, client ids and URLs for external SDKs, including a debug and a
 * regular app id.
 */
package app.sdk2

data class SDKConfig(
    val appsFlyerKey: String,
    val tiktokClientKey: String,
    val tiktokRedirectUrl: String,
    val googleClientId: String,
    val hmsAppId: String,
    val digitalUnionApiKey: String,
    val thinkingDataAppIdDebug: String,
    val thinkingDataAppId: String,
    val thinkingDataServerUrl: String,
)
