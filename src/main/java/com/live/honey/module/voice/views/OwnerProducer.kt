/*
 * Wraps a supplier of ViewModelStoreOwner as a Function0; nothing is cached, so every invoke calls
 * the supplier anew.
 */
package com.live.honey.module.voice.views

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class OwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
