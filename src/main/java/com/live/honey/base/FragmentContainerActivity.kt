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
        get() = R.id.fragment_container

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val config: SystemUiConfiguration = super.getSystemUiConfiguration()
        // Window insets are not applied for this container.
        config.setApplyWindowInsets(false)
        return config
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        // Clearing the window background stops it from being drawn under the container's own
        // content.
        getWindow().setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override val viewBinding: FragmentContainerBinding
        get() = FragmentContainerBinding.inflate(layoutInflater)
}
