/*
 * Calls UpFetchListener.onUpFetch once when a LinearLayoutManager list scrolls so that its first
 * visible item is position 0 or 1. After firing, it stays quiet until resetTriggered is called.
 * reset also disables it and drops the listener.
 */
package chat.message

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.module.message.chat.UpFetchListener

class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

    var enabled: Boolean = false
    private var triggered: Boolean = false

    private val threshold = 1
    var listener: UpFetchListener? = null

    fun resetTriggered() {
        triggered = false
    }

    fun reset() {
        enabled = false
        triggered = false
        listener = null
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!enabled || triggered || listener == null) return

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            if (firstVisible in 0..threshold) {
                triggered = true
                listener?.onUpFetch()
            }
        }
    }
}
