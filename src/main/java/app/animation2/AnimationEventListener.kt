/*
 * Optional animation callbacks; each method has an empty default body, so implementers override
 * only what they need.
 */
package app.animation2

interface AnimationEventListener {
    fun onLoadSuccess(format: LoadMode) {}

    fun onLoadError(message: String, format: LoadMode) {}

    fun onPlayEnd() {}

    fun onStaticDisplayed(reason: String) {}
}
