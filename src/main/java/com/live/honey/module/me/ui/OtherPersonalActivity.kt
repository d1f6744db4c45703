/*
 * Opens another user's profile by hosting an OtherPersonalInfoFragment. The fragment takes the
 * launching intent's extras unchanged as its arguments. Both starters write the same remote id and
 * params extras. startWithImages also adds an image list and a start position, and passes launch
 * options through. Creation ends a UI show trace, reports a show event and wraps the fragment
 * setup in its own trace. Destroy is traced as well.
 */
package com.live.honey.module.me.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.monitor.TraceReporter
import app.monitor.UiShowTracker
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.PersonalInfo.Background
import relation.track.RelationEventReporter

class OtherPersonalActivity : FragmentContainerActivity() {

    companion object {
        /**
         * A null context makes the call do nothing.
         */
        fun start(context: Context?, id: String?, params: OtherProfileParams?) {
            if (context == null) return
            val intent = Intent(context, OtherPersonalActivity::class.java)
            intent.putExtra("EXTRA_KEY_REMOTE_ID", id)
            intent.putExtra("EXTRA_KEY_PARAMS", params)
            context.startActivity(intent)
        }

        fun startWithImages(
            context: Context?,
            id: String?,
            params: OtherProfileParams?,
            bigImgList: ArrayList<Background>,
            position: Int?,
            options: Bundle?,
        ) {
            if (context == null) return
            val intent = Intent(context, OtherPersonalActivity::class.java)
            intent.putExtra("EXTRA_KEY_REMOTE_ID", id)
            intent.putExtra("EXTRA_KEY_PARAMS", params)
            // A null position is stored as 0, so the extra is always an int.
            intent.putExtra("EXTRA_KEY_POSITION", position ?: 0)
            intent.putParcelableArrayListExtra("EXTRA_KEY_IMG_LIST", bigImgList)
            // options goes to startActivity, where the caller can supply launch options such as
            // transition animations.
            context.startActivity(intent, options)
        }
    }

    private var profileFragment: OtherPersonalInfoFragment? = null

    override fun changeStatusBarTextColor() {
        super.changeStatusBarTextColor()
        // Light appearance is applied after the base class has set its own status bar colours.
        mSystemUiDelegate.setLightAppearance(true)
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Ends the show trace keyed by this class's simple name.
        UiShowTracker.endUiTrace(OtherPersonalActivity::class.java.simpleName)

        TraceReporter.startTrace("t_Ui_OtherProfileActivity_onCreate")
        /**
         * 进入时上报
         */
        RelationEventReporter.send("show_othersprofile")

        // Handing over the whole extras bundle means the keys written by the starters are the ones
        // the fragment reads.
        profileFragment = OtherPersonalInfoFragment().apply {
            arguments = intent.extras
        }

        // The !! holds because profileFragment was assigned just above.
        replaceFragment(fragmentContainerViewId, profileFragment!!)

        TraceReporter.stopTrace("t_Ui_OtherProfileActivity_onCreate")
    }

    override fun onDestroy() {
        // The trace wraps super.onDestroy, so it measures the base teardown.
        TraceReporter.startTrace("t_Ui_OtherProfileActivity_onDestroy")
        super.onDestroy()
        TraceReporter.stopTrace("t_Ui_OtherProfileActivity_onDestroy")
    }
}
