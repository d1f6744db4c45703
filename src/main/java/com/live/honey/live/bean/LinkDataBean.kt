/*
 * Holds one numbered seat's state: its user, encryptId, status and display styling. isContentSame
 * first compares every seat field, then the user fields, treating null text as empty. isSelf
 * checks the seat's uid against AccountManager2.getUid2(), and isSelfMute builds on it.
 */
package com.live.honey.live.bean

import android.text.TextUtils
import account.AccountManager2
import com.live.honey.bean.User
import com.welvavik.core.api.base.BaseApiBean
import java.io.Serializable

data class LinkDataBean(
    var user: User? = null,
    var seatNo: Int = 0,
    var encryptId: String = "",
    var starlight: Long = 0,
    // 麦的状态：5 为静音
    var status: Int = 0,
    var circleColor: String? = "",
    var seatImg: String? = "",
    var seatTagIcon: String? = "",
    var seatNewExpand: Int = 0,
    var circleStyle: String? = ""
) : BaseApiBean(), Serializable {
    /**
     * Not equals(): only the listed seat fields and ten User fields count, so users differing in
     * any other field still compare as the same.
     */
    fun isContentSame(other: LinkDataBean): Boolean {
        if (seatNo != other.seatNo || encryptId != other.encryptId || status != other.status || starlight != other.starlight || seatImg != other.seatImg || circleColor != other.circleColor || seatTagIcon != other.seatTagIcon || seatNewExpand != other.seatNewExpand || circleStyle != other.circleStyle
        ) {
            return false
        }

        val url1 = user
        val url2 = other.user
        // Both users null counts as same once the seat fields match; exactly one null gives false.
        if (url1 == null && url2 == null) {
            return true
        }

        if (url1 == null || url2 == null
        ) {
            return false
        }

        // 用户字段为 null 时按空字符串比较
        if ((url1!!.uid ?: "") != (url2!!.uid ?: "")
            || (url1.avatar ?: "") != (url2.avatar ?: "")
            || (url1.name ?: "") != (url2.name ?: "")
            || (url1.nicknameStyleId ?: "") != (url2.nicknameStyleId ?: "")
            || (url1.medal ?: "") != (url2.medal ?: "")
            || (url1.pagMedal ?: "") != (url2.pagMedal ?: "")
            || (url1.dynamicMedal ?: "") != (url2.dynamicMedal ?: "")
            || (url1.dynamicAvatarBorder ?: "") != (url2.dynamicAvatarBorder ?: "")
            || (url1.pagAvatarBorder ?: "") != (url2.pagAvatarBorder ?: "")
            || (url1.avatarBorder ?: "") != (url2.avatarBorder ?: "")
        ) {
            return false
        }

        return true
    }

    fun isIdle(): Boolean {
        // A fresh bean is idle because encryptId defaults to an empty string.
        return TextUtils.isEmpty(encryptId)
    }

    fun isSelf(): Boolean {
        // False when user is null or uid is empty, so two seats with empty uids never count as
        // self.
        return user != null && !TextUtils.isEmpty(user!!.uid) && AccountManager2.getUid2() == user!!.uid
    }

    /**
     * Uses `and`, not `&&`, so the status check runs even when isSelf() is false; the result is
     * still true only when both hold.
     */
    fun isSelfMute(): Boolean {
        //麦位关闭，被禁麦
        return isSelf() and (status == 5)
    }
}
