/*
 * Hosts a MatchFragment in the fragment container and can show a first-use guide overlay,
 * depending on a stored setting. Activity results are passed on to that fragment, which
 * initOnCreate creates and keeps.
 */
package com.live.honey.module.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base2.SystemUiConfiguration
import app.ui.binding.ActivityMatchCardBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpUtils

class MatchCardActivity : KtxBaseActivity<ActivityMatchCardBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MatchCardActivity::class.java))
        }
    }

    override fun getViewBinding() = ActivityMatchCardBinding.inflate(layoutInflater)

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // Keeps the base settings but turns off applyStatusBarWindowInsets for this screen only.
        return super.getSystemUiConfiguration().apply { applyStatusBarWindowInsets = false }
    }

    private var fragment: MatchFragment? = null

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        fragment = MatchFragment()
        replaceFragment(R.id.fragment_container, fragment!!)
        showPageGuideIfNeeded()
    }

    private fun showPageGuideIfNeeded() {
        // The guide becomes visible only when this stored flag reads false. Nothing in this class
        // hides the guide again.
        if (!SpUtils.getInstance("SP_NAME_SETTING")
                .getBoolean("_SP_KEY_MATCH_TURN_OF_PAGE_GUIDE"))
            showPageGuide()
    }

    fun showPageGuide() {
        mBinding.firstGuideView.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If a result arrives before initOnCreate has set the fragment, it is not forwarded and is
        // dropped without error.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

}
