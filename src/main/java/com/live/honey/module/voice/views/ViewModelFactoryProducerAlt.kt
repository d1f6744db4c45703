/*
 * Returns the default ViewModel factory of the lazy owner, or of the given fragment when the owner
 * lacks one.
 */
package com.live.honey.module.voice.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelFactoryProducerAlt(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing value forces the lazy owner here; an owner without a default factory becomes
        // null.
        val ownerValue = owner.value.takeIf { it is HasDefaultViewModelProviderFactory }

        return ownerValue?.let {
            // Always succeeds after the takeIf check.
            it as HasDefaultViewModelProviderFactory
            it.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
