/*
 * Callback contract for attribution data, deep-link push messages and attribution errors.
 */
package app.sdk2

interface AttributionListener {
    fun onAttributionResult(data: String)
    fun onDeepLink(message: CloudPushMessage)
    fun onAttributionError(error: String)
}
