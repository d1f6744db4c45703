package com.live.honey.live.bean

import com.live.honey.bean.EntranceEffect

/**
 * An entrance effect a user owns; previewAction opens its preview.
 */
class EntranceEffectData {
    var effectId: String? = null
    var name: String? = null
    var cover: String? = null
    var previewAction: EntranceEffect? = null
}
