/*
 * Displays mic seats in a RecyclerView backed by a RoomSeatAdapter, and passes seat data, role,
 * volume, emoji, width and seat-image updates straight to that adapter. Tapping a seat whose user
 * uid is non-empty posts a ShowUserCardEvent. Tapping a seat without a uid, including one whose
 * user is null, asks the registered listener to handle an empty seat. After release drops that
 * listener, empty-seat taps do nothing.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.component.voiceConnection.multiVoice.adapter.RoomSeatAdapter
import com.live.honey.live.event.ShowUserCardEvent
import eventbus.EventBusHelper as EventBus
import app.log.LoganLogger

class SmallTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var mMultiVoiceListener: IMultiVoiceListener? = null
    private val mAdapter by lazy { RoomSeatAdapter() }

    init {
        adapter = mAdapter
        // If getItem returns null for the position, the tap does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                val uid = it.user?.uid
                if (!TextUtils.isEmpty(uid)) {
                    // 点击头像
                    EventBus.post(ShowUserCardEvent(uid))
                } else {
                    // 点击空麦位
                    mMultiVoiceListener?.clickEmptySeat(it.seatNo, 0)
                }
            }
        }
    }

    fun setMultiVoiceListener(multiVoiceListener: IMultiVoiceListener?) {
        this.mMultiVoiceListener = multiVoiceListener
    }

    fun setMicRole(role: Int) {
        mAdapter.setMicRole(role)
    }

    fun initLinkUser(linkDataBeanList: List<LinkDataBean>) {
        // toList gives the adapter its own copy, so later changes to the caller's list do not
        // alter what was submitted.
        mAdapter.submitList(linkDataBeanList.toList())
    }

    fun showEmoji(emoticonBean: EmoticonBean) = mAdapter.showEmoji(emoticonBean)
    fun applySuccess(linkDataBean: LinkDataBean) = mAdapter.applySuccess(linkDataBean)

    fun updateLinkUser(linkDataBeanList: List<LinkDataBean>) {
        mAdapter.submitList(linkDataBeanList.toList())
    }

    fun setVoiceVolume(volumeMap: Map<String, Float>) {
        mAdapter.setVoiceVolume(volumeMap)
    }

    fun setSeatWidth(width: Int) {
        mAdapter.setSeatWidth(width)
    }

    fun updateSeatImg(isRtl: Boolean, seatImgList:List<String>?) {
        mAdapter.updateSeatImg(isRtl,seatImgList)
    }

    fun release() {
        mMultiVoiceListener = null;
    }

    /**
     * An exception thrown while drawing the foreground is logged and swallowed instead of leaving
     * the draw pass.
     */
    override fun onDrawForeground(canvas: Canvas) {
        try {
            super.onDrawForeground(canvas)
        } catch (e: Exception) {
            LoganLogger.info("SmallTableView", "onDrawForeground Exception: " + e.message)
        }
    }
}
