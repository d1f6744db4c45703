package app.sdk2

/**
 * Holds one process-wide service. It answers with the default given at construction until
 * register replaces it.
 */
open class ServiceHolder<T : Any>(defaultService: T) {
    @Volatile
    private var service: T = defaultService

    fun getInstance(): T = service

    fun register(service: T) {
        this.service = service
    }
}
