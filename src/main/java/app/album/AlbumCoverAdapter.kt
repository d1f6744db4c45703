/*
 * Shows album background images as a list: cells are inflated from holder_user_album_item_view,
 * and binding loads each item's URL into its cell as a thumbnail through UserImageLoader.
 */
package app.album

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import adapter.BaseDiffAdapter
import com.live.honey.bean.PersonalInfo
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import viewholder.ItemViewHolder

class AlbumCoverAdapter : BaseDiffAdapter<PersonalInfo.Background, ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, pos: Int, item: PersonalInfo.Background?) {
        // The cast requires the layout's root view to be an ImageView, and a null item passes a
        // null URL to the loader.
        UserImageLoader.albumCoverThumbnail(holder.itemView.context,
            (holder.itemView as ImageView), item?.getUrl(), AndroidUtils.dpToPx(4))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_user_album_item_view, parent)
    }

}
