package net.valroza

import interception.RealCallChain
import network.CallInterceptor
import network.HttpResponse

internal object ProceedInterceptor : CallInterceptor {

    override fun intercept(chain: CallInterceptor.CallChain): HttpResponse {
        // The cast assumes a RealCallChain; any other chain type throws ClassCastException.
        val interceptorChain = chain as RealCallChain
        // Proceed on a copy of the chain whose next step is taken from its configuration
        return interceptorChain.copy(next = interceptorChain.conf().next(interceptorChain)).proceed(interceptorChain.request())
    }
}
