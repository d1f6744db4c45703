package app.callbacks

import kotlin.Function as FunctionBase

/**
 * Eight-parameter callback type; its result type R comes from FunctionBase.
 */
interface EightArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, R> : FunctionBase<R>
