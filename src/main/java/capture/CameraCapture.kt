package capture

import android.app.Activity

/**
 * Holds the file path of a photo being captured for [activity]; the result handler reads [path]
 * once the capture returns.
 */
class CameraCapture(val activity: Activity) {
    var path: String? = null
}
