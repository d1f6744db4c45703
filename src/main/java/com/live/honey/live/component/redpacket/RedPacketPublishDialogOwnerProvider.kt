/*
 * Turns an untyped producer into a () -> ViewModelStoreOwner by casting its result.
 */
package com.live.honey.live.component.redpacket

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStoreOwner produced by [ownerProducer].
 */
class RedPacketPublishDialogOwnerProvider(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    /**
     * The producer runs on every call, and the cast throws if it returns null or a non-owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
