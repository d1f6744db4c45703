package com.live.honey.live.component.emoticon

import com.live.honey.live.bean.NewEmotionListBean
import com.welvavik.core.common.component.IView

/**
 * View contract of EmoticonComponent: the emoji dialog and the tip for noble-only emojis.
 */
interface EmoticonIView : IView {
    fun showDialog(emotionListBean: NewEmotionListBean)

    fun showNobleTip(url: String?)
}
