/*
 * Extension helpers for RecyclerView: visible-position queries that adapt to the layout manager
 * type, deferred scrolls to either end, and a reflective fling-velocity override. Position queries
 * return RecyclerView.NO_POSITION for layout managers they don't handle. visibleItemCount builds
 * on the first and last queries.
 */
package ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Get **/

fun RecyclerView.findFirstVisibleItem(): Int {
    // GridLayoutManager, being a LinearLayoutManager subclass, takes the first branch.
    val firstVisibleItem = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> {
            // Staggered grids report one position per span. This takes the first span's entry, or
            // NO_POSITION if the array is empty.
            lm.findFirstVisibleItemPositions(null).firstOrNull() ?: RecyclerView.NO_POSITION
        }
        else -> RecyclerView.NO_POSITION
    }
    return firstVisibleItem
}

fun RecyclerView.findLastCompletelyVisibleItem(): Int {
    val lastCompletelyVisibleItem = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findLastCompletelyVisibleItemPosition()
        else -> RecyclerView.NO_POSITION
    }
    return lastCompletelyVisibleItem
}

fun RecyclerView.findLastVisibleItem(): Int {
    val lastVisibleItem = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> {
            // Takes the last span's entry, not the largest position across spans.
            lm.findLastVisibleItemPositions(null).lastOrNull() ?: RecyclerView.NO_POSITION
        }
        else -> RecyclerView.NO_POSITION
    }
    return lastVisibleItem
}

fun RecyclerView.visibleItemCount(): Int {
    // Example: first 3 and last 7 give 5. If either side is NO_POSITION, or last is before first,
    // the result is 0.
    return findFirstVisibleItem().takeIf { it != RecyclerView.NO_POSITION }?.let { firstPos ->
        findLastVisibleItem().takeIf { it != RecyclerView.NO_POSITION }?.let { lastPos ->
            if (lastPos >= firstPos) lastPos - firstPos + 1 else 0
        }
    } ?: 0
}

/** Scrolling **/

fun RecyclerView.scrollToLastPosition() {
    // Posting runs the scroll later from the view's message queue, so the adapter's item count is
    // read then rather than at call time.
    post { performScrollToLast() }
}

@JvmSynthetic
internal fun RecyclerView.performScrollToLast() {
    val adapter = adapter ?: return
    val size = adapter.itemCount

    // An empty adapter would give position -1, so the scroll is skipped.
    if (size == 0) return
    scrollToPosition(size - 1)
}

fun RecyclerView.scrollToFirstPosition() {
    post { performScrollToFirst() }
}

@JvmSynthetic
internal fun RecyclerView.performScrollToFirst() {
    scrollToPosition(0)
}

/** Helpers for setting parameters **/

fun RecyclerView.setMaxFlingVelocity(velocity: Int) {
    // If the field cannot be found or set, the exception is printed and the velocity stays
    // unchanged.
    try {
        RecyclerView::class.java.getDeclaredField("mMaxFlingVelocity")
            .apply { isAccessible = true }
            .set(this, velocity)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
