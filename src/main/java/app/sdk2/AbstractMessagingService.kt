package app.sdk2

/**
 * Keeps the listener that receives tokens and push messages.
 */
abstract class AbstractMessagingService : MessagingService {
    @Volatile
    private var listener: AttributionListener? = null

    override fun setListener(listener: AttributionListener?) {
        this.listener = listener
    }

    override fun getListener(): AttributionListener? = listener
}
