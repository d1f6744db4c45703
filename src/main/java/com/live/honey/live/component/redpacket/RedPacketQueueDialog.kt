/*
 * Shows a dialog with a swipeable carousel of red packet cards, holding either the one packet
 * whose id was passed in or every active packet in RedPacketRepository. Card taps send a
 * task-completion or open request. A shared set of in-flight ids makes repeat taps do nothing
 * until that request finishes. Each success updates the adapter, the bag's receiveStatus and the
 * repository together. When a card's result is confirmed, the card is removed, or the dialog
 * closes if it was the last one. On teardown the repository is pruned, and if anything changed an
 * event carries its active list.
 */
package com.live.honey.live.component.redpacket

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.live.honey.bean.EmptyResult
import app.ui.binding.RedPacketQueueDialogBinding as DialogRedPacketQueueBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.OpenRedPacketResultBean
import com.live.honey.live.component.redpacket.adapter.RedPacketCardAdapter
import com.live.honey.live.event.RedPacketListChangeEvent
import com.live.honey.live.request.DoRedPacketTaskRequest
import com.live.honey.live.request.OpenRedPacketRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster

import app.base2.SystemUiConfiguration

import eventbus.EventBusHelper as EventBus

import java.util.Locale

import kotlin.math.absoluteValue

class RedPacketQueueDialog : ViewBindingFragment<DialogRedPacketQueueBinding>(DialogRedPacketQueueBinding::inflate) {

    private val mAdapter by lazy { RedPacketCardAdapter(this) }
    /**
     * Holds the ids of packets with a request in flight. A failed add means a request is already
     * running, so the tap is ignored. The id is removed in onFinish, so both success and failure
     * free it, and the whole set is cleared with the view.
     */
    private val mPendingRequestIds = mutableSetOf<String>()

