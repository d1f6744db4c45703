/*
 * Hosts a VoiceCallListFragment2 whose title comes from a string resource. Because the title is
 * non-empty, the fragment shows its back button and hides its online-count group. start does
 * nothing when context is null, and it launches the activity with a plain Intent that carries no
 * extras.
 */
package com.live.honey.module.voice.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class VoiceCallListActivity : FragmentContainerActivity() {
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        val title = AndroidUtils.getString(R.string.text_voice_call_two_title)
        val fragment = VoiceCallListFragment2.newInstance(title)
        replaceFragment(fragmentContainerViewId, fragment)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, VoiceCallListActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
