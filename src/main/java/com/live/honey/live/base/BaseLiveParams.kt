/*
 * A process-wide singleton that holds the current room's request parameters: room id, version,
 * link version and master id. initBaseLiveRequestParams sets all four at once. The update methods
 * change the two versions one at a time, and reset restores the empty and zero defaults.
 */
package com.live.honey.live.base

object BaseLiveParams {

    private var roomId: String = ""

    private var version: Long = 0L
    private var linkVersion: Long = 0L
    private var masterId: String = ""

    fun reset() {
        roomId = ""
        version = 0
        linkVersion = 0L
        masterId = ""
    }

    fun initBaseLiveRequestParams(
        roomId: String?,
        version: Long,
        linkVersion: Long,
        masterId: String?
    ) {
        // A null id is stored as an empty string, so the getters never return null.
        this.roomId = roomId ?: ""
        this.version = version
        this.linkVersion = linkVersion
        this.masterId = masterId ?: ""
    }

   fun updateLinkVersion(linkVersion: Long) {
       this.linkVersion = linkVersion
    }

    fun updateVersion(version: Long) {
        this.version = version
    }

    fun getLinkVersion(): Long {
        return linkVersion
    }

    fun getVersion(): Long {
        return version
    }

    fun getRoomId(): String {
        return roomId
    }

    fun getMasterId(): String {
        return masterId
    }
}
