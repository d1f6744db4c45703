/*
 * Shows a 600dp bottom dialog with no dimming that lists music items through `AddMusicAdapter`.
 * Callers fill the dialog's own list with `setMusicInfoList`, then call `refreshData` or
 * `loadData` to hand that list to the adapter and redraw. The header buttons post event-bus
 * events: going back also reopens the local music view and closes this dialog, and scan asks for a
 * new scan. When the view is destroyed the list is emptied and dropped, so it must be filled again
 * before the next load.
 */
package com.live.honey.live.soundeffect.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AddMusicDialogBinding as DialogAddMusicBinding
import com.live.honey.live.bean.LiveMusicInfo
import com.live.honey.live.soundeffect.event.ScanMusicEvent
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import eventbus.EventBusHelper as EventBus

class AddMusicDialog : BottomDialogBase<DialogAddMusicBinding>(DialogAddMusicBinding::inflate) {

    /**
     * Created in `setupViews`, so a load before the view exists skips the adapter step.
     */
    private var addMusicAdapter: AddMusicAdapter? = null

    private var mLiveMusicInfoList: MutableList<LiveMusicInfo>? = null

    override fun layoutId(): Int {
        return R.layout.dialog_add_music
    }

    override fun getHeight(): Int {
        return AndroidUtils.dpFloatToPx(600f)
    }

    override fun getDim(): Float {
        return 0f
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        addMusicAdapter = AddMusicAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mViewBinding.musicRecyclerView.layoutManager = layoutManager
        mViewBinding.musicRecyclerView.adapter = addMusicAdapter
        addEvent()
    }

    fun refreshData() {
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Passes the current list, or null if none was set or the view was destroyed, then redraws
        // every row.
        addMusicAdapter?.let {
            it.setLiveMusicInfoList(mLiveMusicInfoList)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Keeps one list instance and replaces its contents, so the dialog's list stays apart from the
     * caller's; it creates the list only when none exists.
     */
    fun setMusicInfoList(musicInfoList: List<LiveMusicInfo>) {
        if (null == mLiveMusicInfoList) {
            mLiveMusicInfoList = ArrayList()
        } else {
            mLiveMusicInfoList?.clear()
        }
        mLiveMusicInfoList?.addAll(musicInfoList)
    }

    private fun addEvent() {
        // Posts `ShowLocalMusicEvent(true)` before dismissing, so the local music view is asked to
        // reappear as this dialog closes.
        mViewBinding.backImage.setOnClickListener {
            EventBus.post(ShowLocalMusicEvent(true))
            dismiss()
        }
        mViewBinding.scanText.setOnClickListener {
            EventBus.post(ScanMusicEvent())
        }
        mViewBinding.addAllText.setOnClickListener {
            // Marks every item with state 3 before the manager stores them (its database write runs on
            // another thread), hands the manager a copy of the list (closing the dialog clears this
            // one before the playlist is filled) and redraws. With no list, the manager gets null.
            mLiveMusicInfoList?.let { liveMusicInfoList ->
                for (liveMusicInfo in liveMusicInfoList) {
                    liveMusicInfo.state = 3
                }
            }
            NewLiveMusicManager.getInstance().addMusicListToPlayList(mLiveMusicInfoList?.let { ArrayList(it) })
            addMusicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Emptying and nulling the list here means a later `loadData` gives the adapter null until
     * `setMusicInfoList` is called again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLiveMusicInfoList?.clear()
        mLiveMusicInfoList = null
    }
}
