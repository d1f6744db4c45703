/*
 * Puts a reading of elapsed realtime behind an interface, so implementations can be swapped.
 */
package app.dalletra

interface Clock {
    fun elapsedRealtime(): Long
}
