/*
 * Toolbar variant of the fragment container base that inflates FragmentContainerToolbarBinding.
 * Window-inset handling is switched off on top of whatever configuration the parent supplies.
 */
package com.live.honey.base

import app.ui.binding.FragmentContainerToolbarBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import app.base2.SystemUiConfiguration

/**
 * 页面容器
 */
abstract class FragmentContainerToolbarActivity : KtxToolbarActivity<FragmentContainerToolbarBinding>() {

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val config: SystemUiConfiguration = super.getSystemUiConfiguration()
        config.applyWindowInsets = false
        return config
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewBinding(): FragmentContainerToolbarBinding =
        FragmentContainerToolbarBinding.inflate(layoutInflater)
}
