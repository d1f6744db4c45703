/*
 * Hosts one moment detail fragment: start() packs the moment ID and two source codes into an
 * Intent, initBeforeOnCreate reads them back into fields, and initOnCreate hands them to the
 * fragment.
 */
package com.live.honey.module.feed.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.base.ktx.KtxBaseActivity

/**
 * 动态详情页
 */
class MomentDetailActivity : FragmentContainerActivity() {
    
    /**
     * 动态ID
     */
    private var momentId: String? = null

    /**
     * 来源
     */
    private var source: Int? = 0

    /**
     * 服务端事件来源
     */
    private var serverSource: Int? = 0
    companion object {
        /**
         * 启动动态详情页
         * @param momentId 动态ID
         * @param source 来源
         * @param serverSource 服务端事件来源
         */
        fun start(context: Context?, momentId: String?, source: Int?, serverSource: Int?) {
            // A null context makes start do nothing, so no screen is launched.
            context ?: return
            val intent = Intent(context, MomentDetailActivity::class.java)
            // These extra keys must match the ones read back in initBeforeOnCreate.
            intent.putExtra("moment_id", momentId)
            intent.putExtra("source", source)
            intent.putExtra("server_source", serverSource)
            context.startActivity(intent)
        }
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        // 读取启动参数
        intent?.let {
            momentId = it.getStringExtra("moment_id")
            // Missing extras leave source and serverSource at 0 and momentId null.
            source = it.getIntExtra("source", 0)
            serverSource = it.getIntExtra("server_source", 0)
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Relies on initBeforeOnCreate having filled the fields before this runs.
        replaceFragment(getFragmentContainerViewId(), MomentDetailFragment.newInstance(momentId, source, serverSource))
    }
}
