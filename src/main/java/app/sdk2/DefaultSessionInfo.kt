/*
 * Empty PluginService declaration; ServiceRegistryImpl.sessionInfo returns a new one per call.
 */
package app.sdk2

class DefaultSessionInfo : PluginService
