/*
 * A ChatAudioView variant that inflates the greeting audio layout. When updated, it plays the
 * shared chat audio SVGA animation on its play view.
 */
package com.live.honey.module.message.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.live.honeylite.R

class GreetingChatAudioView : ChatAudioView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun updateView() {
        playView?.startSVGAAnim("anim_chat_audio.svga", 0)
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_greeting_chat_audio, this)
    }

    /**
     * Stopping the animation and putting back the static player icon before the base release
     * leaves the view in its idle look.
     */
    override fun release() {
        playView?.stopAnimCompletely()
        playView?.setImageDrawable(context.getDrawable(R.drawable.icon_player_black))
        super.release()
    }
}
