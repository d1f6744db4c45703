/*
 * Contract for requesting a messaging token and holding one optional AttributionListener.
 */
package app.sdk2

interface MessagingService : Named {
    fun getToken()
    fun setListener(listener: AttributionListener?)

    fun getListener(): AttributionListener?
}
