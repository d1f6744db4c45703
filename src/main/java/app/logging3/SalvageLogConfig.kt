package app.logging3

/**
 * The server's salvage-log order carried by an IM notice: upload every local log day
 * (allUpload), or the local days not in targetDates.
 */
data class SalvageLogConfig(
    var allUpload: Boolean = false,
    var targetDates: List<String>? = null,
)
