/*
 * Binds each ProfileRelationItem slot of the user card's relation strip into a
 * holder_usercard_relation_item row and picks one of three looks from item.status. Status 1 shows
 * the other user's avatar, an optional type badge and the level text. Status 2 shows an add image
 * with an invite label. Any other value shows an empty image with a dimmed "none" label. Every
 * branch sets each view's visibility, alpha and colour, because holders are recycled and would
 * otherwise keep the previous item's state.
 */
package com.live.honey.live.component.usercard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import adapter.BaseDiffAdapter
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.view.SCImageView
import com.live.honeylite.R
import viewholder.ItemViewHolder

class UserCardRelationAdapter : BaseDiffAdapter<ProfileRelationItem, ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: ProfileRelationItem?) {
        // A null item returns early, leaving the holder exactly as it was last bound.
        item ?: return

        val avatarView = holder.getView<SCImageView>(R.id.avatar_iv)
        val emptyView = holder.getView<ImageView>(R.id.empty_iv)
        val typeIconView = holder.getView<ImageView>(R.id.type_icon_iv)
        val statusView = holder.getView<TypeCompatTextView>(R.id.status_tv)

        when (item.status) {
            // status 1: slot holds a relation, show the other user's avatar and level
            1 -> {
                avatarView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE

                UserImageLoader.avatar(context, avatarView, item.otherUser?.avatar)

                // A result of zero means no small icon exists for this relationType, so the badge
                // is hidden rather than set.
                val smallIcon = RelationViewHelper.getRelationSmallIconRes(item.relationType)
                if (smallIcon != 0) {
                    typeIconView.setImageResource(smallIcon)
                    typeIconView.visibility = View.VISIBLE
                } else {
                    typeIconView.visibility = View.GONE
                }

                // Resetting alpha to 1 undoes the 0.6 that a recycled empty-slot holder may still
                // carry.
                statusView.alpha = 1f
                statusView.setTextColor(AndroidUtils.getColor2(R.color.color_161822))
                statusView.text = RelationViewHelper.formatString(R.string.text_relation_level, item.level)
            }

            // status 2: empty slot that can be invited into
            2 -> {
                avatarView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.setImageResource(R.drawable.icon_profile_relation_cp_other_add)

                typeIconView.visibility = View.GONE

                statusView.alpha = 1f
                statusView.setTextColor(AndroidUtils.getColor2(R.color.color_6a53ff))
                statusView.text = AndroidUtils.getString2(R.string.text_invite)
            }

            else -> {
                // Any status other than 1 or 2, such as 0 or an unknown code, is drawn as an empty
                // slot with its label at 0.6 alpha.
                avatarView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.setImageResource(R.drawable.icon_profile_relation_cp_other_empty)

                typeIconView.visibility = View.GONE

                statusView.alpha = 0.6f
                statusView.setTextColor(AndroidUtils.getColor2(R.color.color_6a53ff))
                statusView.text = AndroidUtils.getString2(R.string.text_relation_none)
            }
        }
    }

    /**
     * viewType is ignored, so every row inflates the same layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(R.layout.holder_usercard_relation_item, parent)
}
