/*
 * Edits hobby tags. The current tags arrive under "hobbies_tags" and seed a HobbiesEditFragment.
 * When the fragment's callback succeeds, the chosen tags return under "hobbies_result_tags" with
 * RESULT_OK and the activity finishes. The caller picks the request code.
 */
package com.live.honey.module.me.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import callback3.Callback
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.bean.Tag

class ProfileEditHobbiesActivity : FragmentContainerActivity() {
    private var hobbiesFragment: HobbiesEditFragment? = null
    private var selectedTags: ArrayList<Tag>? = null

    companion object {
        private const val KEY_HOBBIES_TAGS = "hobbies_tags"

        fun start(activity: Activity?, list: ArrayList<Tag>?, requestCode: Int) {
            activity ?: return
            val intent = Intent(activity, ProfileEditHobbiesActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_HOBBIES_TAGS, list)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        // Null when the caller passed no list or no extra.
        selectedTags = intent.getParcelableArrayListExtra<Tag>(KEY_HOBBIES_TAGS)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        hobbiesFragment = HobbiesEditFragment().apply {
            replaceFragment(fragmentContainerViewId, this)
            // Tags are handed to the fragment instance after replaceFragment is called on it.
            addSelectedTags(selectedTags)
            setCallback(object : Callback<ArrayList<Tag>> {
                override fun onSucceed(data: ArrayList<Tag>) {
                    val intent = Intent().apply {
                        putParcelableArrayListExtra("hobbies_result_tags", data)
                    }
                    // The qualified this is needed because this code runs inside an anonymous
                    // Callback within apply, where bare this would not be the activity.
                    this@ProfileEditHobbiesActivity.setResult(RESULT_OK, intent)
                    this@ProfileEditHobbiesActivity.finish()
                }
            })
        }
    }
}
