package app.kit

/**
 * One page of the internal-test debug drawer; SdkConfig takes them grouped by title.
 */
open class KitModule
