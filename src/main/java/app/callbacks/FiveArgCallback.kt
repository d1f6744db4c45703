package app.callbacks

import kotlin.Function as FunctionBase

/**
 * Five-parameter callback type; its result type R comes from FunctionBase.
 */
interface FiveArgCallback<P1, P2, P3, P4, P5, R> : FunctionBase<R>
