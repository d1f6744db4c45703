/*
 * Builds the save request for room settings: each argument that is not null is put into mParams
 * under its own key, with Int values turned into decimal strings, so only the values the caller
 * set are sent; the reply is an EmptyResult.
 */
package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

/**
 * Saves the room's settings; only the values given are sent.
 */
class LiveRoomSettingRequest(
    title: String?,
    announce: String?,
    themeId: Int?,
    linkNum: String?,
    lockNum: Int?,
    themeImgUrl: String?,
    headType: Int?,
    roomMode: Int?,
    seatType: Int?,
    seatNum: Int?,
    cover: String? = null,
) : BaseLiveRequest<EmptyResult>() {

    /**
     * Example: title "A" and seatNum 8 with every other argument null leaves mParams holding just
     * title=A and seatNum=8.
     */
    init {
        put("title", title)
        put("announce", announce)
        put("themeId", themeId?.toString())
        put("linkNum", linkNum)
        put("lockNum", lockNum?.toString())
        put("themeImgUrl", themeImgUrl)
        put("headType", headType?.toString())
        put("roomMode", roomMode?.toString())
        put("seatType", seatType?.toString())
        put("seatNum", seatNum?.toString())
        put("cover", cover)
    }

    /**
     * Saves the room's decoration: background, list item background, cover border and seat
     * background, by id.
     */
    constructor(backgroundId: String?, listItemBgId: String?, coverBorderId: String?, seatBgId: String?) :
        this(null, null, null, null, null, null, null, null, null, null) {
        // The primary constructor has already run with all nulls, so only these four decoration
        // ids, each when not null, end up in mParams.
        put("backgroundId", backgroundId)
        put("listItemBgId", listItemBgId)
        put("coverBorderId", coverBorderId)
        put("seatBgId", seatBgId)
    }

    /**
     * Skipping null keeps an unset value out of mParams rather than storing a null entry under its
     * key.
     */
    private fun put(key: String, value: String?) {
        if (value != null) {
            mParams[key] = value
        }
    }

    override fun getPath(): String {
        return "/api/voice/room/setting"
    }
}
