package com.live.honey.live.component.redpacket

import androidx.fragment.app.q0_2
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
    override fun invoke(): ViewModelStore = q0_2.a(ownerDelegate).viewModelStore
}
