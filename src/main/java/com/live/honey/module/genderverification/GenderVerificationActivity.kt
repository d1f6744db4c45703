/*
 * Runs gender verification as a sequence of fragments swapped in one container: a start guide,
 * then face recognition, then a result page. Each step gets a listener that clears its own
 * registration on first use and asks the activity for the next screen. Failed results can loop
 * back to face recognition. The scene string comes from the launching intent and is passed to
 * every fragment. Back presses are swallowed while the face recognition fragment reports that it
 * has submitted.
 */
package com.live.honey.module.genderverification

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import callback.ConfirmCallback
import com.live.honey.base.FragmentContainerActivity
import kotlinx.coroutines.launch

class GenderVerificationActivity : FragmentContainerActivity() {

    /**
     * Default scene, replaced in initBeforeOnCreate by the intent extra when one is present.
     */
    private var scene: String = "personalAnchor"

    private val backPressedCallback = BackPressedCallback()

    companion object {
        // A null activity starts nothing. A null scene is put into the intent as is and becomes
        // "personalAnchor" when read back.
        fun start(activity: FragmentActivity?, scene: String?) {
            if (activity != null) {
                val starter = Intent(activity, GenderVerificationActivity::class.java)
                starter.putExtra("scene", scene)
                activity.startActivity(starter)
            }
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        val stringExtra = this.intent.getStringExtra("scene")
        this.scene = stringExtra ?: "personalAnchor"

    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registering with this activity as lifecycle owner ties the callback's lifetime to the
        // activity.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // A recreated screen keeps the step the system restored and wires its callback again.
        when (val restored = savedInstanceState?.let { supportFragmentManager.findFragmentById(fragmentContainerViewId) }) {
            is GenderVerificationProcessFragment -> restored.setConfirmCallback(ResultConfirmListener(restored, this))
            is FaceRecognitionFragment -> restored.callback = FaceRecognitionResultListener(restored, this)
            else -> showStartProcess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showVerificationProcess(success: Boolean, message: String?) {
        // Screens are swapped only while the activity is resumed. A result arriving at any other
        // time is shown once the activity resumes.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            // withResumed runs the block once the lifecycle reaches RESUMED, and the recursive
            // call then passes the check above.
            lifecycleScope.launch { withResumed { showVerificationProcess(success, message) } }
            return
        }
        // State 2 is the result page, carrying the outcome and message from face recognition.
        val processFragment = GenderVerificationProcessFragment.newInstance(2, success, message, scene)
        processFragment.setConfirmCallback(ResultConfirmListener(processFragment, this))
        replaceFragment(fragmentContainerViewId, processFragment, "GenderVerificationProcessFragment")
    }

    private fun showStartProcess() {
        val processFragment = GenderVerificationProcessFragment.newInstance(1, false, null, scene)
        processFragment.setConfirmCallback(StartConfirmListener(processFragment, this))
        replaceFragment(fragmentContainerViewId, processFragment, "GenderVerificationProcessFragment")
    }

    private fun showFaceRecognition() {
        // Unlike showVerificationProcess, a request made while not resumed is dropped rather than
        // deferred.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        val fragment = FaceRecognitionFragment.newInstance(scene)
        fragment.callback = FaceRecognitionResultListener(fragment, this)
        replaceFragment(fragmentContainerViewId, fragment, "FaceRecognitionFragment")
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {

        /**
         * If face recognition has submitted, the press is ignored. Otherwise this callback
         * disables itself and dispatches again, so the next handler runs. It is never re-enabled,
         * so later presses bypass the submitted check.
         */
        override fun handleOnBackPressed() {
            val faceFragment = supportFragmentManager.findFragmentByTag("FaceRecognitionFragment")
            if (faceFragment is FaceRecognitionFragment && faceFragment.isSubmitted) {
                return
            }
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private class ResultConfirmListener(
        private val fragment: GenderVerificationProcessFragment,
        private val activity: GenderVerificationActivity,
    ) : ConfirmCallback {
        override fun onConfirm() {
            // Clearing the fragment's callback first makes a second confirm from the same fragment
            // do nothing.
            fragment.setConfirmCallback(null)
            activity.showFaceRecognition()
        }
    }

    private class StartConfirmListener(
        private val fragment: GenderVerificationProcessFragment,
        private val activity: GenderVerificationActivity,
    ) : ConfirmCallback {
        /**
         * Same behaviour as ResultConfirmListener: confirming the start guide also opens face
         * recognition.
         */
        override fun onConfirm() {
            fragment.setConfirmCallback(null)
            activity.showFaceRecognition()
        }
    }

    private class FaceRecognitionResultListener(
        private val fragment: FaceRecognitionFragment,
        private val activity: GenderVerificationActivity,
    ) : GenderVerificationResultListener {
        override fun onGenderVerificationResult(success: Boolean, message: String?) {
            // Detaching first keeps a repeated result from stacking another result page.
            fragment.callback = null
            activity.showVerificationProcess(success, message)
        }
    }
}
