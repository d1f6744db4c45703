package app.sdk2

/**
 * A platform service with no members of its own beyond its name.
 */
interface PluginService : Named
