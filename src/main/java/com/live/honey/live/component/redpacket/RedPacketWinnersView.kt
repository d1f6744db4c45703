/*
 * Shows who received a red packet and a claimed/total count, loaded through
 * RedPacketReceiveRecordRequest for the id given to bind. mBoundId remembers the packet being
 * shown. A repeated bind of the same packet does nothing, a late reply for another packet is
 * dropped, and a failed load clears the id so the next bind tries again. The close button calls
 * whatever setOnClose last stored.
 */
package com.live.honey.live.component.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RedPacketWinnersBinding
import com.live.honey.live.bean.RedPacketReceiveRecordBean
import com.live.honey.live.component.redpacket.adapter.RedPacketReceiveAdapter
import com.live.honey.live.request.RedPacketReceiveRecordRequest
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import life.LifeHoldable
import java.util.Locale

/**
 * The winners of a red packet, shown over its card: who received how much, and how many of the
 * packet's parts were claimed. The close button hands back to the card.
 */
class RedPacketWinnersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = RedPacketWinnersBinding.inflate(LayoutInflater.from(context), this)
    private val mAdapter = RedPacketReceiveAdapter()
    private var mOnClose: (() -> Unit)? = null
    /**
     * Id of the packet whose records are shown or loading. It is null before any bind and after a
     * failed load.
     */
    private var mBoundId: String? = null

    init {
        binding.winnersRv.layoutManager = LinearLayoutManager(context)
        binding.winnersRv.adapter = mAdapter
        binding.winnersCloseIv.setOnClickListener { mOnClose?.invoke() }
    }

    fun setOnClose(onClose: (() -> Unit)?) {
        mOnClose = onClose
    }

    /**
     * Loads the winners of the packet; the same packet is loaded once.
     */
    fun bind(redPacketId: String?, lifeHoldable: LifeHoldable?) {
        // A null or empty id, or the packet already bound, returns at once. For example, binding
        // the same id twice sends one request.
        if (redPacketId.isNullOrEmpty() || redPacketId == mBoundId) return
        mBoundId = redPacketId
        // Old rows are cleared before the request, so another packet's winners never show while
        // this one loads.
        mAdapter.setNewData(ArrayList())
        RedPacketReceiveRecordRequest(redPacketId).holdBy(lifeHoldable)
            .execute(object : ApiCallback<RedPacketReceiveRecordBean?>() {
                override fun onSuccess(code: Int, bean: RedPacketReceiveRecordBean?) {
                    super.onSuccess(code, bean)
                    // A reply for a packet that is no longer bound is dropped, because bind may
                    // have moved on to another id.
                    if (redPacketId != mBoundId) return
                    val items = bean?.lists ?: ArrayList()
                    mAdapter.setNewData(items)
                    binding.winnersClaimedTv.text = String.format(
                        Locale.ENGLISH, "%d/%d", bean?.receivedCount ?: 0, bean?.splitCount ?: 0
                    )
                    if (items.isEmpty()) {
                        binding.winnersEmptyView.showEmpty(R.string.no_content)
                    } else {
                        binding.winnersEmptyView.hide()
                    }
                }

                override fun onError(code: Int, error: String?) {
                    super.onError(code, error)
                    // The id is cleared only if it is still this packet. That lets a later bind
                    // retry this packet without undoing a newer bind.
                    if (redPacketId == mBoundId) mBoundId = null
                }
            })
    }
}
