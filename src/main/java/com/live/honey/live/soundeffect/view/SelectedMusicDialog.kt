/*
 * Shows the live music manager's play list in a bottom dialog and tells its adapter which track is
 * playing and whether sound is muted. The track list is copied from the manager once, when the
 * dialog object is built, so later play list changes only appear in a new instance. Between
 * setupViews and onDestroyView the dialog is registered on the event bus, and a SwitchMusicEvent
 * looks up the playing track again and redraws the rows. Its buttons post an event asking another
 * dialog to open, then dismiss this one.
 */
package com.live.honey.live.soundeffect.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SelectedMusicBinding as DialogSelectedMusicBinding
import com.live.honey.live.bean.LiveMusicInfo
import com.live.honey.live.soundeffect.event.ShowAddMusicDialogEvent
import com.live.honey.live.soundeffect.event.ShowSelectedMusicDialogEvent
import com.live.honey.live.soundeffect.event.SwitchMusicEvent
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import eventbus.EventBusHelper as EventPoster
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectedMusicDialog :
    BottomDialogBase<DialogSelectedMusicBinding>(DialogSelectedMusicBinding::inflate) {
    companion object {
        const val IS_MUTE = "is_mute"
        /**
         * The mute flag goes into arguments rather than a field so that onCreate can read it back,
         * including after the system re-creates the dialog.
         */
        fun getInstance(isMute: Boolean): SelectedMusicDialog {
            val dialog = SelectedMusicDialog()
            val bundle = Bundle()
            bundle.putBoolean(IS_MUTE, isMute)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var selectedMusicsAdapter: SelectedMusicsAdapter? = null
    private var isMute: Boolean = false
    private var mLiveMusicInfoList: MutableList<LiveMusicInfo>? = null

    /**
     * Runs when the object is constructed, before any view exists, and fills the list with the
     * play list entries at that moment.
     */
    init {
        if (mLiveMusicInfoList == null) {
            mLiveMusicInfoList = ArrayList()
        } else {
            mLiveMusicInfoList?.clear()
        }
        mLiveMusicInfoList?.addAll(NewLiveMusicManager.getInstance().playList)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_selected_music
    }

    override fun getHeight(): Int {
        return AndroidUtils.dpFloatToPx(600f)
    }

    override fun getDim(): Float {
        return 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current value, false unless setMute ran first, when there are no arguments or
        // the key is absent.
        isMute = arguments?.getBoolean(IS_MUTE, isMute) ?: isMute
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events are only handled while the
        // binding and adapter exist.
        EventBusHelper.register(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSwitchMusic(event: SwitchMusicEvent?) {
        selectedMusicsAdapter?.setPlayMusicInfo(getCurrentPlayMusicInfo())
        selectedMusicsAdapter?.notifyDataSetChanged()
    }

    private fun initView() {
        initRecyclerView()
        addEvent()
        // Only the empty case touches addView and the recycler, showing the add button and hiding
        // the list; otherwise their layout visibility is left as it is.
        if (mLiveMusicInfoList?.isEmpty() == true) {
            mViewBinding.emptyView.showEmptyWithPadding(
                R.string.text_music_empty_tip,
                R.drawable.ic_empty_dark,
                true
            )
            mViewBinding.emptyView.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff40))
            mViewBinding.emptyView.visibility = View.VISIBLE
            mViewBinding.addView.visibility = View.VISIBLE
            mViewBinding.musicRecyclerView.visibility = View.GONE
        } else {
            mViewBinding.emptyView.visibility = View.GONE
        }
    }

    private fun addEvent() {
        mViewBinding.addView.setOnClickListener {
            EventPoster.post(ShowAddMusicDialogEvent())
            this.dismiss()
        }
        mViewBinding.addBottomAllView.setOnClickListener {
            EventPoster.post(ShowAddMusicDialogEvent())
            this.dismiss()
        }
        mViewBinding.backIv.setOnClickListener {
            EventPoster.post(ShowSelectedMusicDialogEvent(true))
            this.dismiss()
        }
    }

    /**
     * Writing to arguments as well keeps a re-created dialog in the same mute state. Before
     * initRecyclerView the adapter is null, and the value is applied when the adapter is built.
     */
    fun setMute(isMute: Boolean) {
        this.isMute = isMute
        arguments?.putBoolean(IS_MUTE, isMute)
        selectedMusicsAdapter?.setMute(isMute)
    }

    private fun initRecyclerView() {
        // With no context attached, no adapter is made, so later setMute and switch events change
        // no rows.
        context?.let { mContext ->
            selectedMusicsAdapter =
                SelectedMusicsAdapter(mContext, mLiveMusicInfoList).apply {
                    this.setMute(this@SelectedMusicDialog.isMute)
                }
            selectedMusicsAdapter?.setPlayMusicInfo(getCurrentPlayMusicInfo())
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mViewBinding.musicRecyclerView.layoutManager = layoutManager
            mViewBinding.musicRecyclerView.adapter = selectedMusicsAdapter
        }
    }

    /**
     * Returns the playing track only if the play list holds an entry with the same id. For
     * example, playing id 7 with list ids 3 and 7 returns the playing info object, while list ids
     * 3 and 5 give null.
     */
    private fun getCurrentPlayMusicInfo(): LiveMusicInfo? {
        val info = NewLiveMusicManager.getInstance().musicPlayHelper.playingMusicInfo
        val liveMusicInfos = NewLiveMusicManager.getInstance().playList
        if (info != null) {
            if (liveMusicInfos != null) {
                for (i in liveMusicInfos.indices) {
                    if (liveMusicInfos[i]?.id == info.id) {
                        return info
                    }
                }
            }
        }
        return null
    }

}
