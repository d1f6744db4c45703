/*
 * AbstractMessagingService whose getToken does nothing, so no token fetch starts.
 */
package app.sdk2

object NoOpMessagingService : AbstractMessagingService() {
    override fun getToken() {
    }
}
