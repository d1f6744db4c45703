/*
 * Builds and fills the card for a bosom friend slot that holds a friend, as one item type of a
 * multi-type adapter. onCreate inflates the card layout and sizes it the way the profile relation
 * list does. onBind then sets the card's frame, avatar, type icon, name and level from the item's
 * relation type, other user and level.
 */
package app.profile.bosom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import relation.ui2.ProfileRelationAdapter
import viewholder.ItemViewHolder

/**
 * A bosom friend card: the friend's avatar, name, relation icon and level on the relation's frame.
 */
class ProfileBosomBoundAdapter :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ProfileRelationItem, ItemViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_profile_bosom_card, parent, false)
        ProfileRelationAdapter.applyLayoutSize(itemView)
        return ItemViewHolder(itemView)
    }

    override fun onBind(holder: ItemViewHolder, position: Int, item: ProfileRelationItem?) {
        // A null item returns early, so the recycled card keeps whatever it showed when it was
        // last bound.
        item ?: return
        // This adapter passes true here, while the empty-slot adapter passes false for the same
        // card layout.
        holder.getView<View>(R.id.bosom_card_bg).background =
            RelationViewHelper.getRelationFrameDrawable(item.relationType, true)
        val avatarView = holder.getView<ImageView>(R.id.bosom_avatar_iv)
        UserImageLoader.avatar(avatarView.context, avatarView, item.otherUser?.avatar)
        val typeIcon = RelationViewHelper.getRelationSmallIconRes(item.relationType)
        holder.getView<ImageView>(R.id.bosom_type_iv).apply {
            // A resource id of 0 means the relation type has no small icon. The view is then
            // hidden rather than left showing an icon from an earlier bind.
            visibility = if (typeIcon != 0) View.VISIBLE else View.GONE
            if (typeIcon != 0) setImageResource(typeIcon)
        }
        holder.getView<TextView>(R.id.bosom_name_tv).text = item.otherUser?.name
        holder.getView<TextView>(R.id.bosom_level_tv).text =
            RelationViewHelper.formatString(R.string.text_relation_level, item.level)
    }
}
