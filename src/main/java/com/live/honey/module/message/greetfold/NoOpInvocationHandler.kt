/*
 * Answers every proxied interface call with nothing, so unoverridden callbacks are ignored.
 */
package com.live.honey.module.message.greetfold

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object NoOpInvocationHandler : InvocationHandler {
	override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {

	}
}
