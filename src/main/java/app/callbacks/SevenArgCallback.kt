package app.callbacks

/**
 * Seven-parameter callback type; its result type R comes from Function.
 */
interface SevenArgCallback<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
