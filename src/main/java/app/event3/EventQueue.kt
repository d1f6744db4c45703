/*
 * Keeps submitted TrackEvents in a RecyclerLruCache keyed by a running counter. submit hands
 * enqueue to com.therouter.executeInMainThread and returns its Boolean result. The init block
 * keeps each removed value in weakEvents.
 */
package app.event3

import java.util.WeakHashMap

object EventQueue {
    var capacity: Int = 30

    /**
     * The cache takes capacity's value once, when the object initializes, so later changes to
     * capacity do not resize it.
     */
    val cache: com.therouter.inject.RecyclerLruCache<String, TrackEvent> =  com.therouter.inject.RecyclerLruCache(
        capacity
    )
    var counter: Long = 0

    val weakEvents: WeakHashMap<String, TrackEvent?> =
        WeakHashMap<String, TrackEvent?>()


    init {
        // Values removed from the cache stay weakly reachable under their key.
        cache.setOnEntryRemovedListener { key, prev, value ->
            weakEvents.put(key, prev)
        }
    }

    @JvmStatic
    fun submit(event: TrackEvent): Boolean {
        return com.therouter.executeInMainThread {
            enqueue(event)
        }
    }

    private fun enqueue(event: TrackEvent) {
        // Keys are decimal strings of the counter, e.g. "0", "1", "2", so each submitted event
        // gets a distinct key.
        cache.put((counter++).toString(), event)
    }
}
