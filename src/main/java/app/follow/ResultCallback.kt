/*
 * Declares a generic callback that reports either a result, which may be null, or a failure
 * without details.
 */
package app.follow

interface ResultCallback<T> {

    fun onSucceed(result: T?)

    fun onFailed()
}
