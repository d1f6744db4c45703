/*
 * Works as a no-argument function that returns CreationExtras, so it can be passed wherever a ()
 * -> CreationExtras is expected. The owner it falls back to is reached through a Lazy and is read
 * only inside invoke.
 */
package com.live.honey.live.component.redpacket

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras: those of [extrasProducer] if it yields any,
 * else the owner's defaults, else empty extras.
 */
class RedPacketPublishDialogExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val locateInnermostView: (() -> CreationExtras?)? = extrasProducer
        if (locateInnermostView != null) {
            val extras = locateInnermostView()
            if (extras != null) {
                return extras
            }
        }
        // The lazy owner is read only when the producer is absent or returns null, so usable
        // producer extras never touch it.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
