/*
 * Shows one drama in a VideoPlayerFragment. The companion start() puts the drama id and source
 * into intent extras. initBeforeOnCreate resets player quality and reads the extras back, and
 * initOnCreate uses that dramaId to either show a toast or place the fragment.
 */
package com.live.honey.videoplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.player2.VideoPlayerManager
import com.live.honey.base.FragmentContainerActivity
import com.welvavik.core.toast.Toaster

class VideoPlayerActivity : FragmentContainerActivity() {

    var dramaId: String = ""
    var source: String? = ""

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
        VideoPlayerManager.resetQuality()
        // A null extra becomes "", so the empty check in initOnCreate catches a missing id as
        // well.
        dramaId = intent.getStringExtra("drama_id") ?: ""
        source = intent.getStringExtra("source") ?: ""
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        if (TextUtils.isEmpty(dramaId)) {
            Toaster.show("dramaId is empty")
            return
        }
        replaceFragment(getFragmentContainerViewId(), VideoPlayerFragment.newInstance(dramaId, source))
    }

    companion object {
        /**
         * Opens the player for the given drama unless playback is blocked.
         */
        @JvmStatic
        fun start(context: Context?, dramaId: String?, source: String?) {
            // Launches only when checkDramaPlayable() returns false and a context is given;
            // otherwise the call does nothing.
            if (!VideoPlayerManager.checkDramaPlayable() && context != null) {
                context.startActivity(Intent(context, VideoPlayerActivity::class.java).apply {
                    putExtra("drama_id", dramaId)
                    putExtra("source", source)
                })
            }
        }
    }
}
