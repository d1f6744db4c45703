/*
 * Shows AI greeting items as text or audio rows, chosen by itemType. Type 1 binds text and type 2
 * binds an audio player view. Type -404, or any other type, uses the not-supported layout with a
 * blank title. The adapter remembers one playing audio id. When rows are rebound, only the row
 * whose audio matches that id is refreshed as playing, and every other audio row is released.
 */
package com.live.honey.module.guild.adapter

import android.text.TextUtils
import com.live.honey.bean.guild.AiContent
import com.live.honey.module.message.chat.GreetingChatAudioView
import com.live.honey.module.message.chat.PlayerListener
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildAiGreetingContentAdapter : BaseMultiItemQuickAdapter<AiContent, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.holder_ai_greeting_text)
        addItemType(2, R.layout.holder_ai_greeting_audio)
        addItemType(-404, R.layout.holder_not_support)
        setDefaultViewTypeLayout(R.layout.holder_not_support)
    }

    // playing audio
    private var playingAudioId: String? = null

    override fun convert(helper: BaseViewHolder, item: AiContent) {
        when (item.itemType) {
            1 -> convertText(helper, item)
            2 -> convertAudio(helper, item)
            -404 -> {
                helper.setText(R.id.tv_title, "")
            }

            else -> {
                helper.setText(R.id.tv_title, "")
            }

        }
    }

    private fun convertText(helper: BaseViewHolder, item: AiContent) {
        helper.setText(R.id.message_text_tv, item.text)
    }

    private fun convertAudio(helper: BaseViewHolder, item: AiContent) {
        val messageAudioView: GreetingChatAudioView =
            helper.getView(R.id.message_audio_view)
        // The listener is attached on every bind, so it refers to the view of the row being shown
        // now.
        messageAudioView.setPlayerListener(object :
            PlayerListener {
            override fun onPlay(audioId: String) {
                playingAudioId = audioId
                messageAudioView.updateView()
            }

            override fun onStop() {
                playingAudioId = ""
                messageAudioView.release()
            }
        })
        // A view rebound to a different audio is released. The view whose audio matches
        // playingAudioId is refreshed instead.
        if (TextUtils.equals(item.getAudioId(), playingAudioId)) {
            messageAudioView.updateView()
        } else {
            messageAudioView.release()
        }
        messageAudioView.setUrl(item.getAudioId())
        messageAudioView.showDuration(AndroidUtils.dpToPx(70), item.getDuring())
    }
}
