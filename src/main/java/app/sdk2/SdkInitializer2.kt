/*
 * Merges Named, ProductConfigurator and SdkConfiguration, and adds one configure call that takes
 * an SDKConfig.
 */
package app.sdk2

import app.product.ProductConfigurator
import app.sdkconfig.SdkConfiguration

interface SdkInitializer2 : Named, ProductConfigurator, SdkConfiguration {
    fun configure(product: String, transid: String, sdkConfig: SDKConfig)
}
