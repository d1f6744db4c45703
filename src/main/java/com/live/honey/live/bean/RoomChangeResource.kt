/*
 * Holds two optional animation URLs, one PAG and one SVGA.
 */
package com.live.honey.live.bean

data class RoomChangeResource(
    val pagUrl: String? = null,
    val svgaUrl: String? = null
) {
    /**
     * True when at least one URL is non-null and non-empty, so null and empty strings both count
     * as absent.
     */
    fun isNotEmpty() = !pagUrl.isNullOrEmpty() || !svgaUrl.isNullOrEmpty()
}
