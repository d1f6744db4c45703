/*
 * Returns the ViewModelStore of the lazy owner; the owner is resolved on the first invoke, not at
 * construction.
 */
package com.live.honey.module.voice.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelStoreProducerAlt(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {

        return owner.value.viewModelStore
    }

}
