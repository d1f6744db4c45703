package app.callbacks

/**
 * Five-parameter callback type; its result type R comes from Function.
 */
interface FiveArgCallback<P1, P2, P3, P4, P5, R> : Function<R>
