/*
 * Singleton ServiceHolder for MessagingService, given NoOpMessagingService through its
 * constructor.
 */
package app.sdk2

object MessagingServiceProvider : ServiceHolder<MessagingService>(NoOpMessagingService)
