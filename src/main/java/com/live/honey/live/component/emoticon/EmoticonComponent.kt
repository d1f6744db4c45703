package com.live.honey.live.component.emoticon

import android.app.Activity
import com.live.honey.live.component.AbstractComponent

/**
 * Component of the room emojis; EmoticonComponentViewModel loads and sends them and shows them
 * through the view.
 */
class EmoticonComponent(activity: Activity?, view: EmoticonIView?) :
    AbstractComponent<EmoticonIView>(activity, view) {

    override fun getName(): String {
        return "EmoticonComponent"
    }
}
