package app.sdk2

/**
 * A push message as received: its data map.
 */
class CloudPushMessage(val data: Map<String, String>?)
