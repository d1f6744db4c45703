package app.debug

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * All four flags are off by default. JSON keys come from DebugKey, not field names.
 */
class StarImConfiguration {

    @DebugKey("isDebugIm")
    var debugIm: Boolean = false

    @DebugKey("isDebugSocket")
    var debugSocket: Boolean = false

    @DebugKey("isDebugToken")
    var debugToken: Boolean = false

    @DebugKey("isDebugPulse")
    var debugPulse: Boolean = false

    override fun toString(): String = "DebugStarImConfiguration(isDebugIm=$debugIm, isDebugSocket=$debugSocket, isDebugToken=$debugToken, isDebugPulse=$debugPulse)"
}
