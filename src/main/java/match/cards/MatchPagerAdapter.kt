package match.cards

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.PersonalInfo
import com.live.honey.util.glide.ImgLoadUtil

/**
 * Pages of the match card's photo pager: one full-size image per big photo, its corners rounded by
 * the given radius.
 */
class MatchPagerAdapter(private val roundCorner: Int) : RecyclerView.Adapter<MatchPagerAdapter.PhotoViewHolder>() {
    private val photos = ArrayList<PersonalInfo.Background>()

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Replaces the pages; null leaves the pager empty.
     */
    fun setData(list: List<PersonalInfo.Background>?) {
        photos.clear()
        list?.let { photos.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // ViewPager2 pages must fill the pager.
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        ImgLoadUtil.loadIntoView(holder.imageView.context, holder.imageView, photos[position].url, roundCorner)
    }
}
