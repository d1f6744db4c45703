package app.dalletra

/**
 * Read-only view of the device tokens and the last blocklist hit, with all hit fields null when
 * nothing matched.
 */
data class QualityDeviceSnapshot(
    val socTokens: List<String>,
    val gpu: String,
    val hitKind: String?,
    val hitPattern: String?,
    val hitToken: String?,
)
