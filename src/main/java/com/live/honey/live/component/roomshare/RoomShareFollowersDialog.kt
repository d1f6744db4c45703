/*
 * Shows a bottom dialog that lists the user's room fans in pages, lets the user tick any number of
 * them and sends the ticked uids to a share request. The business source comes in through the
 * arguments built by getInstance and is read back in onCreate. setupViews starts the flow: it sets
 * the grey share button, creates the adapter and requests the first page. More pages load through
 * the adapter's load-more listener. A row tap toggles that fan in uidList and restyles the share
 * button. The detachWindow flag keeps network callbacks from touching views after the dialog has
 * left its context.
 */
package com.live.honey.live.component.roomshare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogRoomFansBinding
import com.google.gson.Gson
import com.live.honey.live.bean.RoomFansBean
import com.live.honey.live.request.RoomFansRequest
import com.live.honey.live.request.ShareFansRequest
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomShareFollowersDialog : BottomDialogBase<DialogRoomFansBinding>(DialogRoomFansBinding::inflate) {

    companion object {
        const val BUSINESS_SRC = "business_src"
        /**
         * The source is stored in the arguments bundle rather than a field, so it is still there
         * when the fragment is recreated; onCreate reads it back.
         */
        fun getInstance(businessSrc: Int): RoomShareFollowersDialog {
            return RoomShareFollowersDialog().apply {
                arguments = Bundle().apply { putInt(BUSINESS_SRC, businessSrc) }
            }
        }
    }

    /**
     * Starts true so the very first getRoomFans call can go through; after that it mirrors the
     * last successful response.
     */
    private var hasNext: Boolean = true
    /**
     * In-flight guard: while a page request is pending, further getRoomFans calls return at once.
     */
    private var isGetMore = false
    private var nextOffset = 0
    /**
     * Set once any page brought fans and never reset, so a later empty page does not bring back
     * the empty view.
     */
    private var hasFans: Boolean = false
    /**
     * Uids in the order they were ticked; selectCount always mirrors its size.
     */
    private val uidList = mutableListOf<String>()
    private var selectCount = 0
    //是否已经脱离了window
    private var detachWindow = false
    private var roomFansAdapter: RoomFansAdapter? = null
    private var businessSrc = 0


    override fun layoutId(): Int {
        return R.layout.dialog_room_fans
    }

    override fun getHeight(): Int {
        return AndroidUtils.dpFloatToPx(500f)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cleared again on attach so a reused dialog instance accepts callbacks.
        detachWindow = false
    }

    override fun onDetach() {
        super.onDetach()
        detachWindow = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when no arguments were set.
        businessSrc = arguments?.getInt(BUSINESS_SRC, 0) ?: 0
    }


    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    /**
     * Paging works by feeding the server's nextOffset back in. The first call uses 0; if it
     * returns hasNext true and nextOffset 20, the next scroll calls getRoomFans(20). Once hasNext
     * is false, every later call returns here.
     */
    private fun getRoomFans(offset: Int) {
        if (!hasNext || isGetMore) {
            return
        }
        isGetMore = true
        RoomFansRequest(offset).execute(object : ApiCallback<RoomFansBean>() {
            // On error the load-more view is ended, and the empty view shows only if no page has
            // brought fans so far.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                if (!detachWindow) {
                    isGetMore = false
                    roomFansAdapter?.loadMoreEnd(true)
                    if (!hasFans) {
                        mViewBinding.emptyView.visibility = View.VISIBLE
                    }
                    if (selectCount == 0) {
                        showEmptyShare()
                    }
                }
            }

            override fun onSuccess(code: Int, bean: RoomFansBean?) {
                // A null body clears the guard and completes load-more before the detach check,
                // and leaves hasNext unchanged, so the next scroll retries the same offset.
                if (bean == null) {
                    isGetMore = false
                    roomFansAdapter?.loadMoreComplete()
                    return
                }
                super.onSuccess(code, bean)
                if (detachWindow) {
                    return
                }
                isGetMore = false
                hasNext = bean.isHasNext
                nextOffset = bean.nextOffset

                // Pages are appended, not replaced, and the share button becomes visible once
                // there is at least one fan.
                if (!bean.list.isNullOrEmpty()) {
                    roomFansAdapter!!.addData(bean.list)
                    mViewBinding.shareView.visibility = View.VISIBLE
                    hasFans = true
                }
                if (!hasFans) {
                    mViewBinding.emptyView.showEmpty(R.string.text_no_fans)
                    mViewBinding.emptyView.visibility = View.VISIBLE
                }
                if (hasNext) {
                    roomFansAdapter?.loadMoreComplete()
                } else {
                    roomFansAdapter?.loadMoreEnd(true)
                    context?.let {
                        val footerView = FrameLayout(it)
                        footerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(90f))
                        roomFansAdapter?.addFooterView(footerView)
                    }
                }
            }
        })
    }

    private fun initRecyclerView() {
        roomFansAdapter = RoomFansAdapter(null)
        val layoutManager: LinearLayoutManager = SCLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        mViewBinding.scRecyclerView.layoutManager = layoutManager
        mViewBinding.scRecyclerView.adapter = roomFansAdapter
        // The first page is requested before the listener is attached; while it is pending,
        // isGetMore stops the listener from firing a duplicate request.
        getRoomFans(0)
        roomFansAdapter!!.setOnLoadMoreListener({ getRoomFans(nextOffset) }, mViewBinding.scRecyclerView)
    }

    private fun initView() {
        // The button starts in the grey "nothing selected" style.
        showEmptyShare()
        initRecyclerView()
        mViewBinding.shareView.setOnClickListener {
            // The grey style only looks disabled; this count check is what actually blocks sharing
            // with nobody selected.
            if (selectCount > 0) {
                share()
            }
        }
    }

    /**
     * Inner so it can reach the dialog's context and selectShareFans. Each bind redraws the tick
     * from item.isSelected, so recycled rows show the right state.
     */
    inner class RoomFansAdapter(datas: MutableList<RoomFansBean.RoomFan>?) : BaseQuickAdapter<RoomFansBean.RoomFan, BaseViewHolder>(R.layout.list_item_room_fans, datas) {
        override fun convert(helper: BaseViewHolder?, item: RoomFansBean.RoomFan?) {
            if (helper == null || item == null) {
                return
            }
            VoiceAvatarLoader.loadAvatarUrl(this@RoomShareFollowersDialog.context, helper.getView<ImageView>(R.id.avatar_view), item.avatar)
            helper.setText(R.id.name_view, item.sign)
            // The listener is set again on every bind, so it always captures the holder and item
            // currently shown.
            helper.itemView.setOnClickListener {
                selectShareFans(helper, item)
            }

            if (item.isSelected) {
                helper.setImageResource(R.id.select_view, R.drawable.ic_fans_selected)
            } else {
                helper.setImageResource(R.id.select_view, R.drawable.bg_fans_unselect)
            }

        }
    }

    private fun selectShareFans(baseViewHolder: BaseViewHolder, fan: RoomFansBean.RoomFan?) {
        fan ?: return
        // The flag lives on the fan bean itself, which keeps the tick when the row is rebound. For
        // example, ticking A and B gives count 2, unticking A gives 1, and unticking B gives 0,
        // which brings the grey button back.
        fan.isSelected = !fan.isSelected
        if (fan.isSelected) {
            uidList.add(fan.uid)
        } else {
            uidList.remove(fan.uid)
        }
        selectCount = uidList.size
        if (selectCount == 0) {
            showEmptyShare()
        } else {
            // The counted text is set only when count is above 0; showEmptyShare restores the
            // plain text.
            mViewBinding.shareView.text = AndroidUtils.getFormattedString(R.string.text_share_to_friends, selectCount)
            showSelectShare()
        }
        // The icon is updated on the holder directly instead of notifying the adapter.
        if (fan.isSelected) {
            baseViewHolder.setImageResource(R.id.select_view, R.drawable.ic_fans_selected)
        } else {
            baseViewHolder.setImageResource(R.id.select_view, R.drawable.bg_fans_unselect)
        }
    }

    private fun share() {
        val gson = Gson()
        // The uids are sent as a JSON array string, for example ["12","34"].
        val uids = gson.toJson(uidList)
        ShareFansRequest(uids, ShareFansRequest.SRC_FOLLOWERS, businessSrc).execute(object : ApiCallback<BaseApiBean>() {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }

            override fun onSuccess(code: Int, bean: BaseApiBean?) {
                super.onSuccess(code, bean)
                Toaster.show(R.string.sharing_success)
            }
        })
        // The dialog closes right after the request is sent; the success toast comes later from
        // the callback.
        if (isShowing) {
            dismiss()
        }
    }

    private fun showEmptyShare() {
        // Grey rounded background with a 30dp corner radius and grey text, used whenever nothing
        // is selected.
        mViewBinding.shareView.background = DrawableUtils.createSolidRoundRect(Color.parseColor("#f5f5f5"), AndroidUtils.dpFloatToPx(30f).toFloat())
        mViewBinding.shareView.setText(R.string.text_share_to_friend)
        mViewBinding.shareView.setTextColor(Color.parseColor("#d2d2d2"))
        mViewBinding.shareView.visibility = View.VISIBLE
    }

    private fun showSelectShare() {
        // Only the background and text colour change here; the caller sets the counted text.
        mViewBinding.shareView.setBackgroundResource(R.drawable.bg_fec529_to_fd0294_radius32)
        mViewBinding.shareView.setTextColor(Color.WHITE)
    }
}
