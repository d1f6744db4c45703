/*
 * Hands out the ViewModelStore of a lazily resolved owner, forcing that owner only when the store
 * is first requested.
 */
package com.live.honey.module.voice.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {

        return owner.value.viewModelStore
    }

}
