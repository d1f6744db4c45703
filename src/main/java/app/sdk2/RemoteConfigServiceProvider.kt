/*
 * Singleton ServiceHolder for RemoteConfigService, given NoOpRemoteConfigService through its
 * constructor.
 */
package app.sdk2

object RemoteConfigServiceProvider : ServiceHolder<RemoteConfigService>(NoOpRemoteConfigService)
