/*
 * Opens one fragment, chosen by its class name in the launching intent, under a toolbar with an up
 * arrow. The companion's start helpers write the title, fragment class name and an optional
 * argument bundle into the intent under the keys "title", "fname" and "fbundle". initOnCreate
 * reads them back, sets the toolbar, then builds the fragment through the fragment manager's
 * factory and places it in R.id.fragment_container. The toolbar's home item is sent to the back
 * dispatcher, so it behaves like system back.
 */
package com.live.honey.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import app.ui.binding.NewHelloBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honeylite.R
import app.log.LoganLogger
import app.base2.SystemUiConfiguration

/**
 * 页面容器
 */
class ContainerToolbarActivity : KtxBaseActivity<NewHelloBinding>() {

    override fun getViewBinding(): NewHelloBinding =
        NewHelloBinding.inflate(layoutInflater)

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        // Starts from the base configuration, whose inset target is the content's first child, and
        // pads only for the status bar; the navigation bar area is left uninset.
        return super.getSystemUiConfiguration().apply {
            applyStatusBarWindowInsets = true
            applyNavigationBarWindowInsets = false
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        val title: String? = getIntent().getStringExtra("title")
        val fragmentName: String? = getIntent().getStringExtra("fname")
        val bundle: Bundle? = getIntent().getBundleExtra("fbundle")
        // Without a fragment class name there is nothing to show, so the activity finishes and
        // skips all toolbar and fragment setup.
        if (fragmentName == null || TextUtils.isEmpty(fragmentName)) {
            finish()
            return
        }
        // A null or empty title leaves the layout's own text in toolbarTitle.
        if (!TextUtils.isEmpty(title)) {
            mBinding.toolbar.toolbarTitle.text = title
        }

        setSupportActionBar(mBinding.toolbar.toolbar)
        getSupportActionBar()?.let{
            it.setDisplayHomeAsUpEnabled(true)
            // The title is shown by the separate toolbarTitle view, so the action bar's built-in
            // title is hidden to avoid showing it twice.
            it.setDisplayShowTitleEnabled(false)
        }
        val d = mBinding.toolbar.toolbar.navigationIcon
        if (d != null){
            // Turning off auto-mirroring keeps the navigation icon from being flipped in
            // right-to-left layouts.
            d.isAutoMirrored = false
        }
        try {
            // An unknown class name or a class the factory cannot construct throws here; the error
            // is only logged and the activity stays open with an empty container.
            val fragment =
                getSupportFragmentManager().fragmentFactory
                    .instantiate(getClassLoader(), fragmentName)
            // A null bundle leaves the fragment with null arguments.
            fragment.arguments = bundle
            // add fragment
            replaceFragment(R.id.fragment_container, fragment)
        } catch (e: Exception) {
            LoganLogger.info(TAG, e.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context, fragmentName: String?, title: String?) {
            // Same as startWithArgs with no argument bundle.
            startWithArgs(context, fragmentName, title)
        }

        fun startWithArgs(context: Context, fragmentName: String?, title: String?, bundle: Bundle? = null) {
            val intent = Intent(context, ContainerToolbarActivity::class.java)
                .putExtra("title", title)
                .putExtra("fname", fragmentName)
                .putExtra("fbundle", bundle)
            context.startActivity(intent)
        }
    }
}
