package remoteconfig

import live.mobile.android.appconfig.ConfigPayload

/** 远端配置源。 */
interface ConfigSource {

    /** 拉取一次远端配置；没有结果时回调 null。 */
    fun fetch(callback: (ConfigPayload?) -> Unit)

    /** 监听后续远端配置更新（没实时通道的 source 可留空）。 */
    fun observe(callback: (ConfigPayload) -> Unit) {}
}
