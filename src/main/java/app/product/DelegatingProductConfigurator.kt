/*
 * Forwards each productName read to the wrapped configurator, never caching it.
 */
package app.product

class DelegatingProductConfigurator(private val implConfigurator: ProductConfigurator) : ProductConfigurator {
    override val productName: String get() = implConfigurator.productName
}
