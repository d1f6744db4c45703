package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Item views the list keeps for reuse are dropped once it has stayed idle for [delayMs]; a new
 * scroll before then keeps them.
 */
fun RecyclerView.setCacheDelayTime(delayMs: Long) {
    val release = Runnable { recycledViewPool.clear() }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            removeCallbacks(release)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                postDelayed(release, delayMs)
            }
        }
    })
}
