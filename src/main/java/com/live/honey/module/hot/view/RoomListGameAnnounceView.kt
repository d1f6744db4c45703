/*
 * Displays game announcements from RoomGameAnnounceRepository in a vertical list. The view
 * registers itself as a repository listener as soon as it is constructed. A single announcement is
 * inserted at the top, while a list change replaces the whole content. Tapping the click area
 * opens RoomGameAnnounceDialog on the top activity, and the dialog clears this view's reference to
 * it when dismissed. start re-registers the listener; stop unregisters it, cancels the repository
 * timer and empties the list, so the two can be paired with a host's lifecycle.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.profile.nav.PersonalNavigator
import app.ui.binding.RoomGameAnnounceBinding
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.live.honey.bean.roomlistgame.RoomGameAnnounceData
import com.live.honey.module.hot.live.RoomGameAnnounceRepository
import com.live.honey.module.hot.live.RoomGameAnnounceRepository.RoomGameAnnounceListener
import com.live.honey.module.hot.live.adapter.RoomGameAnnounceListAdapter
import com.live.honey.module.hot.live.game.RoomGameAnnounceDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R

class RoomListGameAnnounceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RoomGameAnnounceListener {

    /**
     * Clears the view's dialog field on dismiss, so the next tap builds a fresh dialog instead of
     * reusing a closed one.
     */
    class DismissListener(private val view: RoomListGameAnnounceView) : DialogDismissListener {
        override fun onDismiss() {
            view.dialog = null
        }

    }

    val binding = RoomGameAnnounceBinding.inflate(LayoutInflater.from(context), this)
    private val mAdapter by lazy {
        RoomGameAnnounceListAdapter(R.layout.list_item_room_game_announce)
    }

    private var dialog: RoomGameAnnounceDialog? = null

    init {
        setPadding(0, AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(5))
        binding.recycleView.layoutManager = SCLinearLayoutManager(context)
        binding.recycleView.adapter = mAdapter
        mAdapter.addHeaderView(View(context))
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            // Only the avatar child opens a profile; clicks on any other child are ignored.
            if (view.id == R.id.avatar_rl) {
                PersonalNavigator.startProfile(context, item?.user?.uid)
            }
        }
        binding.clickView.setOnClickListener {
            val act = ActivityUtils.getTopActivity()
            // If the top activity is not alive, nothing is shown and the current dialog reference
            // is kept.
            if (ActivityUtils.isActivityAlive(act)) {
                // A previous dialog that is still showing is dismissed first, so at most one
                // dialog opened from this view is on screen.
                dialog?.let {
                    if (it.isShowing) it
                    else null
                }?.dismiss()
                dialog = null
                dialog = RoomGameAnnounceDialog.newInstance()
                dialog?.setOnDismissListener(DismissListener(this))
                dialog?.show(act as FragmentActivity)
            }
        }
        //注册监听
        RoomGameAnnounceRepository.addListener(this)
    }

    fun clearAnnounces() {
        mAdapter.clear()
    }

    //注销监听
    fun unregisterListener() {
        RoomGameAnnounceRepository.removeListener(this)
    }

    override fun onAnnounce(data: RoomGameAnnounceData) {
        // Each new announcement goes to index 0, so the newest is listed first.
        mAdapter.addData(0, data)
    }

    override fun onAnnounceListChanged(list: List<RoomGameAnnounceData>?) {
        mAdapter.setNewData(list?.toMutableList())
    }

    /**
     * Listens to the repository again (once, even if still registered).
     */
    fun start() {
        RoomGameAnnounceRepository.removeListener(this)
        // The list is not refilled here; content comes back only when the repository next calls
        // onAnnounce or onAnnounceListChanged.
        RoomGameAnnounceRepository.addListener(this)
    }

    /**
     * Stops listening and the shared rotation timer, and clears the shown announcements.
     */
    fun stop() {
        unregisterListener()
        RoomGameAnnounceRepository.cancelTimer()
        clearAnnounces()
    }

}
