/*
 * Supplies the fixed product name "TortaRiaChat" through the configurator contract.
 */
package app.product

class TortaRiaChatConfigurator : ProductConfigurator {

    override val productName: String get() = "TortaRiaChat"

}
