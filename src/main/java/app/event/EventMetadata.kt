package app.event

/**
 * additionalCustomKeys defaults to an empty map, so callers may omit it.
 */
data class EventMetadata(
  val sessionId: String,
  val timestamp: Long,
  val additionalCustomKeys: Map<String, String> = emptyMap(),
)
