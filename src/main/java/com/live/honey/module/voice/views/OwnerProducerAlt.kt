/*
 * Forwards each call to the wrapped ViewModelStoreOwner supplier and caches nothing, so repeated
 * invokes query it again each time.
 */
package com.live.honey.module.voice.views

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class OwnerProducerAlt(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
