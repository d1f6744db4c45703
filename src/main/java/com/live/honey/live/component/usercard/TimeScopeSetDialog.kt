/*
 * Lets the user pick a time scope for one of three actions and posts the matching event when
 * confirmed. setData must be called before the view is set up, because initView reads the stored
 * type, list, remote id and description to set the title, seed the selection and build the list.
 * Type 17 posts ProhibitionTimeEvent, 10 posts KickOutEvent and 1000 posts BanJoinRoomTimeEvent,
 * all with the remote id and the chosen scope id. The adapter and the confirm handler share
 * selectId: tapping a row's select icon changes it, and confirm reads it.
 */
package com.live.honey.live.component.usercard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TimeScopeDialogBinding
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.live.event.BanJoinRoomTimeEvent
import com.live.honey.live.event.KickOutEvent
import com.live.honey.live.event.ProhibitionTimeEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import eventbus.EventBusHelper as EventPoster

//禁言、禁止进入直播间、踢出房间时间选择
class TimeScopeSetDialog :
    ViewBindingFragment<TimeScopeDialogBinding>(TimeScopeDialogBinding::inflate) {

    private var mTimeScopeList: List<LiveUserCard.TimeScopeBean> = emptyList()
    /**
     * A null remote id is stored as an empty string, so the posted events never get a null id.
     */
    private var remoteId = ""
    /**
     * Holds the chosen scope id; it is seeded from items flagged isSelected and replaced when a
     * row's select icon is tapped.
     */
    private var selectId: String? = null
    private var mType: Int? = null
    private var mDesc: String? = ""

    fun setData(type: Int, remoteId: String?, list: List<LiveUserCard.TimeScopeBean>?, desc: String?) {
        // A null list becomes empty, so the adapter shows no rows.
        mTimeScopeList = list ?: emptyList()
        this.remoteId = remoteId ?: ""
        mType = type
        mDesc = desc
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Any other type leaves the title as the layout sets it, and only type 1000 shows the
        // description.
        when (mType) {
            17 -> { //屏蔽（禁言）
                mViewBinding.titleTv.text = AndroidUtils.getString2(R.string.text_choose_prohibition_time)
            }
            10 -> {//踢出房间
                mViewBinding.titleTv.text = AndroidUtils.getString2(R.string.text_choose_kick_out)
            }
            1000 -> {//禁止进入直播间
                mViewBinding.titleTv.text = AndroidUtils.getString2(R.string.text_choose_disable_join_room_time)

                mViewBinding.descTv.visibility = View.VISIBLE
                mViewBinding.descTv.text = mDesc
            }
        }
        // If several items are flagged, the last one wins, e.g. flagged ids "a" then "c" leave
        // selectId as "c"; with none flagged it keeps its current value.
        for (timeScopeBean in mTimeScopeList) {
            if (timeScopeBean.isSelected) selectId = timeScopeBean.id
        }
        val adapterKickOut = KickOutAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mViewBinding.kickOutRecyclerview.layoutManager = layoutManager
        mViewBinding.kickOutRecyclerview.adapter = adapterKickOut
        mViewBinding.cancelView.setOnClickListener { dismiss() }
        mViewBinding.confirmView.setOnClickListener {
            // Only type 10 passes a possibly null selectId. Types 17 and 1000 need a chosen id,
            // and without one confirm does nothing. Any other type just dismisses.
            when (mType) {
                17 -> {
                    EventPoster.post(ProhibitionTimeEvent(remoteId,selectId ?: return@setOnClickListener))
                }
                10 -> {
                    EventPoster.post(KickOutEvent(remoteId, selectId))
                }
                1000 -> {
                    EventPoster.post(BanJoinRoomTimeEvent(remoteId,selectId ?: return@setOnClickListener))
                }
            }
            dismiss()
        }
    }

    inner class KickOutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflating with no parent drops the row's XML layout params, so the next lines set
            // full width and a 50dp height.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kick_out, null, false)
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(50f))
            view.layoutParams = layoutParams
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount() = if (mTimeScopeList == null) 0 else mTimeScopeList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView = holder.itemView
            val tvTitle = itemView.findViewById<TextView>(R.id.title_view)
            val ivSelect = itemView.findViewById<ImageView>(R.id.select_view)
            val timeScopeBean = mTimeScopeList[position]
            tvTitle.text = timeScopeBean.title
            // An empty selectId counts as no choice, so no row is highlighted for it.
            if (!TextUtils.isEmpty(selectId) && timeScopeBean.id == selectId) {
                ivSelect.isSelected = true
            } else {
                ivSelect.isSelected = false
            }
            ivSelect.setOnClickListener {
                // Tapping the row that is already chosen does nothing; otherwise the id is stored
                // and every row is rebound to move the highlight.
                if (TextUtils.isEmpty(selectId) || mTimeScopeList[position].id != selectId) {
                    selectId = mTimeScopeList[position].id
                    this@KickOutAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The dialog is 295dp wide, and its height wraps the content.
     */
    override fun getWidthAndHeight(): IntArray {
        val width = AndroidUtils.dpToPx(295)
        return intArrayOf(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_time_scope
    }
}
