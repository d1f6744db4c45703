/*
 * Lazily creates one shared FirebaseAnalytics instance from the default EventMetadata's context
 * and hands it out through an extension property on any EventMetadata.
 */
package analytics2

import app.svga.util.EventMetadata
import app.svga.util.getDefaultInstance
import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
private var analytics: FirebaseAnalytics? = null
private val lock = Any()

val EventMetadata.getAnalytics: FirebaseAnalytics
    get() {
        return analytics ?: synchronized(lock) {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from each creating an instance.
            analytics ?: run {
                val context = EventMetadata.getDefaultInstance().context
                FirebaseAnalytics.getInstance(context)
            }.also {
                analytics = it
            }
        }
    }
