/*
 * Shows a paged list of friends, fans or followed users, chosen by the subclass's focusType, and
 * lets each row be followed, unfollowed or special-followed. Refresh and load-more build a request
 * from FocusListRequestFactory at the current offset. listCallback fills focusAdapter, moves
 * offset forward and updates the host's tab title. offset is shared state: zero marks the first
 * page, so refresh resets it before requesting. For the FOLLOWED type the refresh, load-more and
 * retry hooks here return early, so this class sends no list request for it. Follow actions call
 * FollowRepository and update the affected row by position on success.
 */
package app.focus

import android.view.View
import app.log.LoganLogger
import app.pager2.PageItem
import app.profile.FollowRepository
import app.profile.nav.PersonalNavigator
import app.ui.binding.FocusBaseListBinding
import analytics3.ReportService
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FollowResult
import com.live.honey.bean.FriendBean
import com.live.honey.bean.Relationship
import com.live.honey.bean.User
import com.live.honey.module.message.focus.ui.adapter.FocusListAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.BaseApiBean
import social.api.FocusListRequestFactory
import social.api.FocusType
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

abstract class BaseFocusListFragment : BaseListFragment<FocusBaseListBinding>(FocusBaseListBinding::inflate), PageItem {
    /**
     * Offset of the next page to request; 0 means the next response replaces the list instead of
     * being appended.
     */
    var offset = 0
    /**
     * Server total from the latest non-empty first page.
     */
    var total = 0
    /**
     * Created on the first requestPage call and reused after that.
     */
    var focusRequest: FocusListRequestFactory? = null
    private val logTag = "BaseFocusListFragment_$focusType"

    abstract val focusType: FocusType

    override val iconResId: Int
        get() = super<PageItem>.iconResId

