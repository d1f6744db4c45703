/*
 * Binds each OnlineUser to one row of list_item_online_view. The avatar and the optional border
 * image are loaded through VoiceAvatarLoader with the adapter's mObject. The nickname is formatted
 * and then styled by NicknameStyleManager, and the labels are drawn with a source value that the
 * owning fragment sets before data arrives. When a row is recycled, the ids of its two image views
 * are passed to ViewRecycledHelper together with the library TAG.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.elmelin.hiui.shimmer.ShimmerTextView
import com.live.honey.bean.OnlineUser
import com.live.honey.live.view.label.LabelsView
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import formatter.NameFormatter
import nickname.NicknameStyleManager
import java.lang.ref.WeakReference
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 *
 * 描述:在线用户列表
 */
class OnlineListAdapter : BaseQuickAdapter<OnlineUser, BaseViewHolder>(R.layout.list_item_online_view, null) {
    /**
     * Passed unchanged to LabelsView.setData for every row. OnlineMemberFragment sets 5,
     * OnlineUserFragment sets 3, and it defaults to 0.
     */
    private var source: Int? = 0

    fun setSource(source: Int? = 0) {
        this.source = source
    }

    override fun convert(holder: BaseViewHolder, item: OnlineUser) {
        // mObject is whatever the owner passed to setObject. The fragments here pass themselves
        // and reset it to null in onDestroyView.
        VoiceAvatarLoader.loadAvatarUrl(mObject, holder.getView(R.id.avatar), item.avatar)
        val nameTv: ShimmerTextView = holder.getView<ShimmerTextView>(R.id.tv_user_name)
        nameTv.text = NameFormatter.format(item.nickname)
        NicknameStyleManager.applyNameStyle(WeakReference(nameTv), item.nicknameStyleId)
        holder.getView<LabelsView>(R.id.labelsView).setData(item.labels, source)
        holder.setVisible(R.id.iv_online_tag, item.isOnMic)
        // Both branches set the border view's state because rows are reused. Without the first
        // branch, a row showing a user with no border could keep the previous user's border.
        if (TextUtils.isEmpty(item.avatarBorder)) {
            holder.setGone(R.id.avatar_border, false)
        } else {
            holder.setGone(R.id.avatar_border, true)
            val avatarBorderView = holder.getView<ImageView>(R.id.avatar_border)
            VoiceAvatarLoader.loadAvatarBorder(mObject, avatarBorderView, item.getAvatarBorder())
        }
    }

    override fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        ViewRecycledHelper.failedRecycle(BaseQuickAdapter.TAG)
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // One list is reused across calls, so it is cleared and refilled each time instead of
        // growing with every recycled row.
        mRecycledViewIds.clear()
        mRecycledViewIds.add(R.id.avatar)
        mRecycledViewIds.add(R.id.avatar_border)
        ViewRecycledHelper.recycle(holder, mRecycledViewIds, BaseQuickAdapter.TAG)
    }

    private val mRecycledViewIds: MutableList<Int> = mutableListOf()
}
