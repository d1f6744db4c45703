package app.callbacks

import kotlin.Function as FunctionBase

/**
 * Seven-parameter callback type; its result type R comes from FunctionBase.
 */
interface SevenArgCallback<P1, P2, P3, P4, P5, P6, P7, R> : FunctionBase<R>
