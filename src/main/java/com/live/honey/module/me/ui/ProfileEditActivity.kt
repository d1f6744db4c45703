/*
 * Hosts ProfileEditFragment for editing the profile. Both starters launch it for result with
 * request code 531. The album backgrounds travel inside a Bundle under "bundle_albumData"; when
 * that is absent, a flat "albumData" extra is read instead. Setup reads the album, "from" and
 * "scene", reports the scene, registers the back handler and hands album and source to the
 * fragment. Back asks for confirmation while the fragment reports changes; otherwise, or once
 * confirmed, the handler disables itself and dispatches back again so default handling finishes
 * the activity.
 */
package com.live.honey.module.me.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.PersonalInfo.Background
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import relation.track.RelationEventReporter

class ProfileEditActivity : FragmentContainerActivity() {
    private var editFragment: ProfileEditFragment? = null
    private var albumData: ArrayList<Background>? = null
    private var from: String? = null
    /**
     * Stays 0 when the intent has no "scene" extra.
     */
    private var scene = 0

    companion object {
        private const val KEY_ALBUM_DATA = "albumData"

        fun startEdit(
            activity: Activity?,
            scene: Int,
            backgroundList: ArrayList<Background>? = arrayListOf(),
        ) {
            activity ?: return
            val intent = Intent(activity, ProfileEditActivity::class.java)
            // A null list writes no bundle extra; the default empty list still writes a bundle
            // holding an empty list.
            backgroundList?.let {
                val bundle = Bundle()
                bundle.putParcelableArrayList(KEY_ALBUM_DATA, it)
                intent.putExtra("bundle_$KEY_ALBUM_DATA", bundle)
            }
            intent.putExtra("scene", scene)
            // startEditFrom uses the same request code, so callers cannot tell the two launches
            // apart by code.
            activity.startActivityForResult(intent, 531)
        }

        fun startEditFrom(
            activity: Activity?,
            from: String? = null,
            scene: Int,
            backgroundList: ArrayList<Background>? = arrayListOf(),
        ) {
            activity ?: return
            val intent = Intent(activity, ProfileEditActivity::class.java)
            backgroundList?.let {
                val bundle = Bundle()
                bundle.putParcelableArrayList(KEY_ALBUM_DATA, it)
                intent.putExtra("bundle_$KEY_ALBUM_DATA", bundle)
            }
            from?.let {
                intent.putExtra("from", from)
            }
            intent.putExtra("scene", scene)
            activity.startActivityForResult(intent, 531)
        }
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = editFragment
            // A null fragment counts as having no changes, so back goes straight through.
            if (fragment != null && fragment.hasChanges()) {
                // If the factory returns null, no dialog is shown and this back press is consumed
                // with nothing else happening.
                MaterialDialogFactory.createConfirmDialogWithCallback(this@ProfileEditActivity) {
                    confirmExit(
                        this@ProfileEditActivity,
                        this@BackPressedCallback,
                        it,
                    )
                }?.let {
                    it.message(R.string.text_edit_profile_back_tips)
                    it.show()
                }
            } else {
                // The callback is disabled before dispatching; otherwise the dispatcher would call
                // this same callback again instead of the default back handling.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }

        /**
         * 点击了退出确定
         */
        private fun confirmExit(
            activity: ProfileEditActivity,
            callback: OnBackPressedCallback,
            dialog: MaterialDialog
        ) {
            // Back is dispatched only while the activity is still alive, since the dialog can be
            // confirmed after teardown has begun.
            if (ActivityUtils.isActivityAlive(activity)) {
                callback.isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Created with the activity and registered in initOnCreate against this lifecycle owner, so
     * the dispatcher drops it when the activity is destroyed.
     */
    private val backCallback = BackPressedCallback()

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        intent?.let {
            if (it.hasExtra("bundle_$KEY_ALBUM_DATA")) {
                val bundle = it.getBundleExtra("bundle_$KEY_ALBUM_DATA")
                albumData = bundle?.getParcelableArrayList(KEY_ALBUM_DATA)
            } else {
                // A failed read of the flat extra is printed and leaves albumData null.
                try {
                    albumData = it.getParcelableArrayListExtra(KEY_ALBUM_DATA)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            from = it.getStringExtra("from")
            scene = it.getIntExtra("scene", 0)
        }
        // Runs after scene is read, so a launch without the extra reports scene 0.
        RelationEventReporter.reportChangeInfo(scene)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backCallback)
        editFragment = ProfileEditFragment().apply {
            // Album data and source are set before the fragment is attached.
            setBackgroundList(albumData)
            setFromPage(from)
            replaceFragment(fragmentContainerViewId, this)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        editFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
