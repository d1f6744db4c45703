/*
 * Handles custom IM type 34: matchesMessage decodes customData as UTF-8 JSON into
 * ImIntimacyUpdate, applies it to IntimacyManager, then posts the same object.
 */
package app.im.handler

import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImIntimacyUpdate
import eventbus.EventBusHelper
import im.filter.MessageFilter
import intimacy.IntimacyManager

/**
 * 亲密度更新（IMType 34）：解析 [ImIntimacyUpdate] 后交给 [IntimacyManager] 并 [EventBusHelper.post] 发出。
 */
class IntimacyUpdateHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // Parse failures or a non-ImIntimacyUpdate result skip both steps below and still return
        // true.
        val imIntimacyUpdate = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImIntimacyUpdate::class.java) as? ImIntimacyUpdate
            ?: return true
        // The manager is updated first, so the post below is only made after applyImUpdate has
        // returned.
        IntimacyManager.applyImUpdate(imIntimacyUpdate)
        EventBusHelper.post(imIntimacyUpdate)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 34
    }
}
