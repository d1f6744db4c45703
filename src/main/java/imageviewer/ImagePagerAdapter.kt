/*
 * Supplies ViewPager pages that each show one ImageFile in an inflated ViewPagerImageView. setData
 * replaces the list and notifies the pager. instantiateItem reuses a cached view for the position
 * when one exists in imageViews. destroyItem recycles the image and drops that cache entry.
 */
package imageviewer

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.live.honey.bean.ImageFile
import com.live.honey.module.feed.view.ViewPagerImageView
import com.live.honeylite.R

internal class ImagePagerAdapter(private val context: Context) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val images = ArrayList<ImageFile>()
    /**
     * Keyed by page position; entries exist only for pages currently instantiated.
     */
    val imageViews = SparseArray<ViewPagerImageView>()

    fun setData(imageList: List<ImageFile>?) {
        images.clear()
        if (imageList != null) {
            images.addAll(imageList)
        }

        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is ViewPagerImageView) {
            try {
                // Any exception from recycling is swallowed so the view is still removed and
                // uncached.
                item.recycleImage()
            } catch (e: Exception) {
                // Recycle failed
            }
        }
        container.removeView(item as View)

        imageViews.remove(position)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        var iv: ViewPagerImageView? = null
        // The size check compares the number of cached entries with the position, not whether that
        // key exists; get returns null for an absent key, so the null check below still inflates a
        // new view.
        if (imageViews.size() > position) {
            iv = imageViews.get(position)
        }
        if (iv == null) {
            iv = inflater.inflate(R.layout.layout_bigimageview_item, container, false) as ViewPagerImageView
            imageViews.append(position, iv)
        }
        iv.setImageFile(images[position])

        container.addView(iv)
        return iv
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // Pages are matched by the returned view object itself.
        return view == item
    }
}
