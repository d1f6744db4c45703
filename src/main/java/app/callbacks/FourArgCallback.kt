/*
 * Callback type taking four arguments through invoke and returning R.
 */
package app.callbacks

interface FourArgCallback<P1, P2, P3, P4, R> : Function<R> {

    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
