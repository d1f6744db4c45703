/*
 * Adds the answer group and answer button to the base call views. They are looked up in the given
 * root after the base binding, and a null root leaves both null.
 */
package com.live.honey.module.voice.views

import android.view.View
import android.widget.ImageView
import com.live.honeylite.R

class VoiceCallAnswerViewHolder : VoiceCallViews() {
    var answerGroupView: View? = null
    var answerButton: ImageView? = null

    override fun bindViews(view: View?) {
        super.bindViews(view)
        answerGroupView = view?.findViewById(R.id.answer_group_view)
        answerButton = view?.findViewById(R.id.btn_answer)
    }
}
