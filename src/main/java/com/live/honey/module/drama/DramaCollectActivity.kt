/*
 * Hosts the collected-drama list. start packs a channel id and a source into the launching Intent,
 * and initBeforeOnCreate reads them back before creation. initOnCreate then passes both to
 * DramaCollectListFragment inside the container view.
 */
package com.live.honey.module.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity

class DramaCollectActivity : FragmentContainerActivity() {
    var channelId: String? = null
    var source: String? = null
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        isDark = false
        // These keys must match the ones start writes. An extra that was never put, or was put as
        // null, reads back as null.
        channelId = intent.getStringExtra("channel_id")
        source = if (intent == null) null else intent.getStringExtra("source")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        replaceFragment(
            fragmentContainerViewId,
            DramaCollectListFragment.newInstance(channelId, source)
        )
    }

    companion object {
        fun start(context: Context?, channelId: String?, source: String?) {
            // Does nothing when context is null, so callers may pass a nullable context without
            // checking it first.
            if (context != null) {
                context.startActivity(
                    Intent(context, DramaCollectActivity::class.java).putExtra("channel_id", channelId)
                        .putExtra("source", source)
                )
            }
        }
    }
}
