package com.live.honey.live.component.redpacket

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [function]; equal to any other adapter of the same function.
 */
internal class RedPacketPublishDialogObserver<P1>(
    private val function: (P1) -> Unit
) : Observer<P1>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping the same function, even if
     * that object is a different instance.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    /**
     * The hash comes from the wrapped function, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: P1) {
        function(value)
    }
}
