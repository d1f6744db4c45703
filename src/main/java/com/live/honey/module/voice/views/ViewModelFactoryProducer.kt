/*
 * Picks the ViewModel factory from the owner if it provides one, else from the fragment.
 */
package com.live.honey.module.voice.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private  val owner: Lazy<ViewModelStoreOwner>

) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // takeIf yields null for an owner without a default factory, sending control to the
        // fragment's factory.
        val ownerValue = owner.value.takeIf { it is HasDefaultViewModelProviderFactory }

        return ownerValue?.let {
            // Cannot fail: takeIf let through only such owners.
            it as HasDefaultViewModelProviderFactory
            it.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
