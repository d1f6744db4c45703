/*
 * Handles custom IM type 8: matchesMessage decodes customData as UTF-8 JSON into ImNewMoment,
 * records its image URL and a red-dot flag in preferences, then posts the object.
 */
package app.im.handler

import android.text.TextUtils
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImNewMoment
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SpUtils
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 新动态（IMType 8）：解析 [ImNewMoment] 后，写红点 SP（[PreferenceKeys.RED_DOT] / [PreferenceKeys.NEW_MOMENT_DOT]）
 * 并 [EventBusHelper.post] 把 [ImNewMoment] 发出。
 */
class NewMomentHandler : MessageFilter.FilterCallback {

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A null or mismatched parse result writes no preferences, posts nothing and returns true.
        val imNewMoment = app.im.JsonParser
            .parseJson(String(message.customData, Charsets.UTF_8), ImNewMoment::class.java) as? ImNewMoment
            ?: return true

        // TextUtils.isEmpty is true for both null and "", so the red dot is switched on only for a
        // non-empty imgUrl; for example imgUrl "" stores false.
        SpUtils.getInstance().putBoolean(PreferenceKeys.RED_DOT, !TextUtils.isEmpty(imNewMoment.imgUrl))
        // The URL is written whatever the flag above became, so an empty imgUrl replaces the value
        // stored earlier.
        SpUtils.getInstance().putString(PreferenceKeys.NEW_MOMENT_DOT, imNewMoment.imgUrl)
        EventBusHelper.post(imNewMoment)
        return true
    }

    override fun matchesType(type: Int): Boolean {
        return type == 8
    }
}
