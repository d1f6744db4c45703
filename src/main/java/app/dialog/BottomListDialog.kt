/*
 * Shows a bottom sheet that puts optional menu entries above a list of actions (report, an
 * optional unfollow, block) in one RecyclerView, using a MergeAdapter that holds one sub-adapter
 * per non-empty section. loadData and addItems fill the action list, and setMenuData fills the
 * menu list. Both lists must be ready before onViewCreated runs setupAdapters, because the
 * adapters are built only there. A tap on an action item goes to selectListener, which
 * onViewCreated points at dispatchAction, and dispatchAction maps the item type to an
 * ActionListener callback. onDestroyView detaches the adapters and listeners.
 */
package app.dialog

import adapter.MergeAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import router.ActionRouter
import bottomlist.BottomListItem
import bottomlist.OnItemSelectListener
import decoration.DividerItemDecoration
import androidx.core.content.ContextCompat
import com.live.honey.bean.im.MenuData
import app.ui.binding.BottomListDialogBinding
import com.live.honey.module.feed.dialog.BottomListDialogAdapter
import com.live.honey.module.me.adapter.MenuAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster

open class BottomListDialog :
    BottomDialogBase<BottomListDialogBinding>(BottomListDialogBinding::inflate), View.OnClickListener {

    interface ActionListener {
        fun onFollow()
        fun onBlock()
        fun onReport()
    }

    /**
     * Both adapter references are kept only so onDestroyView can remove them from the merge
     * adapter.
     */
    private var menuAdapter: MenuAdapter? = null
    private var bottomAdapter: BottomListDialogAdapter? = null
    /**
     * Stays null until the first addItems call, and onDestroyView sets it back to null.
     */
    private var items: ArrayList<BottomListItem>? = null
    private var selectListener: OnItemSelectListener<BottomListItem>? = null
    @JvmField
    var actionListener: ActionListener? = null
    @JvmField
    var hasFollow = false // 是否关注
    private var menuData = mutableListOf<MenuData>()

    /**
     * Created lazily, one per dialog. It gets the menu adapter first and then the item adapter.
     */
    private val mergeAdapter by lazy { MergeAdapter() }

    override fun getDim(): Float = 0.5f

    /**
     * MergeAdapter 里面的position，需要判断 position 是否是当前adapter的position，
     * 然后才可以使用该position的值，例如调用getItem(1)。
     */
    @Suppress("UNREACHABLE_CODE")
    private fun adapterOffsetOf(position: Int): Int {
        // Finds the sub-adapter that owns a merged position and returns where that sub-adapter
        // starts. For example, with 2 menu entries before the items, merged position 3 belongs to
        // the item adapter at offset 2.
        val adapterInfo = mergeAdapter.getAdapterInfo(position)
        val adapter = adapterInfo?.getAdapter()
        return mergeAdapter.getAdapterOffset(adapter)
    }


    fun addItems(list: List<BottomListItem>?) {
        // Creates the list on first use. Later calls append, so duplicates are kept, and a null
        // list only makes sure the list exists.
        if (this.items == null) {
            this.items = ArrayList()
        }
        if (list != null) {
            items?.addAll(list)
        }
    }

    fun setSelectListener(selectListener: OnItemSelectListener<BottomListItem>?) {
        this.selectListener = selectListener
    }

    open fun setMenuData(data: List<MenuData>?) {
        // Replaces the menu rather than appending to it, and copies the elements so later changes
        // to the caller's list are not seen.
        menuData.clear()
        if (data != null) menuData.addAll(data)
    }

    private fun setupAdapters() {
        // A section is added to the merge adapter only when its list is not empty, and the menu
        // goes in first, so it sits above the items.
        if (!CollectionUtils.isListEmpty(menuData)) {
            val mAdapter = MenuAdapter()
            mAdapter.setNewData(menuData)
            mAdapter.setOnItemChildClickListener { adapter, _, position ->
                if (adapter.data.isNotEmpty() && adapter.data[position] is MenuData) {
                    val data = adapter.data[position] as MenuData
                    ActionRouter.open(context, data.action)
                    Toaster.show(data.title)
                }
                // Dismisses after every child click, even one that matched no data. The isAdded
                // check avoids dismissing a detached fragment.
                if (isAdded) dismiss()
            }
            mergeAdapter.addAdapter(mAdapter)
            menuAdapter = mAdapter
        }

        if (!CollectionUtils.isListEmpty(items)) {
            val mAdapter = BottomListDialogAdapter()
            mAdapter.setNewData(items)
            mAdapter.setEnableLoadMore(false)
            mAdapter.setOnItemClickListener { adapter, _, position ->
                var position = position
                // 根据位置判断当前是那个Adapter，然后在强转成相应的数据类型
                val offset = adapterOffsetOf(position)
                // Treats the incoming position as a merged-list index and turns it into a local
                // one, so merged 3 minus offset 2 gives item 1. A negative offset passes through
                // and fails the check below, so no callback is made.
                position = if (offset >= 0) position - offset else offset
                if (position >= 0 && adapter.data.isNotEmpty() && adapter.data[position] is BottomListItem) {
                    selectListener?.onItemSelect(
                        adapter.data[position] as BottomListItem,
                        position
                    )
                }
                if (isAdded) dismiss()
            }
            mergeAdapter.addAdapter(mAdapter)
            bottomAdapter = mAdapter
        }
        // The adapter is set even when both sections are empty, which leaves the list blank.
        mViewBinding.recyclerView.adapter = mergeAdapter
    }


    /**
     * Builds a fixed order of report, then an optional unfollow, then block. The type strings must
     * match the cases in dispatchAction.
     */
    override fun loadData() {
        val itemList = ArrayList<BottomListItem>()
        itemList.add(
            BottomListItem(
                "report",
                AndroidUtils.getString2(R.string.text_report),
                R.color.color_161822,
                0
            )
        )
        // The item is labelled unfollow but has the type "follow", which is what dispatchAction
        // matches.
        if (hasFollow) {
            itemList.add(
                BottomListItem(
                    "follow",
                    AndroidUtils.getString2(R.string.text_unfollow),
                    R.color.color_161822,
                    0
                )
            )
        }
        // Block uses a different color resource and an extra true argument that the other items
        // leave out.
        itemList.add(
            BottomListItem(
                "block",
                AndroidUtils.getString2(R.string.text_black_list),
                R.color.color_ff3b2f,
                0,
                true
            )
        )
        // Appends to the list, so calling loadData twice shows each item twice.
        addItems(itemList)
    }

    override fun layoutId(): Int {
        return R.layout.bottom_list_dialog
    }

    override fun onClick(v: View) {
        if (actionListener != null) {
            when (v.id) {
            }
            if (isAdded)
                dismiss()
        }
    }

    /**
     * Listeners and sub-adapters are detached before the RecyclerView drops the merge adapter. The
     * callback fields are cleared only after super returns.
     */
    override fun onDestroyView() {
        menuData.clear()
        menuAdapter?.let {
            it.setOnItemChildClickListener(null)
            mergeAdapter.removeAdapter(it)
        }
        items?.clear()
        items = null
        bottomAdapter?.let {
            it.setOnItemChildClickListener(null)
            mergeAdapter.removeAdapter(it)
        }
        mViewBinding.recyclerView.adapter = null
        mViewBinding.cancelTv.setOnClickListener(null)
        super.onDestroyView()
        this.actionListener = null
        selectListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces any listener given to setSelectListener earlier, so every item tap goes through
        // dispatchAction.
        setSelectListener { item, position -> dispatchAction(item, position) }
        setupAdapters()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL, false)
        // The divider gets the custom drawable only when both a context and the drawable are
        // available; otherwise it keeps the decoration's default look.
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.bg_recyclerview_divider)
        }?.let {
            divider.setDrawable(it)
        }
        mViewBinding.recyclerView.addItemDecoration(divider)
        mViewBinding.recyclerView.layoutManager = SCLinearLayoutManager(context, RecyclerView.VERTICAL)
        mViewBinding.recyclerView.setHasFixedSize(true)
        // Routes the cancel button to onClick.
        view.findViewById<View>(R.id.cancelTv).setOnClickListener(this)
    }

    private fun dispatchAction(item: BottomListItem?, position: Int) {
        // Unknown types and a null item do nothing, and follow clicks are forwarded only while
        // hasFollow is true.
        when (item?.type) {
            "report" -> actionListener?.onReport()
            "block" -> actionListener?.onBlock()
            "follow" -> if (hasFollow) {
                actionListener?.onFollow()
            }
        }
    }
}