    /**
     * Tells the adapter the list type before the base list uses it.
     */
    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return focusAdapter.also { it.setFollowType(focusType) }
    }

    /**
     * Source code sent with follow and unfollow reports: FRIEND gives 2, FOLLOWED 3, FANS 4, and
     * any other type 2.
     */
    fun getFollowSource(): Int {
        return when (focusType) {
            FocusType.FRIEND -> 2
            FocusType.FANS -> 4
            FocusType.FOLLOWED -> 3
            else -> 2
        }
    }

    /**
     * Receives every page response; each branch checks isAlive first, so a reply that arrives
     * after the fragment is gone touches no view.
     */
    private val listCallback = object : PagingRequest<FriendBean>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            if (!isAlive()) return
            closeRefresh()
            showError(message, R.drawable.ic_empty)
        }

        override fun onSuccess(code: Int, bean: BasePaging<FriendBean>?) {
            super.onSuccess(code, bean)
            if (!isAlive()) return
            closeRefresh()
            if (isFirstPage()) {
                // An empty first page clears stale rows, shows the empty view, sets the title
                // count to 0 and returns before the load-more state is touched.
                if (isDataEmpty(bean)) {
                    if (!focusAdapter.isEmpty) {
                        focusAdapter.clear()
                    }
                    showEmptyView(R.string.no_content, R.drawable.ic_empty, true)
                    updateTitle(0)
                    return
                }
                hideEmptyView()
                val lists = bean?.lists ?: arrayListOf()
                total = bean?.total ?: 0
                // For FOLLOWED, a header row with listShowType 1 and the follow title is put first
                // and appended with addData. If the adapter already has special-follow items, no
                // header is added and the list replaces the data.
                if (isFollowedType() && !focusAdapter.hasSpecialFollowItems()) {
                    val addHeader = FriendBean()
                    addHeader.listShowType = 1
                    addHeader.listTitle = AndroidUtils.getString(R.string.text_follow)
                    lists.add(0, addHeader)
                    focusAdapter.addData(lists)
                } else {
                    focusAdapter.setNewData(lists)
                }
                updateTitle(bean?.total ?: 0)
            } else if (!isDataEmpty(bean)) {
                focusAdapter.addData(bean?.lists ?: arrayListOf())
            }
            // Example: a first page with hasNext and a next offset of 20 sets offset to 20, so the
            // next load-more counts as a later page. Without hasNext the list ends, with the flag
            // true only for a first page of a non-followed type.
            if (bean != null && bean.isHasNext) {
                offset = bean.getNextOffset()
                focusAdapter.loadMoreComplete()
            } else {
                focusAdapter.loadMoreEnd(!isFollowedType() && isFirstPage())
            }
        }
    }

    /**
     * Lazy, so getAdapter, the callbacks and the click handlers all share one adapter instance.
     */
    val focusAdapter: FocusListAdapter by lazy {
        FocusListAdapter()
    }

    override fun doLoadMore() {
        if (isFollowedType()) {
            return
        }
        requestPage()
    }

    /**
     * Requests the page at the current offset; listCallback handles the reply and advances offset.
     */
    fun requestPage() {
        if (focusRequest == null) {
            focusRequest = FocusListRequestFactory()
        }
        focusRequest?.createFocusRequest(offset, focusType)
            ?.holdBy(this)?.execute(listCallback)
    }

    override fun doRefresh() {
        if (isFollowedType()) {
            return
        }
        // Resetting offset makes the reply count as a first page, so listCallback replaces the
        // rows instead of appending.
        offset = 0
        requestPage()
    }

    /**
     * Follows the user and, on success, writes the returned relationship into the row at position;
     * a null user or a null result changes nothing.
     */
    fun follow(user: User?, position: Int) {
        if (user == null) return
        FollowRepository.followUser(user.uid, null, null, null, this, object : com.welvavik.core.api.base.ApiCallback<FollowResult>() {
            override fun onSuccess(code: Int, bean: FollowResult?) {
                super.onSuccess(code, bean)
                if (!isAlive()) return
                if (bean != null) {
                    focusAdapter.updateRelationship(position, bean.relationship)
                }
            }
        })
    }

    override fun onRetry() {
        if (isFollowedType()) {
            return
        }
        // Shows the refresh indicator, then reloads from offset 0.
        setRefreshing(true)
        doRefresh()
    }

    fun isFirstPage() = offset == 0

    fun isDataEmpty(bean: BasePaging<FriendBean>?) = bean == null || CollectionUtils.isListEmpty(bean.lists)

    fun isFollowedType(): Boolean {
        return focusType == FocusType.FOLLOWED
    }

    /**
     * Each loadData call logs the type and starts a full refresh.
     */
    override fun loadData() {
        super.loadData()
        LoganLogger.debug(logTag, "type : $focusType ---> loadData $isVisible")
        refreshData()
    }

    /**
     * Follows the user, or asks for confirmation before unfollowing.
     */
    fun toggleFollow(bean: FriendBean?, position: Int) {
        bean ?: return
        if (bean.user == null) return
        // A followed user gets a confirm dialog, and the unfollow report and request run only in
        // its callback; a new follow is reported and sent at once.
        if (Relationship.isFollowed(bean.relationShip)) {
            val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                ReportService.reportUnfollow(getFollowSource())
                followUser(bean.user, position)
            }
            dialog?.let { shownDialog ->
                shownDialog.message(R.string.dialog_content_un_follow_sb)
                shownDialog.show()
            }
        } else {
            ReportService.reportFollow(getFollowSource(), bean.user?.uid)
            follow(bean.user, position)
        }
    }

    /**
     * Calls FollowRepository.unfollowUser for the user and, on success, stores the returned
     * relationship in the row at position.
     */
    fun followUser(user: User?, position: Int) {
        user ?: return
        FollowRepository.unfollowUser(user.uid, object : com.welvavik.core.api.base.ApiCallback<FollowResult>() {
            override fun onSuccess(code: Int, bean: FollowResult?) {
                super.onSuccess(code, bean)
                if (!isAlive()) return
                if (bean != null) {
                    focusAdapter.updateRelationship(position, bean.relationship)
                }
            }
        }, this)
    }

    /**
     * Sets special follow for the user; on success the row's special-follow type becomes 1, and
     * the response body is not read.
     */
    fun markSpecialFollow(user: User?, position: Int) {
        user ?: return
        FollowRepository.specialFollow(
                user.uid, "2",
                object : com.welvavik.core.api.base.ApiCallback<BaseApiBean>() {
                    override fun onSuccess(code: Int, bean: BaseApiBean) {
                        super.onSuccess(code, bean)
                        if (!isAlive()) return
                        focusAdapter.updateSpecialFollowType(position, 1)
                    }
                }, this
        )
    }

    /**
     * Cancels special follow for the user; on success the row's special-follow type goes back to
     * 0.
     */
    fun unfollowUser(user: User?, position: Int) {
        user ?: return
        FollowRepository.cancelSpecialFollow(
                user.uid, "2",
                object : com.welvavik.core.api.base.ApiCallback<BaseApiBean>() {
                    override fun onSuccess(code: Int, bean: BaseApiBean) {
                        super.onSuccess(code, bean)
                        if (!isAlive()) return
                        focusAdapter.updateSpecialFollowType(position, 0)
                    }
                }, this
        )
    }

    /**
     * The same position is used later to update the row when the reply arrives.
     */
    fun onFollowClick(position: Int) {
        toggleFollow(focusAdapter.getItem(position), position)
    }

    /**
     * A row with type 0 is marked as special follow at once; any other type asks for confirmation
     * before cancelling. Rows without a user are ignored.
     */
    fun onSpecialFollowClick(position: Int) {
        val bean = focusAdapter.getItem(position)
        bean?.user?.let { user ->
            if (bean.type == 0) {
                markSpecialFollow(user, position)
            } else {
                MaterialDialogFactory.createConfirmDialogWithCallback(activity) { _ ->
                    unfollowUser(bean.user, position)
                }?.let { dialog ->
                    dialog.message(R.string.text_cancel_special_follow_tip)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Routes child clicks by view id; other ids are ignored.
     */
    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.btn_follow -> {
                onFollowClick(position)
            }
            R.id.special_follow_status -> {
                onSpecialFollowClick(position)
            }
        }
    }

    /**
     * Sets the host's tab title at this page's index. Example: a count of 12 formats the page
     * title and 12 into tab_title_focus_title_with_args, while a count of 0 gives the plain title.
     * Hosts that are not a TabTitleHost are left unchanged.
     */
    private fun updateTitle(count: Int) {
        activity?.let { hostActivity ->
            val title = if (count > 0) {
                String.format(
                        Locale.ENGLISH,
                        AndroidUtils.getString(R.string.tab_title_focus_title_with_args),
                        title,
                        count
                )
            } else {
                title.toString()
            }
            (hostActivity as? TabTitleHost)?.setTabTitle(index, title)
        }
    }

    /**
     * Opens the profile of the tapped row's user; a row without a user does nothing.
     */
    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        focusAdapter.getItem(position)?.let { friendBean ->
            friendBean.user?.let { user ->
                PersonalNavigator.startProfile(activity, user.uid)
            }
        }
    }

    /**
     * Shows the refresh state, then reloads from offset 0; for FOLLOWED only the refresh state is
     * shown, because doRefresh returns early.
     */
    fun refreshData() {
        openRefresh()
        doRefresh()
    }
}
