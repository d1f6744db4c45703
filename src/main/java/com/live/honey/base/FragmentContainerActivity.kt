/*
 * Abstract base for screens that host fragments in a FragmentContainerBinding layout. Subclasses
 * get R.id.fragment_container as the target for their fragment transactions. Window-inset handling
 * is turned off, and the window background is cleared after the base initOnCreate runs.
 */
package com.live.honey.base

import android.os.Bundle
import app.ui.binding.FragmentContainerBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honeylite.R
import app.base2.SystemUiConfiguration

/**
 * 页面容器
 */
abstract class FragmentContainerActivity : KtxBaseActivity<FragmentContainerBinding>() {

    val fragmentContainerViewId: Int
        /**
         * The JVM name is renamed so this getter does not clash with the explicit
         * getFragmentContainerViewId function below, which has the same JVM signature.
         */
        @JvmName("fragmentContainerViewIdValue") get() = R.id.fragment_container

    fun getFragmentContainerViewId(): Int = fragmentContainerViewId

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val config: SystemUiConfiguration = super.getSystemUiConfiguration()
        config.applyWindowInsets = false
        return config
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // Runs after the base initOnCreate and drops the window's background drawable.
        getWindow().setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewBinding(): FragmentContainerBinding =
        FragmentContainerBinding.inflate(layoutInflater)
}
