package com.live.honey.live.bean

/**
 * An entrance effect a user owns; previewAction opens its preview.
 */
class EntranceEffectData {
    var effectId: String? = null
    var name: String? = null
    var cover: String? = null
    var previewAction: String? = null
}
