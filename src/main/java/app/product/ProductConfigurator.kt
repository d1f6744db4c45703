/*
 * Declares the one product-name property that every configurator shown supplies.
 */
package app.product

interface ProductConfigurator {

    val productName: String

}
