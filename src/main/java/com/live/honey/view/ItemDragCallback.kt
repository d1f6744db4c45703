/*
 * Drives drag-to-reorder for a ProfileRelationAdapter through ItemTouchHelper, with swiping
 * disabled. Drags start and land only on positions the adapter reports as movable, and each
 * successful adapter.moveItem sets hasMoved. Picking up a row vibrates briefly and pulses its
 * scale. clearView then restores the scale, clears the state and reports either the adapter's
 * uid-to-position map or a cancellation.
 */
package com.live.honey.view

import android.content.Context
import android.os.Vibrator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import relation.ui2.ProfileRelationAdapter

/**
 * 拖拽回调处理类
 *
 * @param context    Context 实例
 * @param adapter    可拖拽的 RecyclerView Adapter
 * @param onDragFinished 拖拽结束回调，返回当前顺序 map
 * @param onCancelled 拖拽结束但未发生移动时的回调
 */
class ItemDragCallback(
        context: Context,
        private val adapter: ProfileRelationAdapter,
        private val onDragFinished: (Map<String, Int>) -> Unit,
        private val onCancelled: (() -> Unit)?
) : ItemTouchHelper.SimpleCallback(15, 0) {

    private val context = context.applicationContext
    private var hasMoved = false
    /**
     * True from the moment a row is selected for drag until clearView; read through isDragging.
     */
    private var dragging = false

    /**
     * The swipe directions passed to SimpleCallback are 0, so a swipe never triggers and this
     * stays empty.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return adapter.isMovable(current.bindingAdapterPosition) && adapter.isMovable(target.bindingAdapterPosition)
    }

    /**
     * Returning 0 for an unmovable row stops a drag from starting on it. Movable rows get the
     * directions given to SimpleCallback: up, down, left and right (1+2+4+8=15).
     */
    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (adapter.isMovable(viewHolder.bindingAdapterPosition)) super.getDragDirs(recyclerView, viewHolder) else 0

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // bindingAdapterPosition is -1 (NO_POSITION) while a holder is not bound, so such moves
        // are refused.
        if (from < 0 || to < 0) return false
        if (!adapter.isMovable(from) || !adapter.isMovable(to)) return false
        // hasMoved is set only when the adapter really reordered. clearView uses it to choose between
        // onDragFinished and onCancelled.
        return if (adapter.moveItem(from, to)) {
            hasMoved = true
            true
        } else {
            false
        }
    }

    /* 开始拖拽：震动并放大条目 */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (viewHolder == null || actionState != ItemTouchHelper.ACTION_STATE_DRAG) return
        dragging = true
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(70L)
        // The item grows to 105% over 120 ms and the end action shrinks it back, giving a pulse
        // rather than a held scale.
        viewHolder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(120).withEndAction {
            resetItemScale(viewHolder)
        }.start()
    }

    fun isDragging(): Boolean = dragging

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.animate().cancel()
        viewHolder.itemView.scaleX = 1f
        viewHolder.itemView.scaleY = 1f
        // State is copied and cleared before the callbacks run, so the next drag starts fresh. If
        // a move happened but the adapter returns an empty map, neither callback fires.
        val didMove = hasMoved
        hasMoved = false
        dragging = false
        if (didMove) {
            val uidMap = adapter.getUidPositionMap()
            if (uidMap.isNotEmpty()) {
                onDragFinished(uidMap)
            }
        } else {
            onCancelled?.invoke()
        }
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.5f

    private fun resetItemScale(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
    }
}
