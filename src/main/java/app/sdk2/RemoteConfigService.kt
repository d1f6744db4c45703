/*
 * Remote config contract: disabled with a no-op refresh by default, plus one listener.
 */
package app.sdk2

interface RemoteConfigService : Named {
    val isEnabled: Boolean
        get() = false

    fun refresh() {
    }

    fun getListener(): PropertyListener?
    fun setListener(listener: PropertyListener?)
}
