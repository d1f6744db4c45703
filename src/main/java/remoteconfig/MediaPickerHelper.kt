package remoteconfig

/**
 * Result of [RemoteConfigRepository.loadCached]: the cache was applied, missing, of another schema,
 * or older than the payload already applied.
 */
enum class MediaPickerHelper {
    HIT,
    MISS,
    SCHEMA_REJECTED,
    SUPERSEDED_BY_REMOTE,
}
