package app.callbacks

/**
 * Ten-parameter callback type; its result type R comes from Function.
 */
interface TenArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> :
    Function<R>
