package com.live.honey.live.component.redpacket

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStore of the lazily resolved owner.
 */
class RedPacketPublishDialogStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The store is looked up again on every call instead of being kept.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
