/*
 * Supplies SDK and product configuration values by forwarding each query to one of two held
 * configurations. register() puts a fresh instance into SdkConfigHolder, and configure() fills it:
 * it wraps the given SDKConfig through SdkConfigAdapter and picks a product configurator from the
 * channel and application-type flavors. Until configure() has run, every getter and productName
 * returns an empty string.
 */
package app.sdk

import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.product.DelegatingProductConfigurator
import app.product.TortaRiaChatConfigurator
import app.product.TortaRiaChatLiteConfigurator
import app.product.TortaRiaConfigurator
import app.product.TortaRiaHwConfigurator
import app.product.TortaRiaLiteConfigurator
import app.product.ProductConfigurator
import app.sdk2.SDKConfig
import app.sdk2.SdkConfigHolder
import app.sdk2.SdkInitializer2
import app.sdkconfig.SdkConfigAdapter
import app.sdkconfig.SdkConfiguration
import app.sdkconfig.SdkConfigurationImpl

class SdkInitializer : SdkInitializer2 {
    @JvmField
    var sdkConfig: SdkConfiguration? = null
    /**
     * Stays null if no flavor ever matched, in which case productName returns an empty string.
     */
    @JvmField
    var appConfig: ProductConfigurator? = null

    companion object {
        /**
         * The registered instance starts with both configurations null, so values appear only
         * after configure() is called on it.
         */
        fun register() {
            SdkConfigHolder.register(SdkInitializer())
        }
    }

    override fun getAppName(): String {
        return sdkConfig?.getAppName().orEmpty()
    }

    /**
     * The channel is checked before the application type, so channel "huawei" selects
     * TortaRiaHwConfigurator whatever the type; for example, another channel with type "lite"
     * yields TortaRiaLiteConfigurator, and an unlisted type yields null.
     */
    override fun configure(
        channelFlavor: String,
        applicationTypeFlavor: String,
        sdkConfig: SDKConfig,
    ) {
        // huawei 渠道优先，其余按应用类型选择配置
        val appConfig: ProductConfigurator? = when {
            "huawei" == channelFlavor -> TortaRiaHwConfigurator()
            else -> when (applicationTypeFlavor) {
                "main" -> TortaRiaConfigurator()
                "lite" -> TortaRiaLiteConfigurator()
                "majlis" -> TortaRiaChatConfigurator()
                "oc" -> TortaRiaChatLiteConfigurator()
                else -> null
            }
        }
        // With no match the existing appConfig is kept rather than cleared, so a later configure()
        // call can leave an earlier choice in place.
        if (appConfig != null) {
            this.appConfig = DelegatingProductConfigurator(appConfig)
        }
        // Unlike appConfig, sdkConfig is replaced on every call.
        this.sdkConfig = SdkConfigurationImpl(SdkConfigAdapter(sdkConfig))
        TrackerRegistry.getDefaultTracker().setTag("IsolationService")
            .log(LogLevel.DEBUG, "[initialize] ${tag()}, sdkConfiguration=${this.sdkConfig}, appConfiguration=${this.appConfig}")
    }

    // 以下委托给 SDK 配置
    override fun getChannelId(): String {
        // Each SDK getter returns an empty string both while sdkConfig is null and when the
        // wrapped value itself is null.
        return sdkConfig?.getChannelId().orEmpty()
    }

    override fun getClientId(): String {
        return sdkConfig?.getClientId().orEmpty()
    }

    override fun getRegion(): String {
        return sdkConfig?.getRegion().orEmpty()
    }

    override fun getApiKey(): String {
        return sdkConfig?.getApiKey().orEmpty()
    }

    override fun getSecret(): String {
        return sdkConfig?.getSecret().orEmpty()
    }

    override fun getEnvironment(): String {
        return sdkConfig?.getEnvironment().orEmpty()
    }

    override fun getBaseUrl(): String {
        return sdkConfig?.getBaseUrl().orEmpty()
    }

    override fun getAppsFlyerKey(): String = sdkConfig?.getAppsFlyerKey().orEmpty()

    override fun getClientKey(): String = sdkConfig?.getClientKey().orEmpty()

    override fun getRedirectUri(): String = sdkConfig?.getRedirectUri().orEmpty()

    override fun getDefaultAppId(): String = sdkConfig?.getDefaultAppId().orEmpty()

    override fun getReleaseAppId(): String = sdkConfig?.getReleaseAppId().orEmpty()

    override fun getDataUrl(): String = sdkConfig?.getDataUrl().orEmpty()

    // 以下委托给应用配置
    override val productName: String
        get() = appConfig?.productName.orEmpty()
}
