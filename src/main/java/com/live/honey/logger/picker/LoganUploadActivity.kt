/*
 * Host screen that picks an upload fragment from the "ui_kit" intent extra, takes the toolbar
 * title from that fragment and places it in fragment_container. The companion start() launches the
 * screen with extras supplied by the caller.
 */
package com.live.honey.logger.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import agora.logupload.AgoraLogUploadConfig
import app.ui.binding.LoganUploadBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honeylite.R
import upload.UploadFragment

class LoganUploadActivity : KtxToolbarActivity<LoganUploadBinding>() {

    private var currentFragment: UploadFragment? = null

    override fun getViewBinding(): LoganUploadBinding {
        return LoganUploadBinding.inflate(layoutInflater)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        val type = intent?.getStringExtra("ui_kit")
        // Only "agora" and "logger" select a fragment. Any other value, or a missing extra, yields
        // null, which leaves the container empty and the title unchanged.
        val fragment = when (type) {
            "agora" -> {
                // Upload agora logs.
                AgoraLogUploadConfig()
            }
            "logger" -> {
                LoggerUploadFragment()
            }
            else -> null
        }

        currentFragment = fragment
        if (fragment != null) {
            setToolbarTitle(fragment.getTitle())
            replaceFragment(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        }
    }

    companion object {
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, LoganUploadActivity::class.java)
            // A null bundle launches the screen without extras, which lands in the null branch
            // above.
            bundle?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}
