package app.callbacks

/**
 * Eight-parameter callback type; its result type R comes from Function.
 */
interface EightArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, R> : Function<R>
