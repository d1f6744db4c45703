/*
 * Supplies the fixed product name "TortaRia" through the configurator contract.
 */
package app.product

class TortaRiaConfigurator : ProductConfigurator {

    override val productName: String get() = "TortaRia"

}
