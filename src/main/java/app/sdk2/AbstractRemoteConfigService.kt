package app.sdk2

/**
 * Keeps the listener that receives changed remote properties.
 */
abstract class AbstractRemoteConfigService : RemoteConfigService {
    @Volatile
    private var listener: PropertyListener? = null

    override fun setListener(listener: PropertyListener?) {
        this.listener = listener
    }

    override fun getListener(): PropertyListener? = listener
}
