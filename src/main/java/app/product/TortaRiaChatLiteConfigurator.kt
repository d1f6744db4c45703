/*
 * Supplies the fixed product name "TortaRiaChatLite" through the configurator contract.
 */
package app.product

class TortaRiaChatLiteConfigurator : ProductConfigurator {

    override val productName: String get() = "TortaRiaChatLite"

}
