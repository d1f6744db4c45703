/*
 * Shows the guild task tab as a web page, falling back to a no-network empty state. loadData
 * subscribes to guildInfo on the activity-scoped GuildViewModel, and each emitted result goes to
 * onGuildIndexLoaded. That method either loads taskUrl into a WebView built on first use or shows
 * the empty view. LoadListener sends main-frame load errors to showNoNetwork, and the empty view's
 * retry button calls loadGuildInfo again, so a fresh result comes back through the same observer.
 * EventBus registration lasts from initOnCreateView to onDestroyView, where the WebView is
 * detached and released and the view references are cleared.
 */
package com.live.honey.module.guild.fragment

import android.graphics.Color
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import account.AccountManager2
import app.main.TabEventListener
import app.pager2.PageItem
import app.ui.binding.GuildTaskFragmentBinding
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.guild.GuildIndexBean
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.module.webview.HoneyAppBridge
import com.live.honey.module.webview.SceneUiBridge
import com.live.honey.module.webview.UserAgentHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honey.widget.NestedScrollWebView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.PerfTrace
import com.welvavik.core.xwebview.XWebView
import config.ConfigManager
import callevent.RedDotEvent
import eventbus.EventBusHelper
import org.greenrobot.eventbus.ThreadMode
import viewstub.ViewStubProxy
import web.bridge.PageListener
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class GuildTaskFragment : BaseLazyFragment<GuildTaskFragmentBinding>(GuildTaskFragmentBinding::inflate), PageItem, TabEventListener
{
    // activityViewModels shares one GuildViewModel with every fragment of the hosting activity, so
    // guildInfo may already hold a value when the observer is added.
    private val viewModelLazy = activityViewModels<GuildViewModel>(factoryProducer = ::createViewModelFactory)
    
    /** 任务页 EmptyView。 */
    private var emptyView: EmptyView? = null
    // Its root is searched for R.id.empty_view the first time the empty state is needed.
    private var viewHolder: ViewStubProxy<*>? = null
    private var webView: XWebView? = null
    
    private val loadListener = LoadListener()
    
    // 未覆写的回调交给空实现代理处理
    inner class LoadListener : PageListener by Proxy.newProxyInstance(
        PageListener::class.java.classLoader,
        arrayOf(PageListener::class.java),
        InvocationHandler { _, _, _ -> }
    ) as PageListener
    {
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
        {
            // Errors that arrive after the view is torn down are dropped.
            if (!isUiAlive())
            { //fragment 已销毁
                return
            }
            
            // Only a failed main document switches to the empty state, while failed subresources
            // such as images or scripts leave the page as it is.
            if (request != null && request.isForMainFrame)
            { //主页面无法连接
                showNoNetwork() //主页显示连接失败状态
            }
        }
    }

    override val index: Int get() = 3
    
    override val fragment: Fragment
        get() = this
    override val iconResId: Int get() = R.drawable.selector_guild_tab_task
    
    override val title: CharSequence get() = AndroidUtils.getString(R.string.text_guild_tab_task)
    
    override fun initOnCreateView()
    {
        super.initOnCreateView()
        EventBusHelper.register(this)
        viewHolder = ViewStubProxy<RelativeLayout>(mBinding.vsEmptyView)
    }
    
    override fun loadData()
    {
        //仅注册观察者，不主动拉取
        // Registered offline too, so the data a retry fetches is shown.
        initViewModel()
        if (!PerfTrace.isNetworkAvailable())
        {
            showNoNetwork()
        }
    }
    
    override fun onTabChanged(position: Int)
    {
    }
    
    override fun onPageReady()
    {
    }
    
    override fun onTabReselected()
    {
    }
    
    /**
     * 重新拉取公会数据。
     */
    override fun onVisibilityChanged(visible: Boolean)
    {getViewModel().loadGuildInfo()}
    
    override fun onDestroyView()
    {
        // 先从容器移除 WebView，再释放其资源
        webView?.let { wv ->
            try
            {
                mBinding.webContainer.removeView(wv)
            } catch (_: Exception)
            {}
            wv.releaseWebView()
        }
        // Clearing these makes the next view build a new WebView and look up the empty view again,
        // instead of calling loadUrl on the released instance.
        webView = null
        emptyView = null
        viewHolder = null
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }
    
    /**
     * 获取ViewModelFactory对象
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = GuildViewModelFactory()
    
    /**
     * 获取ViewModel
     */
    private fun getViewModel() = viewModelLazy.value
    
    /**
     * 初始化viewModel
     */
    private fun initViewModel()
    {
        // The observer is bound to viewLifecycleOwner, so it is removed together with the view.
        getViewModel().guildInfo.observe(viewLifecycleOwner) { onGuildIndexLoaded(it) }
    }
    
    //红点事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedData(event: RedDotEvent)
    {
        // The page reloads only when online, the UI is alive, "task" is present in
        // SearchHistoryManager and a WebView already exists.
        if (PerfTrace.isNetworkAvailable() && isUiAlive())
        {
            val hasTaskKey = SearchHistoryManager.contains("task")
            if (hasTaskKey) webView?.reload()
        }
    }
    
    /**
     * 公会业务数据到位：
     *
     * * taskUrl 非空 → 隐藏 EmptyView 并加载任务页 H5
     * * taskUrl 空 → 展示 NoNetwork 空态
     */
    private fun onGuildIndexLoaded(result: Pair<Boolean, GuildIndexBean?>?)
    {
        // A null result, or one without a bean, leaves the current UI unchanged.
        val guildIndex = result?.second ?: return
        if (!TextUtils.isEmpty(guildIndex.taskUrl))
        {
            emptyView?.hide()
            loadTaskUrl(guildIndex.taskUrl)
        } else
        {
            showNoNetwork()
        }
    }
    
    private fun loadTaskUrl(url: String?)
    {
        // Nothing loads when the URL is empty, ConfigManager reports no domains or the UI is gone.
        if (url.isNullOrEmpty() || ConfigManager.checkDomainsEmpty() || !isUiAlive()) return
        if (webView == null)
        {
            // Without a context no WebView is created, so a later result can try again.
            val ctx = context ?: return
            webView = NestedScrollWebView(ctx).also { wv ->
                if (wv.parent == null)
                {
                    mBinding.webContainer.addView(
                        wv,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
                wv.setBackgroundColor(Color.TRANSPARENT) //设置webview背景颜色
                // Setup runs in a posted message after the view is added to webContainer.
                // initWebAndLoad checks isUiAlive again because the fragment may be gone by then.
                wv.post { initWebAndLoad(url) }
            }
        } else
        {
            // Later results reuse the WebView that is already configured and only change the URL.
            webView?.loadUrl(url)
        }
    }
    
    private fun initWebAndLoad(url: String)
    {
        if (!isUiAlive()) return
        // Session, user agent, listener and bridge handlers are all set before loadUrl, so the
        // first page load already sees them. This runs only when the WebView is created, so each
        // handler is registered once per WebView.
        webView?.apply {
            setSession(AccountManager2.getSessionId()) //设置Session
            initWebView() //使用Js脚本，使JS函数可调用
            setWebUserAgent(UserAgentHelper.getUserAgent()) //设置自定义UserAgent
            setWebLoadListener(loadListener) //设置加载监听器
            bridgeProcessor?.registerHandler(HoneyAppBridge(this)) //注册自定义交互
            bridgeProcessor?.registerHandler(SceneUiBridge(this, null))
            loadUrl(url)
        }
    }
    
    private fun showNoNetwork()
    {
        if (!isUiAlive()) return
        // If the stub root is null, emptyView stays null and the empty state is silently skipped.
        if (emptyView == null) emptyView = getInflateEmptyView()
        emptyView?.showEmptyDetail(
            AndroidUtils.getString(R.string.text_no_network_title),
            AndroidUtils.getString(R.string.text_no_network_desc),
            AndroidUtils.getString(R.string.text_retry),
            R.drawable.ic_empty,
            true
        )
    }
    
    private fun getInflateEmptyView(): EmptyView?
    {
        // The retry listener is attached only on the lookup that first sets emptyView.
        if (emptyView == null && viewHolder?.root != null)
        {
            emptyView = viewHolder?.root?.findViewById(R.id.empty_view)
            emptyView?.onRetryButtonClickListener = object : EmptyView.RetryListener
            {
                override fun onRetryButtonClick()
                {
                    // When offline, the retry only shows a toast and no request is sent.
                    if (!PerfTrace.isNetworkAvailable())
                    {
                        Toaster.show(R.string.text_network_disconnected)
                        return
                    }
                    getViewModel().loadGuildInfo()
                }
            }
        }
        return emptyView
    }
}
