/*
 * Runs a live-room search screen. Typing in the edit field toggles the clear button, and the
 * keyboard search action sends a keyword request whose results replace the list. A footer view
 * below the list shows paged recommendations, and `offset` carries their paging position from one
 * load to the next. The keyword is kept in `keyword`, written to instance state and replayed
 * through `search` on restore. Lifecycle callbacks show or hide the keyboard and start or pause
 * the adapter shimmers.
 */
package com.live.honey.module.hot.live.hot

import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding.SearchRoomBinding
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.SimpleRoomInfo
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.adapter.HotLiveRoomAdapter
import com.live.honey.module.hot.view.RoomSearchRecommendView
import com.live.honey.util.CollectionUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.NetworkUtils
import keyboard.KeyboardHelper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import app.request2.SearchRecommendRequest
import app.request2.SearchRoomRequest
import app.text.filter.TextUtils2
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.moveCursorToEndLater

class RoomSearchActivity : KtxBaseActivity<SearchRoomBinding>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Created lazily, so the first access in `initOnCreate` builds it before the recycler view and
     * footer are attached.
     */
    private val adapter by lazy { HotLiveRoomAdapter(null, 1) }
    /**
     * Holds a reference back to this activity and reads its binding, adapter and footer, so it is
     * detached in `onDestroy`.
     */
    private val textWatcher = SearchTextWatcher(this)
    private var recommendView: RoomSearchRecommendView? = null

    /**
     * Paging position for recommendations. If a response has a next page with `nextOffset` 20, the
     * next `loadRecommend` asks for 20. If there is no next page, it falls back to 0, so a later
     * refresh starts from the first page again.
     */
    private var offset = 0

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
    }

    /**
     * Consumes only the search action, returning true even when the text is blank so nothing else
     * handles it. Any other action returns false.
     */
    private val editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideSoftInput(mBinding.searchEditView)
            // `keyword` is overwritten before the blank check, so a blank search clears it and no
            // keyword is saved afterwards.
            keyword = mBinding.searchEditView.text.toString().trim()
            if (TextUtils.isEmpty(keyword)) {
                return@OnEditorActionListener true
            }
            // `search` normalizes whitespace again and stores that normalized form back into
            // `keyword`.
            search(keyword!!)
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private var keyword: String? = null

    override fun initOnCreate(savedInstanceState: Bundle?) {
        mBinding.cancel.setOnClickListener(this)
        mBinding.deleteIv.setOnClickListener(this)
        mBinding.searchEditView.addTextChangedListener(textWatcher)
        mBinding.searchEditView.setOnEditorActionListener(editorActionListener)
        mBinding.recyclerView.layoutManager = SCLinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        adapter.onItemClickListener = this
        adapter.setShowRoomId(true)

        // The footer is added once and starts at status 0. The text watcher sets it back to 0
        // whenever the field is emptied.
        recommendView = RoomSearchRecommendView(this)
        adapter.addFooterView(recommendView)
        recommendView?.setStatus(0)
        recommendView?.onRefreshClick = {
            loadRecommend()
        }
        loadRecommend()
    }

    private fun loadRecommend() {
        // Only success is handled here, so a failed load leaves `offset` and the footer contents
        // as they were.
        SearchRecommendRequest(offset).holdBy(this)
            .execute(object : ApiCallback<BasePaging<SimpleRoomInfo>>() {
                override fun onSuccess(code: Int, t: BasePaging<SimpleRoomInfo>?) {
                    super.onSuccess(code, t)
                    recommendView?.setData(t?.lists)
                    if (t != null && t.isHasNext) {
                        offset = t.nextOffset
                    } else {
                        offset = 0
                    }
                }
            })
    }

    override fun getViewBinding(): SearchRoomBinding {
        return SearchRoomBinding.inflate(layoutInflater)
    }

    companion object {

    }

    override fun onClick(view: View?) {
        // A null view leaves `view?.id` null, so the click is ignored.
        if (view?.id == null) return
        when (view!!.id) {
            R.id.cancel -> {
                finish()
            }
            R.id.deleteIv -> {
                // Clearing the text also fires `afterTextChanged`, which empties the result list
                // and resets the footer status.
                mBinding.searchEditView.setText("")
                mBinding.deleteIv.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.searchEditView.removeTextChangedListener(textWatcher)
        mBinding.searchEditView.setOnEditorActionListener(null)
        recommendView?.onRefreshClick = null
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Returns without navigating when the adapter has no item at this position.
        val item = this.adapter.getItem(position) ?: return
        LiveActivity.startForLive(
            this,
            item.roomId,
            "enterRoom",
            item.src,
            item
        )
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideSoftInput(mBinding.searchEditView)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // `search` returns at once on a null or empty string, so a restore without a saved keyword
        // does nothing.
        search(savedInstanceState.getString("keyword"))
    }

    override fun onResume() {
        super.onResume()
        // Delayed by 200 ms. The `isAlive` check keeps a finished activity from focusing the field
        // or opening the keyboard.
        mBinding.searchEditView.postDelayed({
            if (isAlive) {
                mBinding.searchEditView.requestFocus()
                mBinding.searchEditView.moveCursorToEndLater()
                KeyboardHelper.showSoftInput(mBinding.searchEditView)
            }
        }, 200L)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both overloads write the same "keyword" entry that `onRestoreInstanceState` reads back.
        // A blank keyword is not written.
        if (!TextUtils.isEmpty(keyword)) {
            outState.putString("keyword", keyword)
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        if (!TextUtils.isEmpty(keyword)) {
            outState.putString("keyword", keyword)
        }
    }

    override fun onStart() {
        super.onStart()
        // Shimmers start here and pause in `onStop`, keeping them tied to the visible period.
        adapter.startAllShimmers()
        recommendView?.clearItems()
    }

    override fun onStop() {
        super.onStop()
        adapter.pauseAllShimmers()
        // Notifies the recommendation items once the screen is no longer visible, mirroring the
        // `clearItems` call in `onStart`.
        recommendView?.notifyItemsChanged()
    }

    private fun search(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        // Offline searches stop here with a toast, before `keyword` is changed or the loading
        // dialog appears.
        if (!NetworkUtils.isConnected()) {
            Toaster.show(R.string.text_network_disconnected)
            return
        }
        val trim = TextUtils2.normalizeWhitespace(keyword)
        this.keyword = trim
        // The dialog shown here is hidden only in `onFinish` of the request callback.
        showDialogLoading()
        SearchRoomRequest(trim).holdBy(this)
            .execute(object : PagingRequest<SimpleRoomInfo>() {
                override fun onError(code: Int, em: String) {
                    super.onError(code, em)
                }

                override fun onFinish() {
                    super.onFinish()
                    hideDialogLoading()
                }

                override fun onSuccess(code: Int, t: BasePaging<SimpleRoomInfo>?) {
                    super.onSuccess(code, t)
                    // A non-empty list sets footer status 1, reports 1 and replaces the adapter
                    // data. A null or empty result reports 0, clears the list and sets footer
                    // status 2.
                    if (t != null && !CollectionUtils.isListEmpty(t.lists)) {
                        recommendView?.setStatus(1)
                        LiveReport.reportClickRoomSearch(1)
                        this@RoomSearchActivity.adapter.setNewData(t.lists)
                    } else { //无匹配
                        LiveReport.reportClickRoomSearch(0)
                        adapter.clear()
                        recommendView?.setStatus(2)
                    }
                }
            })
    }

    /**
     * Only `afterTextChanged` does real work. The other two callbacks forward to a dynamic proxy
     * whose handler ignores every call and returns nothing, so they have no effect.
     */
    class SearchTextWatcher(listener: RoomSearchActivity) : TextWatcher {

        private val activity = listener
        private val delegate = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun afterTextChanged(s: Editable?) {
            // Non-empty text only shows the clear button. Empty text also drops the shown results
            // and puts the footer back to status 0.
            if (!TextUtils.isEmpty(s)) {
                activity.mBinding.deleteIv.visibility = View.VISIBLE
            } else {
                activity.adapter.clear()
                activity.recommendView?.setStatus(0)
                activity.mBinding.deleteIv.visibility = View.GONE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            delegate!!.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            delegate!!.onTextChanged(s, start, before, count)
        }

        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
            }
        }
    }
}
