/*
 * Converts app beans to and from the Live protobuf room messages. createPbGift copies a purchase's
 * PbFields into a Live.Gift builder, stamps the current account as sender, adds an optional Effect
 * and wraps the result as a PbGift. adapterLinkDataPb goes the other way, turning each
 * Live.LinkData seat entry into a LinkDataBean with a User attached. Both functions are stateless
 * and read only their arguments, apart from the account lookup in createPbGift.
 */
package com.live.honey.live.proto

import account.AccountManager2
import android.text.TextUtils
import com.live.honey.bean.User
import com.live.honey.live.bean.BuyProductBean
import com.live.honey.live.bean.LinkDataBean

object PbRoomMsgUtil {
    /**
     * Returns null only when fields is null; otherwise it always returns a PbGift, with or without
     * an Effect.
     */
    @JvmStatic
    fun createPbGift(fields: BuyProductBean.PbFields?): PbGift? {
        if (fields == null) {
            return null
        }
        val builder: Live.Gift.Builder = Live.Gift.newBuilder()
        builder.setAction(fields.action)
        builder.setAvatar(fields.avatar)
        builder.setBuyCount(fields.buyCount)
        builder.setBuyTime(fields.buyTime)
        builder.setGiftUrl(fields.giftUrl)
        builder.setProductId(fields.productId)
        builder.setStarId(fields.starId)
        builder.setReceiverName(fields.receiverName)

        // The sender comes from the logged-in account, not from fields. A null uid becomes an
        // empty string because generated protobuf setters throw on null.
        var senderId: String? = AccountManager2.getUid2()
        if (senderId == null) {
            senderId = ""
        }
        builder.senderId = senderId
        builder.setAvatarBorder(fields.avatarBorder)
        builder.setDynamicAvatarBorder(fields.dynamicAvatarBorder)
        builder.setPagAvatarBorder(fields.pagAvatarBorder)
        builder.setNickname(fields.nickname)
        builder.setIconUrl(fields.iconUrl)
        builder.setComboKey(fields.comboKey)
        builder.setUniqueKey(fields.uniqueKey)
        // A null or empty avatar list is skipped, so the repeated field stays empty instead of
        // calling addAll.
        if (!fields.comboUserAvatars.isNullOrEmpty()) {
            builder.addAllComboUserAvatars(fields.comboUserAvatars)
        }
        builder.setComboUserCnt(fields.comboUserCnt)
        builder.setSendType(fields.sendType)
        builder.setTrayBackground(fields.trayBackground)
        builder.setTrayShimmerIcon(fields.trayShimmerIcon)
        builder.setGiftBlow(fields.giftBlow)
        builder.setBuyTimeNew(fields.buyTimeNew)

        // With no effect in fields, the gift is built and returned without an Effect message.
        val effect = fields.effect ?: return PbGift(builder.build())

        val pbEffectNew: Live.Effect?
        if (!TextUtils.isEmpty(effect.micseatGif)) {
            pbEffectNew =
                Live.Effect.newBuilder().setEffectExt(effect.effectExt).setEffectId(effect.effectId)
                    .setWeight(effect.weight)
                    .setType(effect.type).setMicseatGif(effect.micseatGif).build()
        } else {
            pbEffectNew =
                Live.Effect.newBuilder().setEffectExt(effect.effectExt).setEffectId(effect.effectId)
                    .setWeight(effect.weight)
                    .setType(effect.type).build()
        }
        builder.setEffect(pbEffectNew)

        return PbGift(builder.build())
    }

    /**
     * Produces one LinkDataBean per input entry, in the same order; an empty list gives an empty
     * result.
     */
    fun adapterLinkDataPb(list: List<Live.LinkData>): List<LinkDataBean> {
        val result: MutableList<LinkDataBean> = ArrayList()
        for (data in list) {
            val item = LinkDataBean()
            item.encryptId = data.encryptId
            item.starlight = data.starlight
            // statusValue is the raw int of the status enum, so values the client does not know
            // still pass through.
            item.status = data.statusValue
            item.seatNo = data.seatNo
            item.circleColor = data.circleColor ?: ""
            item.seatImg = data.seatImg ?: ""
            item.seatTagIcon = data.seatTagIcon ?: ""
            item.seatNewExpand = data.seatNewExpand
            item.circleStyle = data.circleStyle ?: ""

            // A User is always attached, so item.user is never null; without a user in the message
            // it keeps User's default field values.
            val borderBean = User()
            if (data.hasUser()) {
                borderBean.uid = data.user.uid
                borderBean.name = data.user.nickname
                borderBean.avatar = data.user.avatar
                borderBean.gender = data.user.sex
                borderBean.avatarBorder = data.user.avatarBorder
                borderBean.nobility = data.user.nobility
                borderBean.dynamicAvatarBorder = data.user.dynamicAvatarBorder
                borderBean.pagAvatarBorder = data.user.pagAvatarBorder

                borderBean.medal = data.user.medal
                borderBean.dynamicMedal = data.user.dynamicMedal
                borderBean.pagMedal = data.user.pagMedal

                borderBean.nicknameStyleId = data.user.nicknameStyleId
            }
            item.user = borderBean

            result.add(item)
        }

        return result
    }
}
