/*
 * Renders a chat header row for the remote user, showing the name, album covers, labels and hobby
 * tags. The data comes from the chat adapter's chatInitInfo, not from the row's own ChatBean.
 * onCreateViewHolder builds the horizontal album list once per holder and wires each cover tap to
 * the full-size image viewer. Both convert and the "refresh_remote_info" payload run bindUserInfo,
 * which collapses the row while no init info exists. The profile area opens the profile page only
 * when a user id is known.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumCoverAdapter
import app.profile.nav.PersonalNavigator
import formatter.NameFormatter
import com.chad.library.adapter4.BaseQuickAdapter
import listadapter.ItemBinderAdapter
import chat.message.ChatMessageAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.ChatBean
import com.live.honey.bean.Tag
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.live.view.label.LabelsView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagFlowLayout
import com.live.honey.widget.imagepicker.ViewLargerImageActivity
import com.live.honeylite.R
import viewholder.ItemViewHolder
import decoration.SpaceItemDecoration
import ui.setDebouncedClickListener

class UserInfoBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    /**
     * The bean is ignored, so rebinding this row picks up whatever init info the adapter holds
     * now. Without a context or a ChatMessageAdapter, nothing is bound and the views keep their
     * earlier state.
     */
    override fun convert(holder: ItemViewHolder, position: Int, bean: ChatBean?) {
        val context = context ?: return
        val chatAdapter = adapter as? ChatMessageAdapter ?: return
        bindUserInfo(context, holder, chatAdapter.chatInitInfo)
    }

    override fun convertPayloads(
        holder: ItemViewHolder,
        position: Int,
        item: ChatBean?,
        payloads: List<Any>
    ) {
        // Each payload equal to "refresh_remote_info" triggers a full convert, and any other
        // payload is ignored.
        payloads.forEach {
            if (it.toString() == "refresh_remote_info") {
                convert(holder, position, item)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val holder = ItemViewHolder(R.layout.holder_chat_user_info, parent)
        // The album list is built here once per holder, so later binds only submit data to the
        // existing AlbumCoverAdapter. Doing this in convert would stack another item decoration on
        // every bind.
        holder.getView<RecyclerView>(R.id.user_album_recycler_view).apply {
            layoutManager = SCLinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL
            )
            addItemDecoration(
                SpaceItemDecoration(AndroidUtils.dpToPx(5), AndroidUtils.dpToPx(5), false)
            )
            setHasFixedSize(true)
            val mAdapter = AlbumCoverAdapter()
            adapter = mAdapter
            // The position is resolved against mAdapter, the adapter created just above.
            mAdapter.setOnItemClickListener { itemAdapter, itemView, position ->
                onAlbumItemClick(mAdapter, context, itemAdapter, itemView, position)
            }
        }

        return holder
    }

    private fun bindUserInfo(context: Context, holder: ItemViewHolder, initInfo: ChatInitInfoBean?) {
        // Recycled holders may have been hidden earlier, so the VISIBLE branch is needed to
        // restore the row once init info exists.
        if (initInfo == null) {
            holder.itemView.visibility = View.GONE
            return
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        // The id is captured at bind time, and the click listener below uses this value.
        val userId = initInfo.remoteProfile?.uid
        holder.setText(
            R.id.user_name_tv,
            NameFormatter.format(initInfo.remoteProfile?.name)
        )

        // album
        holder.getView<RecyclerView>(R.id.user_album_recycler_view).adapter?.let {
            // Only an AlbumCoverAdapter receives the album list; any other adapter is left alone.
            if (it is AlbumCoverAdapter) {
                it.submitList(initInfo.albumList)
            }
        }

        // labels
        holder.getView<LabelsView>(R.id.user_labels_view).setData(initInfo.remoteProfile?.labels)

        // tags
        val tagsView = holder.getView<TagFlowLayout>(R.id.user_hobbies_view)
        val albumView = holder.getView<RecyclerView>(R.id.user_album_recycler_view)
        // A null tag list and an empty one are handled the same way. Tags are hidden and the
        // album's top margin becomes 10dp; with tags shown, it becomes 6dp. Assigning the params
        // back makes the change take effect.
        if (initInfo.tagList == null || initInfo.tagList?.isEmpty() == true) {
            tagsView.visibility = View.GONE
            (albumView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = AndroidUtils.dpToPx(10)
                albumView.layoutParams = it
            }
        } else {
            tagsView.visibility = View.VISIBLE
            // A new HobbyTagAdapter is built on every bind from the current tag list.
            val adapter = HobbyTagAdapter(context, initInfo.tagList)
            tagsView.adapter = adapter
            (albumView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = AndroidUtils.dpToPx(6)
                albumView.layoutParams = it
            }
        }

        // Open profile page
        holder.getView<View>(R.id.user_profile_view).setDebouncedClickListener {
            openLink(userId, context, it)
        }
    }

    /**
     * Builds each tag view in code: a single-line, centered 13sp label 26dp tall, with 4dp
     * margins, 10dp side padding and a 1dp rounded outline of radius 30. A null tag gets null
     * text.
     */
    private class HobbyTagAdapter(
        private val context: Context,
        list: List<Tag>?
    ) : TagAdapter<Tag>(list) {
        override fun getView(parent: FlowLayout, position: Int, tag: Tag?): View {

            val view = TypeCompatTextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    AndroidUtils.dpToPx(26)
                ).apply {
                    gravity = Gravity.CENTER
                    val margin = AndroidUtils.dpToPx(4)
                    setMargins(margin, margin, margin, margin)
                }

                gravity = Gravity.CENTER
                isSingleLine = true
                textSize = 13f
                setTextColor(AndroidUtils.getColor2(R.color.color_161822))
                switchTypeface(context, 6)
                setPadding(AndroidUtils.dpToPx(10), 0, AndroidUtils.dpToPx(10), 0)
                background = DrawableUtils.createStrokeRoundRect(
                    AndroidUtils.getColor2(R.color.color_11000000),
                    AndroidUtils.dpToPx(1),
                    30f
                )
            }

            view.text = tag?.title
            return view
        }
    }

    companion object {

        /**
         * The item is looked up in albumAdapter, not in the generic adapter argument. A missing
         * item passes a null url on to the viewer.
         */
        private fun onAlbumItemClick(
            albumAdapter: AlbumCoverAdapter,
            context: Context,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            ViewLargerImageActivity.open(context, albumAdapter.getItem(position)?.url)
        }

        private fun openLink(userId: String?, context: Context, v: View) {
            // A null or empty id means the tap does nothing.
            if (userId.isNullOrEmpty()) return
            PersonalNavigator.startProfile(context, userId)
        }
    }

}
