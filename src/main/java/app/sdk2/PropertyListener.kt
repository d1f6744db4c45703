/*
 * Callback receiving a changed key and its new value, which may be null.
 */
package app.sdk2

interface PropertyListener {
    fun onPropertyChanged(key: String, value: String?)
}
