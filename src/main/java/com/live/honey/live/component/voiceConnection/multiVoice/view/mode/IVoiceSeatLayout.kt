/*
 * Defines what every voice seat layout provides: a single view, its size through
 * VoiceSeatLayoutSpec, attaching to and detaching from a FrameLayout, link-user lists, per-seat
 * events and release of its resources.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveChatBean
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.proto.PbMicStarLight

interface IVoiceSeatLayout {
    fun getView(): View

    fun getLayoutSpec(): VoiceSeatLayoutSpec

    fun attach(container: FrameLayout)

    fun detach(container: FrameLayout)

    fun initLinkData(list: List<LinkDataBean>?)

    fun updateLinkUser(list: List<LinkDataBean>?)

    /**
     * May return null; BaseSmallSeatLayout always does.
     */
    fun getPosition(key: String?): Map<String, Int>?

    fun micEmoji(emoticonBean: EmoticonBean): Boolean

    fun showContent(bean: LiveChatBean?)

    fun micStarLight(light: PbMicStarLight?)

    fun micGiftGif(gifUrl: String?, giftName: String?)

    fun setMicRole(role: Int)

    fun setMultiVoiceListener(listener: IMultiVoiceListener?)

    fun setVoiceVolume(volumeMap: Map<String, Float>)

    fun bindRoomMode(roomMode: Boolean)

    fun applySuccess(bean: LinkDataBean?)

    fun muteSelf(seat: Int, mute: Boolean)

    /**
     * The only member with a default body, which is empty, so implementations may leave it out.
     */
    fun refreshBosomAnim() {}

    fun setStarVisibility(visibility: Int)

    fun updateSeatConfig(isEnabled: Boolean, images: List<String>?)

    fun release()
}
