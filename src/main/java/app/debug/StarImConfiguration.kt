package app.debug

import com.google.gson.annotations.SerializedName

/**
 * All four flags are off by default. JSON keys come from SerializedName, not field names.
 */
class StarImConfiguration {

    @SerializedName("isDebugIm")
    var debugIm: Boolean = false

    @SerializedName("isDebugSocket")
    var debugSocket: Boolean = false

    @SerializedName("isDebugToken")
    var debugToken: Boolean = false

    @SerializedName("isDebugPulse")
    var debugPulse: Boolean = false

    override fun toString(): String = "DebugStarImConfiguration(isDebugIm=$debugIm, isDebugSocket=$debugSocket, isDebugToken=$debugToken, isDebugPulse=$debugPulse)"
}
