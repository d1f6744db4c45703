package app.sdkconfig

/**
 * Keys and ids of the third-party SDKs. The nullable getters answer null when the configuration
 * carries no such value.
 */
interface SdkConfiguration {
    fun getAppName(): String?
    fun getChannelId(): String
    fun getClientId(): String
    fun getRegion(): String?
    fun getApiKey(): String
    fun getSecret(): String?
    fun getEnvironment(): String?
    fun getBaseUrl(): String?
    fun getAppsFlyerKey(): String
    fun getClientKey(): String
    fun getRedirectUri(): String
    fun getDefaultAppId(): String
    fun getReleaseAppId(): String
    fun getDataUrl(): String
}
