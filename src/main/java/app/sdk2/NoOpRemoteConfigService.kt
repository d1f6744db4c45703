/*
 * AbstractRemoteConfigService singleton that adds nothing; RemoteConfigServiceProvider is built
 * with it.
 */
package app.sdk2

object NoOpRemoteConfigService : AbstractRemoteConfigService()
