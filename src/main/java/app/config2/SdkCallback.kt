package app.config2

/**
 * Callback of the debug-drawer SDK; it declares nothing that an implementation must override.
 */
interface SdkCallback
