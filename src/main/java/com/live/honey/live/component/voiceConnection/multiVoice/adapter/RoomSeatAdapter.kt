/*
 * Shows LinkDataBean seats in SmallSeatView holders through a diffing adapter keyed by seat
 * number. A full bind sets the width, index, member URL, mic role and seat message. A targeted
 * update calls notifyItemChanged with a Pair payload: the first element is a REFRESH_ key and the
 * second is the new value, so only that property is redrawn. The setters keep the last width, room
 * mode, mic role and isSave flag in fields, and later full binds and image refreshes reuse them.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.log.LoganLogger
import com.chad.library.adapter4.BaseDifferAdapter
import com.live.honey.bean.User
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.SEAT_SMALL_WIDTH
import com.live.honey.live.component.voiceConnection.baseView.SeatView
import com.live.honey.live.component.voiceConnection.baseView.SmallSeatView
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Two items are the same seat when their seatNo matches. Their contents are compared with
 * isContentSame, so a seat whose content changed is rebound in place.
 */
class RoomSeatAdapter : BaseDifferAdapter<LinkDataBean, QuickViewHolder>(object : DiffUtil.ItemCallback<LinkDataBean>() {
    override fun areItemsTheSame(oldItem: LinkDataBean, newItem: LinkDataBean): Boolean {
        return oldItem.seatNo == newItem.seatNo
    }

    override fun areContentsTheSame(oldItem: LinkDataBean, newItem: LinkDataBean): Boolean {
        return oldItem.isContentSame(newItem)
    }
}) {

    companion object {
        private const val REFRESH_SEAT_IMG = "refresh_seat_img"
        private const val REFRESH_MIC_ROLE = "refresh_mic_role"
        private const val REFRESH_SEAT_VOLUME = "refresh_seat_volume"
        private const val REFRESH_SEAT_EMOJI = "refresh_seat_emoji"
    }

    // The last flag given to updateSeatImg. It is sent with every later image payload.
    private var isSave : Boolean = false
    private var mWidth = SEAT_SMALL_WIDTH
    private var mRoomMode: RoomShowMode? = null
    private var mMicRole = 0

    // Also reads RoomModeRepository.roomMode into a field. Full binds use that stored value
    // instead of reading it again.
    fun setSeatWidth(width: Int) {
        mWidth = width
        mRoomMode = RoomModeRepository.roomMode
    }

    fun applySuccess(linkDataBean: LinkDataBean) {
        // seatNo is used as the list position. In a 9-item list, seat 3 replaces position 3, while
        // seat 9 or seat -1 is only logged.
        if (linkDataBean.seatNo >= 0 && linkDataBean.seatNo < items.size) {
            set(linkDataBean.seatNo, linkDataBean)
        } else {
            LoganLogger.fatal(
                "RoomSeatAdapter",
                "applySuccess ignored: seatNo=${linkDataBean.seatNo}, size=${items.size}"
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.holder_room_seat_view, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, p: Int, data: LinkDataBean?) {
        if (data == null) {
            return
        }
        LoganLogger.debug("RoomSeatAdapter","onBindViewHolder position = $p")
        val seatView: SmallSeatView = holder.getView(R.id.seat_view) as SmallSeatView
        val params = seatView.layoutParams
        // The width is set on every bind because holders are reused and setSeatWidth can change
        // the width.
        params.width = mWidth
        seatView.layoutParams = params
        seatView.clipChildren = false
        seatView.setIndex(data.seatNo)
        seatView.seatMemberUrl = mRoomMode?.seatMemberUrl
        seatView.micRole = mMicRole
        seatView.setSeatMessage(data)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: LinkDataBean?,
        payloads: List<Any>,
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position, item)
        } else {
            // 需要刷新的数据
            val seatView: SeatView = holder.getView(R.id.seat_view) as SmallSeatView

            payloads.forEach { payload ->
                val pl = payload as Pair<*, *>
                // An unknown key falls back to a full bind. A value of the wrong type fails the
                // safe cast and is skipped without any error.
                when (pl.first) {
                    REFRESH_SEAT_IMG -> {
                        val sImg = (pl.second as? String)
                        sImg?.let {
                            seatView.updateSeatImg(isSave, it)
                        }
                    }
                    REFRESH_MIC_ROLE -> {
                        val role = pl.second as? Int
                        role?.let {
                            seatView.micRole = it
                        }
                    }
                    REFRESH_SEAT_VOLUME -> {
                        val volume = pl.second as? Float
                        volume?.let {
                            seatView.setVoiceVolume(it)
                        }
                    }
                    REFRESH_SEAT_EMOJI -> {
                        val emoticon = pl.second as? EmoticonBean
                        emoticon?.let {
                            seatView.showEmoji(it)
                        }
                    }
                    else -> {
                        onBindViewHolder(holder, position, item)
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the ripple of a seat that is leaving the screen.
        val seatView: SmallSeatView = (holder as QuickViewHolder).getView(R.id.seat_view) as SmallSeatView
        seatView.release()
    }

    // The role is stored for future full binds and also sent to every current item as a payload.
    fun setMicRole(role: Int) {
        mMicRole = role
        items.forEachIndexed { index, _ ->
            notifyItemChanged(index, Pair(REFRESH_MIC_ROLE, role))
        }
    }

    // Each uid goes to the first seat holding that user. Seats with an empty uid never match, and
    // uids that are on no seat are ignored.
    fun setVoiceVolume(volumeMap: Map<String, Float>) {
        volumeMap.forEach { (k, v) ->
            val index = items.indexOfFirst { !TextUtils.isEmpty(it.user?.uid) && it.user?.uid == k }
            if (index != -1) {
                notifyItemChanged(index, Pair(REFRESH_SEAT_VOLUME, v))
            }
        }
    }

    // Returns whether a seat holding the emoticon's uid was found and refreshed.
    fun showEmoji(emoticonBean: EmoticonBean) : Boolean {
        val index = items.indexOfFirst { !TextUtils.isEmpty(it.user?.uid) && it.user?.uid == emoticonBean.uid }
        if (index != -1) {
            notifyItemChanged(index, Pair(REFRESH_SEAT_EMOJI, emoticonBean))
            return true
        }
        return false
    }

    fun updateSeatImg(isSave : Boolean, list: List<String>?) {
        this.isSave = isSave
        // With an empty list, every seat shows its own seatImg again. Otherwise entry i goes to
        // position i, so a shorter list leaves the later seats unchanged.
        if (CollectionUtils.isListEmpty(list)) {
            items.forEachIndexed { index, linkDataBean ->
                notifyItemChanged(index, Pair(REFRESH_SEAT_IMG, linkDataBean.seatImg))
            }
        } else {
            list?.forEachIndexed { index, s ->
                notifyItemChanged(index, Pair(REFRESH_SEAT_IMG, s))
            }
        }
    }
}
