/*
 * Fills each User row with an avatar, a nickname (empty when the name is null) and an invite
 * button styled by whether SelfRelationManager reports a relation to that user's uid. One branch
 * picks the button's text, text colour and background together, and all three are applied at the
 * end. Because of that, every bound row overwrites all three properties left on the recycled view.
 */
package relation.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import adapter.BaseDiffAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.User
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import viewholder.ItemViewHolder
import drawable.DrawableUtils

/**
 * 邀請用戶列表適配器
 */
class InviteUserAdapter : BaseDiffAdapter<User, ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_relation_invite_user, parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: User?) {
        // A null item returns early, so the row keeps whatever content the recycled view last
        // showed.
        if (item == null) return

        // 加载头像
        val avatarIv = holder.getView<ImageView>(R.id.avatar_iv)
        UserImageLoader.avatar(context, avatarIv, item.avatar)

        // 设置昵称
        holder.setText(R.id.nickname_tv, item.name ?: "")

        // 设置邀请按钮状态
        val inviteBtn = holder.getView<TypeCompatTextView>(R.id.invite_btn)
        // The relation state is read only at bind time, so the button changes only when this row
        // is rebound.
        val isInvited = SelfRelationManager.isRelatedTo(item.uid)
        val text: String
        val color: Int
        val resBg: Int
        if (isInvited) {
            // 已存在关系，显示查看关系
            text = AndroidUtils.getString2(R.string.text_view_relationships)
            color = AndroidUtils.getColor2(R.color.color_161822)
            resBg = R.drawable.bg_f1f2f5_radius32
        } else {
            // 可邀请
            text = AndroidUtils.getString2(R.string.text_invite)
            color = AndroidUtils.getColor2(R.color.white)
            resBg = R.drawable.bg_rectangle_fe3_radius30
        }
        inviteBtn.background = DrawableUtils.getBackground(context, resBg)
        inviteBtn.setTextColor(color)
        inviteBtn.setText(text)
    }
}
