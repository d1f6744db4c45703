/*
 * Shows the room's administrators as one page of a pager. A single request fills the list and a
 * "current / total" count label, and an empty view found through a view stub covers the loading,
 * empty and error states. initOnCreateView must wire the proxy, recycler and adapter before
 * loadData issues the request. The callbacks return early once the fragment is not added, not
 * alive or detached. Tapping a row posts a ShowUserCardEvent with that user's uid, and
 * onDestroyView drops the adapter's object and listener and the cached empty view.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.view.View
import androidx.fragment.app.Fragment
import app.pager2.PageItem
import viewstub.ViewStubProxy
import app.ui.binding.AdminMemberListBinding
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.live.bean.AdminListBean
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.request.AdminListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.EmptyView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper as EventBus
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class AdminFragment : BaseLazyFragment<AdminMemberListBinding>(AdminMemberListBinding::inflate), PageItem,
    BaseQuickAdapter.OnItemClickListener {

    private var mEmptyView: EmptyView? = null
    private var mViewStubProxy: ViewStubProxy<*>? = null
    private val mAdapter: OnlineListAdapter by lazy { OnlineListAdapter() }

    companion object {
        fun newInstance(): AdminFragment {
            return AdminFragment()
        }
    }

    /**
     * Looks the empty view up only once, and only after getInflatedView yields a view. Until then
     * it returns the cached value, which may be null, so every caller uses safe calls.
     */
    private fun getInflateEmptyView(): EmptyView? {
        if (mEmptyView == null && mViewStubProxy?.getInflatedView() != null) {
            mEmptyView = mViewStubProxy?.getInflatedView()?.findViewById(R.id.empty_view)
            mEmptyView?.bindTargetListView(mBinding.scRecyclerView)
            // Retry reruns the same admin request through onRetry.
            mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                override fun onRetryButtonClick() {
                    onRetry()
                }

            })
        }
        return mEmptyView
    }

    private fun onRetry() {
        loadData()
    }

    override val title: CharSequence? get() {
        return AndroidUtils.getString2(R.string.text_admin)
    }

    override val index: Int get() {
        // This is a fixed page position; OnlineFansFragment uses 2.
        return 3
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // The proxy must exist before getInflateEmptyView runs, because that method returns null
        // without it.
        mViewStubProxy = ViewStubProxy<Any?>(mBinding.vsEmptyView)
        mEmptyView = getInflateEmptyView()

        mBinding.scRecyclerView.layoutManager = SCLinearLayoutManager(context)
        // The fragment is handed to the adapter here and cleared again in onDestroyView. Source 6
        // differs from the 5 that OnlineFansFragment passes.
        mAdapter.setObject(this)
        mAdapter.setSource(6)
        mAdapter.onItemClickListener = this
        mBinding.scRecyclerView.adapter = mAdapter
    }

    override fun loadData() {
        // If the empty view has not been found yet, the progress, empty and error calls below are
        // all skipped.
        mEmptyView?.showProgress()
        AdminListRequest().holdBy(this).executeSingleFirst(object : ApiCallback<AdminListBean>() {
            override fun onSuccess(code: Int, bean: AdminListBean?) {
                super.onSuccess(code, bean)
                // This guard keeps a late response from touching mBinding or the adapter after the
                // view is gone.
                if (!isAdded || !isAlive() || isDetached) {
                    return
                }
                // Runs before the empty check, so the count updates even for an empty list. A null
                // bean or count falls back to "0".
                setAdminCount(bean?.current ?: "0", bean?.total ?: "0")
                if (bean == null || CollectionUtils.isListEmpty(bean.list)) {
                    mEmptyView?.showEmptyWithPadding(R.string.text_admin_empty, R.drawable.ic_empty, true)
                } else {
                    mEmptyView?.hide()
                    mAdapter.setNewData(bean.list)
                }
            }

            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                if (!isAdded || !isAlive() || isDetached) {
                    return
                }
                mEmptyView?.showRetryMessageWithIcon(em, R.drawable.ic_empty)
                // On error, the default arguments reset both counts, so the label is formatted
                // with "0" and "0".
                setAdminCount()
            }

            override fun onFinish() {
                super.onFinish()
                mEmptyView?.hideProgressBar()
            }
        })
    }

    /**
     * Both values are filled into R.string.text_admin_count in the order current, then total.
     */
    private fun setAdminCount(current: String? = "0", total: String? = "0") {
        mBinding.adminCountView.text =
            AndroidUtils.getFormattedString(R.string.text_admin_count, current, total)
    }

    override fun onDestroyView() {
        mAdapter.setObject(null)
        mAdapter.onItemClickListener = null
        // These references are cleared before super.onDestroyView, so the lazily created mAdapter,
        // which outlives the view, holds neither this fragment nor the recycler.
        mBinding.scRecyclerView.adapter = null
        mEmptyView = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item is ignored, so no event is posted.
        val user = mAdapter.getItem(position) ?: return
        EventBus.post(ShowUserCardEvent(user.uid, context))
    }

    override val fragment: Fragment get() {
        return this
    }
}
