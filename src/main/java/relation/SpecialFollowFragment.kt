/*
 * Fills the shared focus list base with quietly followed users and handles the rows' follow button
 * itself. A tap flips the row's quiet state on the server through FollowRepository and updates the
 * row only after success. Other child clicks go to the base.
 */
package relation

import android.view.View
import androidx.fragment.app.Fragment
import app.focus.BaseFocusListFragment
import app.profile.FollowRepository
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import social.api.FocusType
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Tab of the users followed quietly, shown at index 2 only while the extra tab is enabled. Its
 * button switches the quiet follow on and off.
 */
class SpecialFollowFragment : BaseFocusListFragment() {
    override val focusType: FocusType
        get() = FocusType.QUIETLY_FOLLOWED

    override val index: Int
        get() = 2

    override val title: CharSequence?
        get() = AndroidUtils.getString2(R.string.text_secretly)

    override val fragment: Fragment
        get() = this

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id != R.id.btn_follow) {
            super.onListItemChildClick(adapter, view, position)
            return
        }
        // A missing row or user id ends the tap with no request sent.
        val bean = focusAdapter.getItem(position) ?: return
        val uid = bean.user?.uid ?: return
        // The target is the opposite of the row's flag: a row with quietlyFollow false sends a
        // quiet follow.
        val quiet = !bean.quietlyFollow
        val callback = object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, data: BaseApiBean?) {
                super.onSuccess(code, data)
                // The fragment may be gone by the time the answer arrives, and then the row is
                // left unchanged.
                if (!isAlive()) return
                focusAdapter.updateQuietlyFollow(position, quiet)
            }
        }
        if (quiet) {
            FollowRepository.quietlyFollow(uid, "2", callback, this)
        } else {
            FollowRepository.cancelQuietFollow(uid, callback, this)
        }
    }
}
