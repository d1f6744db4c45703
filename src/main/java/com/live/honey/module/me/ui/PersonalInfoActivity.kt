/*
 * Shows the current user's own profile in a PersonalInfoFragment. The fragment gets the
 * OtherProfileParams read from the "profile_params" extra. Activity results received here are
 * passed on to it.
 */
package com.live.honey.module.me.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity
import relation.track.RelationEventReporter

class PersonalInfoActivity : FragmentContainerActivity() {
    private var profileFragment: PersonalInfoFragment? = null
    /**
     * initBeforeOnCreate replaces this default whenever an intent exists; a missing or mismatched
     * extra makes the safe cast return null, so the params end up null rather than the default.
     */
    private var profileParams: OtherProfileParams? = OtherProfileParams.createDefault()

    companion object {
        fun start(context: Context?, params: OtherProfileParams?) {
            if (context == null) return
            val intent = Intent(context, PersonalInfoActivity::class.java)
            intent.putExtra("profile_params", params)
            context.startActivity(intent)
        }
    }

    override fun changeStatusBarTextColor() {
        super.changeStatusBarTextColor()
        mSystemUiDelegate.setLightAppearance(true)
    }

    override fun initBeforeOnCreate() {
        setDark(false)
        intent?.let {
            profileParams = it.getSerializableExtra("profile_params") as? OtherProfileParams
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        RelationEventReporter.send("show_myprofile")
        profileFragment = PersonalInfoFragment().apply {
            // The params are given to the fragment before it is added to the container.
            updateTabInfo(profileParams)
            replaceFragment(fragmentContainerViewId, this)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand, so the fragment sees results that arrive at this
        // activity.
        profileFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
