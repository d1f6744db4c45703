/*
 * Supplies the fixed product name "TortaRiaLite" through the configurator contract.
 */
package app.product

class TortaRiaLiteConfigurator : ProductConfigurator {

    override val productName: String get() = "TortaRiaLite"

}
