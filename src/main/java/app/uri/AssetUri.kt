package app.uri

import app.animation4.AnimationSlotLogger

object AssetUri {

    @JvmStatic
    fun isAssetUri(uri: String?): Boolean {
        if (uri.isNullOrEmpty()) return false
        if (uri.startsWith("assets://")) return true
        if (uri.startsWith("asset://")) {
            AnimationSlotLogger.instance.logError(
                "AssetUri",
                null,
                "unsupported scheme 'asset://', expected 'assets://': %s",
                null,
                uri
            )
        }
        return false
    }
}
