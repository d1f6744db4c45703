/*
 * Interface with a single onUpdate method that takes no arguments and returns nothing.
 */
package app.callback2

interface Callback<IT, SL> {
    fun onUpdate()
}
