/*
 * Adapts a SmallTableView to the IVoiceSeatLayout contract so that seat modes using the small seat
 * table share one implementation, with subclasses supplying only createSpec. getLayoutSpec applies
 * the shared scroll and clipping settings to the view before delegating to createSpec. Seat lists
 * arrive through initLinkData or updateLinkUser, which choose between a full rebuild and an
 * in-place update by comparing the list size with the stored seat count.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveChatBean
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.component.voiceConnection.multiVoice.view.SmallTableView
import com.live.honey.live.proto.PbMicStarLight
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils

abstract class BaseSmallSeatLayout(context: Context) : IVoiceSeatLayout {
    /**
     * Built together with the layout, so getView, attach and detach all act on this one instance;
     * clipChildren is off so child content can draw past its own bounds.
     */
    val smallTableView: SmallTableView = SmallTableView(context).apply {
        clipChildren = false
    }

    /**
     * Size of the list last passed to initLinkData, with null counted as 0; incoming lists are
     * compared against it to decide whether a rebuild is needed.
     */
    private var currentSeatCount: Int = 0

    private var multiVoiceListener: IMultiVoiceListener? = null

    override fun getView(): View = smallTableView

    override fun getLayoutSpec(): VoiceSeatLayoutSpec {
        smallTableView.clipChildren = false
        smallTableView.overScrollMode = View.OVER_SCROLL_NEVER
        smallTableView.isScrollbarFadingEnabled = false
        smallTableView.isHorizontalScrollBarEnabled = false

        return createSpec()
    }

    abstract fun createSpec(): VoiceSeatLayoutSpec

    /**
     * The view is added only when it has no parent; a view already inside some container is left
     * there and only made visible.
     */
    override fun attach(container: FrameLayout) {
        if (smallTableView.parent == null) {
            ViewVisibilityUtils.addView(container, smallTableView)
        }
        smallTableView.visibility = View.VISIBLE
    }

    override fun detach(container: FrameLayout) {
        // Removes the view only from the container it actually sits in, so detaching from another
        // container does nothing.
        if (smallTableView.parent == container) {
            container.removeView(smallTableView)
        }
    }

    override fun initLinkData(list: List<LinkDataBean>?) {
        currentSeatCount = list?.size ?: 0
        list?.let { smallTableView.initLinkUser(it) }
    }

    override fun updateLinkUser(list: List<LinkDataBean>?) {
        // A change in seat count forces a full rebuild: with a stored count of 4, a list of 5 goes
        // to initLinkData while a list of 4 updates the existing seats; a null list counts as 0.
        if (currentSeatCount != (list?.size ?: 0)) {
            initLinkData(list)
            return
        }
        list?.let { smallTableView.updateLinkUser(it) }
    }

    override fun getPosition(key: String?): Map<String, Int>? = null

    override fun micEmoji(emoticonBean: EmoticonBean): Boolean {
        return smallTableView.showEmoji(emoticonBean)
    }

    override fun showContent(bean: LiveChatBean?) {
    }

    override fun micStarLight(light: PbMicStarLight?) {
    }

    override fun micGiftGif(gifUrl: String?, giftName: String?) {
    }

    override fun setMicRole(role: Int) {
        smallTableView.setMicRole(role)
    }

    override fun setMultiVoiceListener(listener: IMultiVoiceListener?) {
        multiVoiceListener = listener
        smallTableView.setMultiVoiceListener(listener)
    }

    override fun setVoiceVolume(volumeMap: Map<String, Float>) {
        smallTableView.setVoiceVolume(volumeMap)
    }

    override fun bindRoomMode(roomMode: Boolean) {
    }

    override fun applySuccess(bean: LinkDataBean?) {
        bean?.let { smallTableView.applySuccess(it) }
    }

    /**
     * Only mute=true is reported, to the listener rather than the view; unmuting and the seat
     * index are not used here.
     */
    override fun muteSelf(seat: Int, mute: Boolean) {
        if (mute) {
            multiVoiceListener?.muteState(true)
        }
    }

    override fun setStarVisibility(visibility: Int) {
    }

    override fun updateSeatConfig(isEnabled: Boolean, images: List<String>?) {
        smallTableView.updateSeatImg(isEnabled, images)
    }

    /**
     * With the count back at 0, the next updateLinkUser with any non-empty list triggers a full
     * init.
     */
    override fun release() {
        currentSeatCount = 0
        multiVoiceListener = null
        smallTableView.release()
    }
}
