/*
 * An activity that shows RelationContainerFragment in the container view from
 * FragmentContainerActivity, opened through the companion start helper.
 */
package com.live.honey.module.relation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity

class RelationRequestActivity : FragmentContainerActivity() {

  override fun initOnCreate(savedInstanceState: Bundle?) {
    super.initOnCreate(savedInstanceState)
    // Adds the fragment only on first creation; when the activity is recreated with saved state,
    // this step is skipped.
    if (savedInstanceState == null) {
      replaceFragment(
        container = fragmentContainerViewId,
        fragment = RelationContainerFragment()
      )
    }
  }

  companion object {
    fun start(context: Context?) {
      context?.startActivity(Intent(context, RelationRequestActivity::class.java))
    }
  }
}
