package logger

/**
 * The log pipeline under the name its callers use.
 */
typealias Logan = LogFacade
