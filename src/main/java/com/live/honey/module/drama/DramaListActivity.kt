/*
 * Shows the drama list in a single fragment. start carries an optional source through the Intent,
 * and initBeforeOnCreate reads it before creation. initOnCreate then places a DramaListFragment3
 * built from that source into the container.
 */
package com.live.honey.module.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity

class DramaListActivity : FragmentContainerActivity() {
    var source: String? = null
    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        isDark = false
        // Uses the same "source" key that start writes, and is null if the caller passed none.
        source = intent.getStringExtra("source")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        replaceFragment(fragmentContainerViewId, DramaListFragment3.newInstance(source))
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, source: String?) {
            if (context != null) {
                context.startActivity(
                    Intent(
                        context,
                        DramaListActivity::class.java
                    ).putExtra("source", source)
                )
            }
        }
    }
}
