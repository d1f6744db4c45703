/*
 * Contract for reading and writing one locally stored config payload.
 */
package remoteconfig

import live.mobile.android.appconfig.ConfigPayload
import java.io.IOException

/** 配置的本地缓存。 */
interface ConfigCache {
    fun read(): ConfigPayload?

    @Throws(IOException::class)
    fun write(payload: ConfigPayload)
}
