package app.uri

import app.animation4.AnimationSlotLogger

object ResUri {

    @JvmStatic
    fun toResUri(resId: Int): String = "res://$resId"

    @JvmStatic
    fun toResId(uri: String?): Int {
        // Null input or any other scheme returns 0 without logging.
        if (uri == null || !uri.startsWith("res://")) return 0
        val resId = uri.substring(6).toIntOrNull() ?: 0
        if (resId == 0) {
            AnimationSlotLogger.instance.logError(
                "ResUri",
                null,
                "malformed res uri, expected 'res://<R.drawable id>': %s",
                null,
                uri
            )
        }
        return resId
    }
}
