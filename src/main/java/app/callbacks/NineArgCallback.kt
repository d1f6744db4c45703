package app.callbacks

/**
 * Nine-parameter callback type; its result type R comes from Function.
 */
interface NineArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Function<R>
