package remoteconfig

import live.mobile.android.appconfig.ConfigPayload

/**
 * 把 [ConfigPayload] 应用到运行时；[source] 说明这份配置的来源（如 cache、remote）。
 */
interface ConfigApplicator {
    /**
     * The repository passes the origin label here, such as cache, remote or remote-update.
     */
    fun apply(payload: ConfigPayload, source: String)
}
