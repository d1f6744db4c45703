/*
 * Keeps one applied config in step with a local cache and a remote ConfigSource. loadCached
 * applies the cached payload at startup. subscribe and refresh stamp remote payloads with the
 * current time, apply them and write them back to the cache. Every path goes through applyIfNewer,
 * which under a shared lock applies a payload only when its timestamp is later than the last
 * applied one, so an older cache read cannot overwrite fresher remote data.
 */
package remoteconfig

import live.mobile.android.appconfig.ConfigPayload

/**
 * 远端配置仓库：启动时读缓存、订阅远端更新、主动刷新。
 *
 * 只应用 `updatedAtEpochMs` 比上次已应用配置更新的 payload；[loadCached] 的结果记进 [status] 并写日志。
 */
class RemoteConfigRepository(
    private val cache: ConfigCache,
    private val applicator: ConfigApplicator,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val log: (String) -> Unit = {},
) {

    private val lock = Any()

    // Starts at Long.MIN_VALUE, so the first payload is applied unless its own timestamp equals
    // that value.
    private var lastAppliedAt = Long.MIN_VALUE

    /** 最近一次 [loadCached] 的结果描述。 */
    @Volatile
    var status: String = "bootstrap: not executed"
        private set

    /** 同步读取缓存并应用。无缓存时返回 [MediaPickerHelper.MISS]，schema 不符时返回 [MediaPickerHelper.SCHEMA_REJECTED]。 */
    fun loadCached(): MediaPickerHelper {
        val payload = cache.read() ?: return report(MediaPickerHelper.MISS, null)
        if (payload.schemaVersion != SCHEMA_VERSION) {
            return report(MediaPickerHelper.SCHEMA_REJECTED, payload)
        }
        // SUPERSEDED_BY_REMOTE means a payload with an equal or later timestamp was already
        // applied.
        return report(
            if (applyIfNewer(payload, "cache")) MediaPickerHelper.HIT else MediaPickerHelper.SUPERSEDED_BY_REMOTE,
            payload,
        )
    }

    /** 订阅远端更新；每次更新都应用并写入缓存。 */
    fun subscribe(source: ConfigSource) {
        source.observe { updated -> applyAndPersist(updated, "remote-update") }
    }

    /** 完整拉一次远端配置，应用并写入缓存；应用成功时 [onDone] 收到 true。 */
    fun refresh(source: ConfigSource, onDone: (Boolean) -> Unit = {}) {
        source.fetch { payload ->
            if (payload == null) {
                log("refresh: source returned nothing, keep cache")
                onDone(false)
            } else {
                onDone(applyAndPersist(payload, "remote"))
            }
        }
    }

    /** 盖上 schema 版本和当前时间后应用；应用成功才写缓存，写缓存失败只记日志。 */
    private fun applyAndPersist(payload: ConfigPayload, origin: String): Boolean {
        val now = clock()
        val source = payload.source
        // Setting updatedAtEpochMs to now lets remote payloads win over the cached one as long as
        // the clock moves forward; a blank source becomes "remote".
        val stamped = payload.copy(
            schemaVersion = SCHEMA_VERSION,
            updatedAtEpochMs = now,
            source = if (source.isBlank()) "remote" else source,
        )
        // applyIfNewer takes the same lock again, which JVM monitors allow; holding the lock
        // across the write keeps cache writes in the order the payloads were applied.
        synchronized(lock) {
            if (!applyIfNewer(stamped, origin)) return false
            try {
                cache.write(stamped)
            } catch (e: Exception) {
                log("cache write failed from $origin: $e")
            }
        }
        return true
    }

    private fun applyIfNewer(payload: ConfigPayload, origin: String): Boolean {
        // The check, the update of lastAppliedAt and apply happen together under the lock.
        synchronized(lock) {
            if (payload.updatedAtEpochMs <= lastAppliedAt) return false
            lastAppliedAt = payload.updatedAtEpochMs
            applicator.apply(payload, origin)
        }
        return true
    }

    private fun report(result: MediaPickerHelper, payload: ConfigPayload?): MediaPickerHelper {
        // ageMs is -1 when there is no payload; otherwise, with the clock at 5000 and updatedAt at
        // 2000, it is 3000.
        val ageMs = if (payload != null) clock() - payload.updatedAtEpochMs else -1L
        val source = payload?.source ?: "none"
        val updatedAt = payload?.updatedAtEpochMs ?: -1L
        val stringCount = payload?.strings?.size ?: 0
        val booleanCount = payload?.booleans?.size ?: 0
        val line = "bootstrap: $result, source=$source, updatedAt=$updatedAt, ageMs=$ageMs, " +
            "keys=${stringCount}s/${booleanCount}b"
        status = line
        log(line)
        return result
    }

    companion object {
        private const val SCHEMA_VERSION = 1
    }
}
