/*
 * Callback type taking three arguments through invoke and returning R.
 */
package app.callbacks

interface ThreeArgCallback<P1, P2, P3, R> : Function<R> {

    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
