/*
 * RecyclerView adapter for a pager of profile background images. setData replaces the whole list
 * and redraws it. Each bind loads the image, then pairs a touch listener that records where the
 * finger went down with a click listener that reads that spot to pick the page direction.
 */
package relation.ui2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import callback.NavCallback
import com.live.honey.bean.PersonalInfo
import com.live.honey.util.glide.ImgLoadUtil

/**
 * Pages of the profile background pager, one full-size image each. A tap on the start half of a
 * page asks the page callback for the previous page, a tap on the end half for the next one
 * (mirrored in RTL layouts).
 */
class BackgroundAdapter2(
    private val context: Context,
    val isOwner: Boolean = true
) : RecyclerView.Adapter<BackgroundAdapter2.PageHolder>() {

    private val items = ArrayList<PersonalInfo.Background>()
    private var pageCallback: NavCallback? = null
    var userId: String? = null
        private set

    fun setData(data: List<PersonalInfo.Background>?) {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setPageCallback(callback: NavCallback?) {
        pageCallback = callback
    }

    fun setUserId(uid: String?) {
        userId = uid
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        val imageView = holder.itemView as ImageView
        val uri = item.uri
        if (uri != null) {
            // A local uri wins over the url when both are set.
            ImgLoadUtil.loadIntoViewUri(context, imageView, uri, 0)
        } else {
            ImgLoadUtil.loadIntoView(context, imageView, item.url)
        }
        // Per-bind state shared by the two listeners below; rebinding a recycled view replaces
        // both with listeners over a fresh value.
        var downX = 0f
        imageView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
            // Returning false leaves the event to the view, so the click still fires.
            false
        }
        imageView.setOnClickListener { v ->
            val startHalf = downX < v.width / 2f
            val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
            if (startHalf != isRtl) pageCallback?.onPrevious() else pageCallback?.onNext()
        }
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)
}
