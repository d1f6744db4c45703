/*
 * Config snapshot of string and boolean maps; schemaVersion defaults to SCHEMA_VERSION and source
 * to unknown.
 */
package live.mobile.android.appconfig

data class ConfigPayload(
    val schemaVersion: Int = SCHEMA_VERSION,
    val updatedAtEpochMs: Long = 0L,
    val source: String = "unknown",
    val strings: Map<String, String> = emptyMap(),
    val booleans: Map<String, Boolean> = emptyMap(),
) {
    companion object {
        const val SCHEMA_VERSION = 1
    }
}
