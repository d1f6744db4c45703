/*
 * Callers attach an activity, set the callbacks and then call load, which does nothing until an
 * activity is attached. Each load counts images per bucket on a new thread and hands the finished
 * cursor to the callbacks on the UI thread. The cursor is kept so the destroy observer can close
 * it.
 */
package album

import android.content.ContentUris
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.immomo.image.imagepicker.internal.entity.Album

/**
 * Loads the device's image albums off the main thread into a cursor with the columns
 * Album.valueOf reads: row 0 is the "all" album (bucket_id -1), then one row per bucket.
 * The cursor is closed and onReset called when the attached activity is destroyed.
 */
class AlbumLoader {

    interface Callbacks {
        fun onAlbumLoaded(cursor: Cursor)
        fun onReset()
    }

    private var activity: FragmentActivity? = null
    private var callbacks: Callbacks? = null
    private var cursor: Cursor? = null
    /**
     * Never changes, so getCurrentIndex always answers 0, the row of the all album.
     */
    private val currentIndex = 0

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cursor?.close()
                callbacks?.onReset()
                // Clearing the callbacks and the activity makes a load that finishes after destroy
                // close its cursor instead of delivering it.
                callbacks = null
                this@AlbumLoader.activity = null
            }
        })
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    fun getCurrentIndex(): Int = currentIndex

    fun load() {
        val resolver = activity?.contentResolver ?: return
        Thread {
            val result = MatrixCursor(arrayOf("bucket_id", "uri", "bucket_display_name", "count"))
            // The rows come newest first, and this map keeps insertion order. So the bucket
            // holding the newest image comes first, and each bucket's uri is its newest image, the
            // first one seen.
            val buckets = LinkedHashMap<String, Array<Any?>>()
            var total = 0L
            var firstUri: String? = null
            try {
                resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    ),
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                )?.use { c ->
                    while (c.moveToNext()) {
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)
                        ).toString()
                        // An image with no bucket id is skipped before it counts towards total or
                        // the cover of the all album.
                        val bucketId = c.getString(1) ?: continue
                        val row = buckets.getOrPut(bucketId) { arrayOf(bucketId, uri, c.getString(2), 0L) }
                        // Example: three images in bucket A and one in B give counts 3 and 1 and a
                        // total of 4.
                        row[3] = (row[3] as Long) + 1
                        if (firstUri == null) firstUri = uri
                        total++
                    }
                }
            } catch (e: SecurityException) {
                // Without the storage permission only the empty "all" album is offered.
            }
            // With no images or no permission, this row has a null cover and a count of 0.
            result.addRow(arrayOf<Any?>(Album.ALBUM_ID_ALL, firstUri, "All", total))
            buckets.values.forEach { result.addRow(it) }
            val host = activity
            if (host == null) {
                result.close()
            } else host.runOnUiThread {
                val target = callbacks
                // Checked again on the UI thread, since the activity can be destroyed between
                // posting and running.
                if (target == null || activity == null) {
                    result.close()
                } else {
                    cursor = result
                    target.onAlbumLoaded(result)
                }
            }
        }.start()
    }
}
