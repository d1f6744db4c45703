/*
 * Hosts a MemberFollowUpFragment built from mIndex, and calls setDark(false) in the pre-create
 * hook.
 */
package com.live.honey.module.followup

import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.module.followup.fragment.MemberFollowUpFragment

class MemberFollowUpActivity : FragmentContainerActivity() {

    @JvmField
    var mIndex = 0

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // With a saved state the fragment manager has already restored the fragment, so a new one
        // is created only on first launch, using mIndex as it stands at that moment.
        if (savedInstanceState == null) {
            replaceFragment(getFragmentContainerViewId(), MemberFollowUpFragment.newInstance(mIndex))
        }
    }

    companion object
}
