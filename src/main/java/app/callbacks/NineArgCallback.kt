package app.callbacks

import kotlin.Function as FunctionBase

/**
 * Nine-parameter callback type; its result type R comes from FunctionBase.
 */
interface NineArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : FunctionBase<R>
