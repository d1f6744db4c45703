package app.sdkconfig

import app.sdk2.SDKConfig

/**
 * Reads an SDKConfig through SdkConfiguration: the Google client id, the TikTok client key and
 * redirect URL, the Huawei app id as channel id, the digital-union API key, and the ThinkingData
 * ids (default: thinkingDataAppId; the one start-up takes on the dev domain: thinkingDataAppIdDebug) and server URL. SDKConfig holds
 * no app name, region, secret, environment or base URL, so those answer null.
 */
class SdkConfigAdapter(private val config: SDKConfig) : SdkConfiguration {
    override fun getAppName(): String? = null
    override fun getChannelId(): String = config.hmsAppId
    override fun getClientId(): String = config.googleClientId
    override fun getRegion(): String? = null
    override fun getApiKey(): String = config.digitalUnionApiKey
    override fun getSecret(): String? = null
    override fun getEnvironment(): String? = null
    override fun getBaseUrl(): String? = null
    override fun getAppsFlyerKey(): String = config.appsFlyerKey
    override fun getClientKey(): String = config.tiktokClientKey
    override fun getRedirectUri(): String = config.tiktokRedirectUrl
    override fun getDefaultAppId(): String = config.thinkingDataAppId
    override fun getReleaseAppId(): String = config.thinkingDataAppIdDebug
    override fun getDataUrl(): String = config.thinkingDataServerUrl
}
