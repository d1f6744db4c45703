/*
 * Supplies the fixed product name "TortaRiaHW" through the configurator contract.
 */
package app.product

class TortaRiaHwConfigurator : ProductConfigurator {

    override val productName: String get() = "TortaRiaHW"

}
