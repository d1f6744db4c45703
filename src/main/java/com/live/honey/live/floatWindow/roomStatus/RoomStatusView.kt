/*
 * Custom ConstraintLayout that rotates room-status entries, each an avatar and a title, inside the
 * binding's contentFlipper. setData stores the list and a seconds interval, clears the flipper,
 * then rebuilds its children through initView. Flipping starts only when there is more than one
 * child. A null or empty list yields a single placeholder child instead. resetFlipper sets the
 * flipper's private mUserPresent flag by reflection and restarts flipping with the stored
 * interval.
 */
package com.live.honey.live.floatWindow.roomStatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RoomStatusBinding
import com.live.honey.bean.RoomStatusBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R

class RoomStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var roomStatusUserList: List<RoomStatusBean.RoomStatusUser>? = null

    /**
     * Interval in seconds, multiplied by 1000 for flipInterval, so 5 becomes 5000 ms. It stays 0
     * until setData runs.
     */
    private var timer = 0

    private val viewBinding = RoomStatusBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * viewBinding is declared above this block, so it is already inflated when initView runs here.
     * The list is still null at that point, so the placeholder child is shown first.
     */
    init {
        initView()
    }

    private fun initStatusUserView(view: View, user: RoomStatusBean.RoomStatusUser) {
        val avatarView = view.findViewById<ImageView>(R.id.float_avatar_view)
        VoiceAvatarLoader.loadAvatarUrl(context, avatarView, user.avatar)
        val titleTv = view.findViewById<TextView>(R.id.title_view)
        titleTv.text = user.title
    }

    fun initView() {
        if (roomStatusUserList != null && roomStatusUserList!!.isNotEmpty()) {
            roomStatusUserList!!
                .forEach { user ->
                    val childView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_room_status_child_view, null)
                    initStatusUserView(childView, user)
                    // Children are appended in list order, which is the order the flipper cycles
                    // through.
                    viewBinding.contentFlipper.addView(childView)
                }
        } else {
            // Null or empty list: one child with the default image and the party-room string.
            val childView = LayoutInflater.from(context)
                .inflate(R.layout.layout_room_status_child_view, null)
            val avatarView = childView.findViewById<ImageView>(R.id.float_avatar_view)
            avatarView.setImageResource(R.drawable.ic_default_room_status)
            val titleTv = childView.findViewById<TextView>(R.id.title_view)
            titleTv.setText(R.string.text_party_room_friends_statue)
            viewBinding.contentFlipper.addView(childView)
        }
    }

    /**
     * 通过反射将 mUserPresent 置为 true，并重新开始轮播
     * */
    fun resetFlipper() {
        viewBinding.contentFlipper?.run {
            try {
                // getDeclaredField looks only at the runtime class itself. If the field is absent
                // there, NoSuchFieldException is caught and logged, and flipping is not restarted.
                val field = this.javaClass.getDeclaredField("mUserPresent")
                field.isAccessible = true
                field.set(viewBinding.contentFlipper, true)
                // A single child is left static, whether it is the placeholder or a one-entry
                // list.
                if (viewBinding.contentFlipper.childCount > 1) {
                    viewBinding.contentFlipper.flipInterval = timer * 1000
                    viewBinding.contentFlipper.startFlipping()
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }

    }

    fun setData(timer: Int, roomStatusUserList: List<RoomStatusBean.RoomStatusUser>?) {
        this.roomStatusUserList = roomStatusUserList
        this.timer = timer
        viewBinding.contentFlipper?.run {
            // The old rotation stops before its children are removed, so it restarts below only if
            // the rebuilt content has more than one child.
            this.stopFlipping()
            viewBinding.contentFlipper.removeAllViews()
            initView()
            if (viewBinding.contentFlipper.childCount > 1) {
                viewBinding.contentFlipper.flipInterval = timer * 1000
                viewBinding.contentFlipper.startFlipping()
            }
        }
    }

}
