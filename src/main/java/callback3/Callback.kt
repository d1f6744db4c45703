/*
 * Generic single-method callback that receives a result value of type T.
 */
package callback3

interface Callback<T> {
    fun onSucceed(data: T)
}
