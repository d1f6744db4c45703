/*
 * Shows a row of a user's moment images on the user card and opens that user's moment list when
 * tapped. setData fills the view from a LiveUserCard: it hides the row when the card has no
 * images, and otherwise shows the moment count and builds a horizontal list capped at three
 * thumbnails. The click listener set in init reads the card and self flag stored by setData, so a
 * tap before setData routes with a null uid. Taps on the inner RecyclerView are passed on to the
 * same listener.
 */
package com.live.honey.live.component.usercard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager2
import app.router.AppRouter
import app.ui.binding.RoomUserCardMomentBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LiveUserCard
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.MomentImageLoader
import com.live.honeylite.R
import decoration.SpaceItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class RoomUserCardMomentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: RoomUserCardMomentBinding =
        RoomUserCardMomentBinding.inflate(LayoutInflater.from(context), this)
    private var mUserCard: LiveUserCard? = null
    /**
     * Starts false and is replaced on each setData; the click report sends "1" only when this is
     * true and "2" otherwise.
     */
    private var isSelf: Boolean? = false

    init {
        setOnClickListener {
            AppRouter.route("/moment/list")
                .putString("uid", mUserCard?.user?.uid)
                .putString("type", "personal_moment")
                .putString("source", "3")
                .navigate(context)
            LiveReport.reportRoomActionScene("click_miniprofile_moment", if (isSelf == true) "1" else "2")
        }
        // Taps on the image list open the moment list like taps on the card itself
        viewBinding.momentRv.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Runs the click listener from init, so a tap on the list both routes and reports.
                performClick()
            }
            // Returning false leaves the event to the RecyclerView's own handling, so it still
            // scrolls.
            false
        }
    }

    fun setData(uid: String?, userCard: LiveUserCard?) {
        // Self status comes from the uid argument, while the route reads the uid from the card
        // itself.
        isSelf = AccountManager2.isCurrentUser(uid)
        mUserCard = userCard
        val momentWall = userCard?.momentWall
        // Visibility depends on the image list, not on the count, so a null or empty list hides
        // the row even when the count is above zero.
        if (momentWall?.imgList?.isNotEmpty() == true) {
            visibility = VISIBLE

            // Locale.ENGLISH keeps the count's digits the same whatever the device locale is.
            viewBinding.momentCountTv.text = String.format(
                Locale.ENGLISH,
                AndroidUtils.getString2(R.string.text_moment_count),
                momentWall.count
            )
            val linearLayoutManager = LinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )
            // With stackFromEnd, a short list is laid out against the end of the row rather than
            // the start.
            linearLayoutManager.stackFromEnd = true
            viewBinding.momentRv.layoutManager = linearLayoutManager
            viewBinding.momentRv.addItemDecoration(
                SpaceItemDecoration(
                    AndroidUtils.dpFloatToPx(0f),
                    AndroidUtils.dpFloatToPx(4f),
                    false
                )
            )
            viewBinding.momentRv.adapter = object :
                BaseQuickAdapter<String, BaseViewHolder>(
                    R.layout.holder_room_user_card_moment,
                    momentWall.imgList
                ) {
                override fun getItemCount(): Int {
                    // Caps the list at the first three images, e.g. five URLs show items 0 to 2
                    // and two URLs show both.
                    return if (data.size > 3) {
                        3
                    } else {
                        data.size
                    }
                }

                override fun convert(helper: BaseViewHolder, item: String?) {
                    val imageView = helper.getView<ImageView>(R.id.moment_iv)
                    MomentImageLoader.feedThumbnail(mContext, imageView, item)
                }
            }
        } else {
            visibility = GONE
        }
    }
}
