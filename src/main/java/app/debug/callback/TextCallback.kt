/*
 * Declares callbacks for text changes and clearing, each receiving nullable text.
 */
package app.debug.callback

interface TextCallback {
    fun onTextChanged(text: String?)

    fun onTextCleared(text: String?)
}
