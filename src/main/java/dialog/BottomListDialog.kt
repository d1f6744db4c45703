/*
 * Bottom sheet dialog that lists BottomListItem rows above a cancel button. Callers add items and
 * a selection listener before showing it; setupViews gives the collected items to the adapter, and
 * addItems never refreshes it. Tapping a row reports the item and its position to the listener and
 * then dismisses, while cancel only dismisses. onDestroyView clears listeners, adapter and items,
 * so a reused instance starts empty.
 */
package dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BottomListDialogBinding
import bottomlist.BottomListItem
import bottomlist.OnItemSelectListener
import com.live.honey.module.feed.dialog.BottomListDialogAdapter
import com.live.honey.util.CollectionUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import decoration.DividerItemDecoration
import androidx.core.content.ContextCompat
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

open class BottomListDialog : BottomDialogBase<BottomListDialogBinding>(BottomListDialogBinding::inflate),
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    companion object {
        fun newInstance(): BottomListDialog {
            return BottomListDialog()
        }

        /** Same as [newInstance]. */
        fun create(): BottomListDialog = newInstance()
    }

    val adapter by lazy {
        BottomListDialogAdapter()
    }

    private var items: ArrayList<BottomListItem>? = null
    private var itemSelectListener: OnItemSelectListener<BottomListItem>? = null

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.bottom_list_dialog

    fun addItems(items: List<BottomListItem>?) {
        // The list is created on the first call even when the argument is null, and later calls
        // append, so duplicates are kept.
        if (this.items == null) {
            this.items = arrayListOf()
        }
        if (items != null) {
            this.items?.addAll(items)
        }
    }

    fun setItemSelectListener(listener: OnItemSelectListener<BottomListItem>?) {
        this.itemSelectListener = listener
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.apply {
            dividerView.isVisible = true
            cancelTv.isVisible = true
            cancelTv.setOnClickListener(this@BottomListDialog)

            val divider = DividerItemDecoration(context, 1, false)
            // The divider's drawable is replaced only when a context exists.
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.bg_recyclerview_divider)
                drawable?.let { divider.setDrawable(it) }
            }
            recyclerView.addItemDecoration(divider)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            adapter.setEnableLoadMore(false)
            adapter.onItemClickListener = this@BottomListDialog
            recyclerView.adapter = adapter
            // With no items the adapter keeps its own empty data.
            if (CollectionUtils.isEmpty(items)) return
            adapter.setNewData(items)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelTv -> {
                if (isAdded) {
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Listeners and the adapter are detached before super.onDestroyView, while the binding is
        // still usable.
        adapter.onItemClickListener = null
        mViewBinding.apply {
            recyclerView.adapter = null
            cancelTv.setOnClickListener(null)
        }
        super.onDestroyView()
        itemSelectListener = null
        items?.clear()
        items = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item comes from this dialog's adapter, and the listener is called before the dialog
        // dismisses.
        itemSelectListener?.onItemSelect(this.adapter.getItem(position), position)
        if (isAdded) {
            dismiss()
        }
    }
}
