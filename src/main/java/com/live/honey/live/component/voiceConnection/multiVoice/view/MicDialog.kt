/*
 * Shows a horizontal bottom-sheet menu of actions for one mic seat. Tapping an entry posts an
 * event carrying that seat number and then closes the dialog. The caller passes the entries and
 * the seat through setData, and setupViews later copies them into the inner adapter, so setData
 * must run before the view is set up to change what is shown. The adapter keeps a reference to the
 * dialog for image loading while the view exists, and onDestroyView drops it.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MicDialogBinding
import com.live.honey.live.bean.MicMenuBean
import com.live.honey.live.event.HugMicEvent
import com.live.honey.live.event.LockMicEvent
import com.live.honey.live.event.MuteMicEvent
import com.live.honey.live.event.UnLockMicEvent
import com.live.honey.live.event.UnMuteMicEvent
import com.live.honey.live.event.UserOnlineEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import eventbus.EventBusHelper as EventBus

class MicDialog : BottomDialogBase<MicDialogBinding>(MicDialogBinding::inflate) {
    private val menuAdapter: MenuAdapter by lazy { MenuAdapter() }
    /**
     * Holds the entries from setData until setupViews copies them into the adapter.
     */
    private var mMenuList: ArrayList<MicMenuBean.Menu> = ArrayList<MicMenuBean.Menu>()
    private var seatNo: Int = 0
    private fun initView() {
        mViewBinding.menuDialog.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        menuAdapter.setObject(this)
        mViewBinding.menuDialog.adapter = menuAdapter
    }

    override fun layoutId(): Int {
        return R.layout.layout_mic_dialog
    }

    /**
     * The adapter's dialog reference and the RecyclerView's adapter are cleared before the base
     * class tears the view down.
     */
    override fun onDestroyView() {
        menuAdapter.setObject(null)
        mViewBinding.menuDialog.adapter = null
        super.onDestroyView()
    }

    /**
     * Entries are appended to what the list already holds, so two calls show both sets. A null
     * list only updates the seat number.
     */
    fun setData(mMenuList: List<MicMenuBean.Menu>?, seatNo: Int) {
        this.seatNo = seatNo
        if (mMenuList != null) this.mMenuList.addAll(mMenuList)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        // The adapter outlives the view, so each time the view is set up its items are replaced
        // with the current list.
        menuAdapter.setData(mMenuList)
    }

    /**
     * Inner so that click handlers can read seatNo and dismiss the enclosing dialog.
     */
    inner class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var menuList: MutableList<MicMenuBean.Menu> = mutableListOf<MicMenuBean.Menu>()
        /**
         * Passed as the first argument to the image loader. It is the dialog between initView and
         * onDestroyView and null otherwise.
         */
        private var mObject: Any? = null
        override fun getItemCount(): Int {
            return menuList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val menuView: ImageView = holder.itemView.findViewById(R.id.menu_view)
            val typeView: TextView = holder.itemView.findViewById(R.id.type_view)
            val item = menuList[position]
            typeView.text = item.title
            OriginImageLoader.origin(mObject, menuView, item.icon)
            // Types 1 and 5 to 9 each post one event for the stored seat. Any other type posts
            // nothing, but the dialog is still dismissed.
            menuView.setOnClickListener {
                when (item.type) {
                    1 -> {
                        EventBus.post(UserOnlineEvent(seatNo))
                    }

                    5 -> {//锁麦
                        EventBus.post(LockMicEvent(seatNo))
                    }

                    6 -> {//解锁麦
                        EventBus.post(UnLockMicEvent(seatNo))
                    }

                    7 -> { //禁麦
                        EventBus.post(MuteMicEvent(seatNo))
                    }

                    8 -> {  //解禁麦
                        EventBus.post(UnMuteMicEvent(seatNo))
                    }

                    9 -> {
                        EventBus.post(HugMicEvent(seatNo))
                    }

                }
                this@MicDialog.dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated without a parent, so the width is set explicitly below.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_menu, null, false)
            // Fits four items across the screen after a 40 dp allowance: on a 1080 px screen at 3x
            // density, (1080 - 120) / 4 = 240 px each.
            val lp = RecyclerView.LayoutParams(((AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(40)) / 4), RecyclerView.LayoutParams.WRAP_CONTENT)
            view.layoutParams = lp
            return object : RecyclerView.ViewHolder(view) {}
        }

        /**
         * A null list leaves the current items in place; otherwise the items are replaced and the
         * whole list is redrawn.
         */
        fun setData(menuList: List<MicMenuBean.Menu>?) {
            if (menuList != null) {
                this.menuList.clear()
                this.menuList.addAll(menuList)
                notifyDataSetChanged()
            }
        }

        fun setObject(mObject: Any?) {
            this.mObject = mObject
        }
    }
}
