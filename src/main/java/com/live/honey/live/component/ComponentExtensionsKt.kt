/*
 * Gives components a lazily created ViewModel. On first access it builds a ViewModelProvider over
 * the given owner and fetches VM by class, so the instance is shared by everything using that
 * owner's store.
 */
@file:JvmName("ComponentExtensionsKt")

package com.live.honey.live.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.welvavik.core.common.component.AbsComponent

inline fun <reified VM : ViewModel> AbsComponent<*>.fragmentLifecycleScopeViewModel(owner : ViewModelStoreOwner) : Lazy<VM> {
    return lazy {
        val viewModelProvider = ViewModelProvider(owner)
        viewModelProvider.get(VM::class.java)
    }
}
