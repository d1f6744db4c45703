package app.sdk

import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.product.DelegatingProductConfigurator
import app.product.HuaweiProductConfigurator
import app.product.LiteProductConfigurator
import app.product.MainProductConfigurator
import app.product.MajlisProductConfigurator
import app.product.OcProductConfigurator
import app.product.ProductConfigurator
import app.sdk2.SdkConfig
import app.sdk2.SdkConfigHolder
import app.sdk2.SdkInitializer2
import app.sdkconfig.SdkConfigAdapter
import app.sdkconfig.SdkConfiguration
import app.sdkconfig.SdkConfigurationImpl

class SdkInitializer : SdkInitializer2 {
    @JvmField
    var sdkConfig: SdkConfiguration? = null
    @JvmField
    var appConfig: ProductConfigurator? = null

    companion object {
        fun register() {
            // The registered instance answers with empty strings until configure is called on it.
            SdkConfigHolder.register(SdkInitializer())
        }
    }

    /**
     * Before configure runs, this and every other getter return an empty string, never null.
     */
    override fun getAppName(): String {
        return sdkConfig?.getAppName().orEmpty()
    }

    /**
     * A huawei channel wins over the application type; for example, huawei with lite yields
     * HuaweiProductConfigurator.
     */
    override fun configure(
        channelFlavor: String,
        applicationTypeFlavor: String,
        sdkConfig: SdkConfig,
    ) {
        // huawei 渠道优先，其余按应用类型选择配置
        val appConfig: ProductConfigurator? = when {
            "huawei" == channelFlavor -> HuaweiProductConfigurator()
            else -> when (applicationTypeFlavor) {
                "main" -> MainProductConfigurator()
                "lite" -> LiteProductConfigurator()
                "majlis" -> MajlisProductConfigurator()
                "oc" -> OcProductConfigurator()
                else -> null
            }
        }
        // An unknown application type keeps any earlier appConfig, so getProductName may still
        // answer from it; on a first call it stays null.
        if (appConfig != null) {
            this.appConfig = DelegatingProductConfigurator(appConfig)
        }
        // Unlike appConfig, this is replaced on every call.
        this.sdkConfig = SdkConfigurationImpl(SdkConfigAdapter(sdkConfig))
        TrackerRegistry.getDefaultTracker().setTag("IsolationService")
            .log(LogLevel.DEBUG, "[initialize] ${getSdkVersion()}, sdkConfiguration=${this.sdkConfig}, appConfiguration=${this.appConfig}")
    }

    // 以下委托给 SDK 配置
    override fun getChannelId(): String {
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

    // 以下委托给应用配置
    override fun getProductName(): String {
        return appConfig?.getProductName().orEmpty()
    }
}
