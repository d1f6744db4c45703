/*
 * Shows a bottom sheet with a grid of music channels, headed by a local-music entry, and a
 * now-playing panel above the grid. A caller fills it with setData before it is shown. setupViews
 * registers for events and wires the views, and loadData then pushes the stored list into the
 * adapter and refreshes the panel. Tapping a cell either starts the local playlist, opens the
 * local music list, or hands the chosen channel to the online helper, stopping the other helper if
 * it is playing. While the dialog is open, SwitchMusicEvent updates the panel; the list and the
 * adapter's back-reference are dropped on teardown.
 */
package com.live.honey.live.soundeffect.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.MusicChannelDialogBinding as DialogMusicChannelBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LiveMusicInfo
import com.live.honey.live.bean.MusicChannelList.MusicChannel
import com.live.honey.live.bean.MusicChannelList.MusicInfo
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent
import com.live.honey.live.soundeffect.event.ShowMusicPlayerEvent
import com.live.honey.live.soundeffect.event.SwitchMusicEvent
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventPoster
import eventbus.EventBusHelper
import decoration.GridSpacingItemDecoration
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class MusicChannelDialog : BottomDialogBase<DialogMusicChannelBinding>(DialogMusicChannelBinding::inflate), BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds the caller's channels plus the local entry that setData inserts. It is null until
     * setData runs and again after teardown, and in that state loadData hands null to the adapter.
     */
    private var mMusicChannelList: MutableList<MusicChannel>? = null
    private var mLiveMusicInfo: LiveMusicInfo? = null
    private var mMusicInfo: MusicInfo? = null
    private val mMusicChannelAdapter: MusicChannelAdapter by lazy { MusicChannelAdapter() }

    private fun initPlayingMusicView() {
        mViewBinding.playingMusicView.setData(mLiveMusicInfo, mMusicInfo)
        mViewBinding.playingMusicView.initPlaying()
    }

    private fun initView() {
        // The close button stops whatever the music manager is playing before it dismisses, so
        // closing does more than hide the panel.
        mViewBinding.playingMusicView.closeView?.setOnClickListener {
            NewLiveMusicManager.getInstance().stopMusic()
            dismiss()
        }
        // Three-column grid; the decoration gets the same column count so its 12dp spacing lines
        // up with the columns.
        mViewBinding.channelRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mViewBinding.channelRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(12), true))
        // The adapter gets a reference to this dialog, which is set back to null in both
        // onDestroyView and onDetach.
        mMusicChannelAdapter.`object` = this
        mViewBinding.channelRecyclerView.adapter = mMusicChannelAdapter
        mMusicChannelAdapter.setOnItemClickListener(this)

        mViewBinding.localView.setOnClickListener {
            EventPoster.post(ShowLocalMusicEvent(true))
            dismiss()
        }

        // Called here and again in loadData; each call re-reads the two info fields, so the panel
        // shows whatever setData or the last event stored.
        initPlayingMusicView()
    }

    override fun getHeight(): Int {
        return AndroidUtils.dpFloatToPx(600f)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_music_channel
    }


    override fun loadData() {
        super.loadData()
        mMusicChannelAdapter.setNewData(mMusicChannelList)
        initPlayingMusicView()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMusicChannelAdapter.`object` = null
        EventBusHelper.unregister(this)
        // The list steps are null-safe, so running them again in onDetach does nothing more to an
        // already-nulled list.
        mMusicChannelList?.clear()
        mMusicChannelList = null
    }

    override fun onDetach() {
        super.onDetach()
        mMusicChannelAdapter.`object` = null
        EventBusHelper.unregister(this)
        mMusicChannelList?.clear()
        mMusicChannelList = null
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Registering before initView means any SwitchMusicEvent posted from now on reaches
        // onEventSwitchMusic.
        EventBusHelper.register(this)
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSwitchMusic(event: SwitchMusicEvent?) {
        // A null event keeps the old info, but the grid and the panel are still redrawn.
        if (event != null) {
            mLiveMusicInfo = event.liveMusicInfo
            mMusicInfo = event.onlineMusicInfo
        }
        mMusicChannelAdapter.notifyDataSetChanged()
        initPlayingMusicView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position outside the adapter data is ignored rather than throwing.
        val musicChannel = mMusicChannelAdapter.data.getOrNull(position) ?: return
        when (musicChannel.type) {
            // Type 1 is the entry that setData inserts at position 0.
            MUSIC_LOCAL -> {
                val list = NewLiveMusicManager.getInstance().playList
                // Only when the manager's playlist has tracks does this stop online playback,
                // rebuild the play list and start at index 0; otherwise a toast reports the empty
                // local library. The report is sent in both cases with action type "0".
                if (list.isNotEmpty()) {
                    if (NewLiveMusicManager.getInstance().onlineMusicPlayHelper.isPlaying) {
                        //停止播放网络歌曲
                        NewLiveMusicManager.getInstance().onlineMusicPlayHelper.onPublishStoped()
                    }
                    NewLiveMusicManager.getInstance().musicPlayHelper.refreshPlayList()
                    NewLiveMusicManager.getInstance().musicPlayHelper.playMusic(0)
                    EventPoster.post(ShowMusicPlayerEvent())
                }else{
                    Toaster.show(R.string.text_local_music_empty)
                }

                LiveReport.send("click_musicchannel") { map ->
                    map!!["action_type"] = "0"
                }
            }

            // setData never creates a cell of this type, so it can come only from the channel list
            // passed in.
            MUSIC_LOCAL_LIST -> {
                EventPoster.post(ShowLocalMusicEvent(true))
                dismiss()
            }

            else -> {
                // Any type other than 1 or 2 is treated as an online channel.
                val onlineMusicPlayHelper = NewLiveMusicManager.getInstance().onlineMusicPlayHelper
                if (NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying) {
                    //停止播放本地歌曲
                    NewLiveMusicManager.getInstance().musicPlayHelper.onPublishStoped()
                }
                if (onlineMusicPlayHelper.isPlaying) {
                    val preChannel = onlineMusicPlayHelper.musicChannel
                    //停止播放以前的音乐频道
                    if (preChannel != null && preChannel.channelId == musicChannel.channelId) return
                    onlineMusicPlayHelper.onPublishStoped()
                }
                // The helper receives the new channel before ShowMusicPlayerEvent is posted.
                onlineMusicPlayHelper.musicChannel = musicChannel
                EventPoster.post(ShowMusicPlayerEvent())
                LiveReport.send("click_musicchannel") { map ->
                    map!!["action_type"] = musicChannel.channelId.toString()
                }
            }
        }
    }

    /**
     * Reuses the existing list when there is one, so a repeat call replaces the channels rather
     * than appending them. Passing 4 channels gives 5 items, with the local entry at position 0.
     * The adapter is not touched here; loadData pushes the list to it.
     */
    fun setData(liveMusicInfo: LiveMusicInfo?, onlineMusicInfo: MusicInfo?, musicChannelList: List<MusicChannel>) {
        mLiveMusicInfo = liveMusicInfo
        mMusicInfo = onlineMusicInfo
        if (mMusicChannelList == null) {
            mMusicChannelList = ArrayList()
        } else {
            mMusicChannelList?.clear()
        }
        mMusicChannelList?.addAll(musicChannelList)

        mMusicChannelList?.add(
            0,
            MusicChannel().apply {
                // Matches MUSIC_LOCAL, so onItemClick takes the local-playlist branch for this
                // cell.
                type = 1
            }
        )
    }

    companion object {
        private const val TAG = "MusicChannelDialog"
        private const val MUSIC_LOCAL = 1
        private const val MUSIC_LOCAL_LIST = 2
    }
}
