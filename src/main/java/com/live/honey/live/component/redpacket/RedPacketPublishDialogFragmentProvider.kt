package com.live.honey.live.component.redpacket

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as owner for the viewModels() delegate.
 */
class RedPacketPublishDialogFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Every call returns the same fragment, and it is never null.
     */
    override fun invoke(): Fragment = fragment
}
