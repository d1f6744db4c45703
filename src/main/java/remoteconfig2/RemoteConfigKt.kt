/*
 * Exposes the RemoteConfigManager singleton on EventMetadata and a builder shortcut for
 * RemoteConfig.
 */
package remoteconfig2

import app.svga.util.EventMetadata

val EventMetadata.getRemoteConfig: RemoteConfigManager
    get() {
        return RemoteConfigManager.getInstance()
    }

inline fun buildRemoteConfig(init: (RemoteConfig.Builder) -> Unit): RemoteConfig {
    return RemoteConfig.Builder().apply(init).build()
}