    private val mPageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateIndicator(position)
        }
    }

    /**
     * Single mode depends only on whether the key is present. newInstance(id) always stores the
     * key, even for a null id, while newInstance() leaves arguments null and gives queue mode.
     */
    private val mSingleMode: Boolean get() = arguments?.containsKey(ARG_RED_PACKET_ID) == true
    private val mTargetId: String? get() = arguments?.getString(ARG_RED_PACKET_ID)

    override fun getDim(): Float = 0.5f

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply { applyWindowInsets = false }
    }

    override fun layoutId() = R.layout.dialog_red_packet_queue

    override fun onDestroyView() {
        mViewBinding.queuePager.unregisterOnPageChangeCallback(mPageCallback)
        mViewBinding.queuePager.adapter = null
        mAdapter.release()
        mPendingRequestIds.clear()
        dialog?.setOnKeyListener(null)
        // Pruning runs when the dialog closes, so cards claimed during this session stay visible
        // until then.
        val needRefresh = RedPacketRepository.removeClaimedOrExpired()
        if (needRefresh) {
            EventBus.post(RedPacketListChangeEvent(RedPacketRepository.activeBags()))
        }
        super.onDestroyView()
    }

    override fun loadData() {
        super.loadData()
        // toMutableList copies the repository list, so removeAt in the adapter changes only this
        // snapshot.
        val snapshot = if (mSingleMode) {
            val bag = RedPacketRepository.getById(mTargetId)
            if (bag != null) mutableListOf(bag) else mutableListOf()
        } else {
            RedPacketRepository.activeBags().toMutableList()
        }
        // Nothing to show, for example a single-mode id the repository no longer holds, closes the
        // dialog at once.
        if (snapshot.isEmpty()) {
            dismiss()
            return
        }
        mAdapter.submitList(snapshot)
        updateIndicator(mViewBinding.queuePager.currentItem)
        LiveReport.showLuckyBagUnclaimedPopup(if (mSingleMode) "1" else "2")
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)
        setupPager()
        setupItemClicks()
        mViewBinding.queueCloseIv.setOnClickListener { dismiss() }
        // Only ACTION_UP of the back key reaches the adapter. Its result becomes the consumed
        // flag: true keeps the dialog open after hiding the winners view, and false lets the
        // default back handling run.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                mAdapter.hideWinnersIfShown(mViewBinding.queuePager.currentItem)
            } else false
        }
    }

    private fun setupPager() {
        val vp = mViewBinding.queuePager
        vp.adapter = mAdapter
        vp.offscreenPageLimit = 1
        // The side padding, together with clipToPadding false, lets the neighbouring pages show
        // and draw at both edges.
        val padding = AndroidUtils.dpToPx(48)
        (vp.getChildAt(0) as? RecyclerView)?.apply {
            setPadding(padding, 0, padding, 0)
            clipToPadding = false
        }
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(AndroidUtils.dpToPx(24)))
        val isRtl = AndroidUtils.isRtl(vp.context)
        // Side pages shrink towards MIN_SCALE, pivoting on the edge that faces the current page
        transformer.addTransformer { page, position ->
            val scale = MIN_SCALE + (1f - position.absoluteValue.coerceIn(0f, 1f)) * (1f - MIN_SCALE)
            page.pivotY = page.height / 2f
            // Under LTR, a page left of the current one (position ≤ 0) pivots on its right edge
            // and a page to the right pivots on its left edge. RTL swaps the two.
            page.pivotX = if ((position <= 0f) != isRtl) page.width.toFloat() else 0f
            // For example, position 0 gives scale 1.0, position ±0.5 gives 0.8 + 0.5 × 0.2 = 0.9,
            // and any |position| ≥ 1 stays at 0.8.
            page.scaleX = scale
            page.scaleY = scale
        }
        vp.setPageTransformer(transformer)
        vp.registerOnPageChangeCallback(mPageCallback)
    }

    private fun setupItemClicks() {
        mAdapter.addOnItemChildClickListener(R.id.complete_red_packet_task_view) { _, _, position ->
            doTask(position)
        }
        mAdapter.addOnItemChildClickListener(R.id.action_btn) { _, _, position ->
            grab(position)
        }
        // The card is removed only if others remain and the position is still in range. Otherwise
        // the dialog closes. requestTransform is posted so the remaining pages are rescaled after
        // the removal has been laid out.
        mAdapter.onResultOk = { adapterPosition: Int ->
            if (mAdapter.itemCount > 1 && adapterPosition in 0 until mAdapter.items.size) {
                mAdapter.removeAt(adapterPosition)
                updateIndicator(mViewBinding.queuePager.currentItem)
                mViewBinding.queuePager.post {
                    mViewBinding.queuePager.requestTransform()
                }
            } else dismiss()
        }
    }

    private fun doTask(position: Int) {
        val bag = mAdapter.getItem(position) ?: return
        val rid = bag.redPacketId ?: return
        // A duplicate tap on the same packet while its request runs returns here.
        if (!mPendingRequestIds.add(rid)) return
        DoRedPacketTaskRequest(rid, bag.taskType).holdBy(this).execute(object : ApiCallback<EmptyResult>() {
            override fun onSuccess(code: Int, result: EmptyResult?) {
                super.onSuccess(code, result)
                mAdapter.markTaskFinished(rid)
                // The status is written to both the held bag and the repository so the card and
                // the list posted at teardown agree. notifyItemChanged uses the position captured
                // at tap time.
                bag.receiveStatus = 2
                RedPacketRepository.updateStatus(rid, 2)
                mAdapter.notifyItemChanged(position)
                Toaster.show(R.string.red_packet_task_completed_toast)
            }

            override fun onFinish() {
                super.onFinish()
                mPendingRequestIds.remove(rid)
            }
        })
    }

    private fun grab(position: Int) {
        val bag = mAdapter.getItem(position) ?: return
        // Cards the adapter does not consider claimable send no request.
        if (!mAdapter.isClaimable(bag)) return
        val rid = bag.redPacketId ?: return
        if (!mPendingRequestIds.add(rid)) return
        OpenRedPacketRequest(rid).holdBy(this).execute(object : ApiCallback<OpenRedPacketResultBean>() {
            override fun onSuccess(code: Int, bean: OpenRedPacketResultBean?) {
                super.onSuccess(code, bean)
                // A null result body falls back to status 2 and 0 coins.
                mAdapter.markOpenResult(rid, bean?.status ?: 2, bean?.coin ?: 0)
                bag.receiveStatus = 3
                RedPacketRepository.updateStatus(rid, 3)
                mAdapter.notifyItemChanged(position)
                LiveReport.showLuckyBagResultPage(rid, bean?.status.toString(), bean?.coin)
            }

            override fun onFinish() {
                super.onFinish()
                mPendingRequestIds.remove(rid)
            }
        })
    }

    private fun updateIndicator(position: Int) {
        val total = mAdapter.itemCount
        // With zero or one page the indicator is hidden. INVISIBLE keeps its layout space, so the
        // card does not shift.
        if (total <= 1) {
            mViewBinding.queueIndicatorTv.visibility = View.INVISIBLE
            return
        }
        mViewBinding.queueIndicatorTv.visibility = View.VISIBLE
        // Locale.ENGLISH keeps ASCII digits. For example, position 0 of 3 pages shows "1/3".
        mViewBinding.queueIndicatorTv.text = String.format(Locale.ENGLISH, "%d/%d", position + 1, total)
    }

    companion object {
        private const val ARG_RED_PACKET_ID = "arg_red_packet_id"
        private const val MIN_SCALE = 0.8f

        fun newInstance() = RedPacketQueueDialog()
        /**
         * Storing the key, even with a null value, is what switches the dialog into single mode.
         */
        fun newInstance(id: String?) = RedPacketQueueDialog().apply {
            arguments = android.os.Bundle().apply { putString(ARG_RED_PACKET_ID, id) }
        }
    }
}
