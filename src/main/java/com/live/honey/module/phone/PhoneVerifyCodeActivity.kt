/*
 * Hosts a single verify-code fragment chosen by the "type" extra: 1 PhoneLoginFragment, 2
 * BindPhoneFragment, 3 ChangePhoneFragment, 4 ReleasePhoneFragment, 5 VerifyPhoneFragment. start()
 * puts the extras on the intent. initBeforeOnCreate copies them into fields, and initOnCreate
 * reads those fields. Any other type logs and closes the screen.
 */
package com.live.honey.module.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.log.LoganLogger
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.module.phone.fragment.BaseVerifyCodeFragment
import com.live.honey.module.phone.fragment.ChangePhoneFragment
import com.live.honey.module.phone.fragment.PhoneLoginFragment
import com.live.honey.module.phone.fragment.BindPhoneFragment
import com.live.honey.module.phone.fragment.VerifyPhoneFragment
import com.live.honey.module.phone.fragment.ReleasePhoneFragment

class PhoneVerifyCodeActivity : FragmentContainerActivity() {
    /**
     * The default 0 matches no branch, so a missing extra closes the activity.
     */
    private var type = 0
    /**
     * Only the type 1 login fragment receives this flag.
     */
    private var showOtherLoginChannel = false

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        type = intent.getIntExtra("type", 0)
        showOtherLoginChannel = intent.getBooleanExtra("show_other_login_channel", false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        val mFragment: BaseVerifyCodeFragment? = when (type) {
            1 -> {
                PhoneLoginFragment.newInstance(type, showOtherLoginChannel)
            }

            2 -> {
                BindPhoneFragment.newInstance(type)
            }

            3 -> {
                ChangePhoneFragment.newInstance(type)
            }

            4 -> {
                ReleasePhoneFragment.newInstance(type)
            }

            5 -> {
                VerifyPhoneFragment.newInstance(type)
            }

            else -> null
        }
        // The fragment is placed in the container view; the elvis branch handles types outside 1
        // to 5.
        mFragment?.let {
            replaceFragment(fragmentContainerViewId, it)
        } ?: let {
            LoganLogger.debug(TAG, "mFragment is null")
            finish()
        }
    }

    companion object {

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?, type: Int, showOtherLoginChannel: Boolean? = false) {
            context?.let {
                val intent = Intent(it, PhoneVerifyCodeActivity::class.java).apply {
                    putExtra("show_other_login_channel", showOtherLoginChannel)
                    putExtra("type", type)
                }
                it.startActivity(intent)
            }
        }
    }
}
