package relation

import androidx.fragment.app.Fragment
import abtest.AbTestManager
import app.focus.BaseFocusListFragment
import com.live.honey.base.request.PagingRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FriendBean
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import social.api.FocusListRequestFactory
import social.api.FocusType

/**
 * Tab of the users this account follows. A refresh loads the special follows first, under their
 * own header, and then the first page of the followed list, which the base appends below them.
 */
class FollowingFragment : BaseFocusListFragment() {
    override val focusType: FocusType
        get() = FocusType.FOLLOWED

    override val index: Int
        get() = if (AbTestManager.hasExtraTab()) 3 else 2

    override val title: CharSequence?
        get() = AndroidUtils.getString2(R.string.text_follow)

    override val fragment: Fragment
        get() = this

    private val specialCallback = object : PagingRequest<FriendBean>() {
        override fun onSuccess(code: Int, bean: BasePaging<FriendBean>?) {
            super.onSuccess(code, bean)
            if (!isAlive()) return
            val specials = bean?.lists ?: arrayListOf()
            specials.forEach { it.isSpecialFollowData = 1 }
            if (specials.isNotEmpty()) {
                specials.add(0, FriendBean().apply {
                    listShowType = 1
                    listTitle = AndroidUtils.getString(R.string.text_special_follow)
                })
            }
            focusAdapter.setNewData(specials)
            requestPage()
        }

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            if (!isAlive()) return
            // Without the special section the followed list still loads.
            focusAdapter.setNewData(null)
            requestPage()
        }
    }

    override fun doRefresh() {
        offset = 0
        val factory = focusRequest ?: FocusListRequestFactory().also { focusRequest = it }
        factory.createSpecialFollowRequest(0).holdBy(this).execute(specialCallback)
    }

    override fun doLoadMore() {
        requestPage()
    }

    override fun onRetry() {
        setRefreshing(true)
        doRefresh()
    }
}
