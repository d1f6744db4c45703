/*
 * Groups integer constants for voice call tip kinds, default and intimacy.
 */
package com.live.honey.bean.im

object VoiceCallTipType {
    const val DEFAULT = 1

    //亲密度俘获者经验变化提示
    const val INTIMACY = 3
}
