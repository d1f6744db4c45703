/*
 * Fills the same card layout as the bound-friend adapter, for a slot with no friend, as another
 * item type of a multi-type adapter. onBind picks invite or empty artwork and text from the item's
 * status. It hides the type icon and blanks the level.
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
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import relation.ui2.ProfileRelationAdapter
import viewholder.ItemViewHolder

/**
 * A bosom friend slot without a friend: status 2 invites one, any other status shows "none".
 */
class ProfileBosomEmptyAdapter :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ProfileRelationItem, ItemViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_profile_bosom_card, parent, false)
        ProfileRelationAdapter.applyLayoutSize(itemView)
        return ItemViewHolder(itemView)
    }

    override fun onBind(holder: ItemViewHolder, position: Int, item: ProfileRelationItem?) {
        // A null item gives a null status, so it counts as not invitable and shows the empty
        // state.
        val invitable = item?.status == 2
        holder.getView<View>(R.id.bosom_card_bg).background =
            RelationViewHelper.getRelationFrameDrawable(item?.relationType ?: 0, false)
        holder.getView<ImageView>(R.id.bosom_avatar_iv).setImageResource(
            if (invitable) R.drawable.icon_profile_relation_cp_other_add else R.drawable.icon_profile_relation_cp_other_empty
        )
        holder.getView<ImageView>(R.id.bosom_type_iv).visibility = View.GONE
        holder.getView<TextView>(R.id.bosom_name_tv).text = AndroidUtils.getString2(
            if (invitable) R.string.text_invite else R.string.text_relation_none
        )
        // Setting the text to null clears the level, since an empty slot has no level to show.
        holder.getView<TextView>(R.id.bosom_level_tv).text = null
    }
}
