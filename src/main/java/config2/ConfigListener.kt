/*
 * Applies a remote config payload by passing it, with its source label, straight to
 * ConfigHelper.applyPayload.
 */
package config2

import app.config.ConfigHelper
import live.mobile.android.appconfig.ConfigPayload
import remoteconfig.ConfigApplicator

class ConfigListener : ConfigApplicator {
    override fun apply(payload: ConfigPayload, from: String) {
        ConfigHelper.applyPayload(payload, from)
    }
}
