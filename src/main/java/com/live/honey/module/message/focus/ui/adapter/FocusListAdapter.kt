/*
 * Binds a follow list of FriendBean rows that mixes title rows with user rows, and keeps a user's
 * row in sync with its duplicate in a special-follow section. A user can appear twice: once as a
 * special-section copy flagged isSpecialFollowData == 1, and once as a regular row, both matched
 * by user uid. The update methods change bean fields in data, then notify the changed rows with a
 * string payload. The payload convert override reacts to that payload by redrawing only the follow
 * button or only the special-follow star. followType must be set before binding, because it
 * decides the button's mode.
 */
package com.live.honey.module.message.focus.ui.adapter

import android.view.View
import android.widget.ImageView
import formatter.NameFormatter
import com.elmelin.hiui.button.FollowButton
import com.live.honey.bean.FriendBean
import com.live.honey.bean.Relationship
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.live.honeylite.R.id as ViewIds
import social.api.FocusType
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class FocusListAdapter : BaseMultiItemQuickAdapter<FriendBean, BaseViewHolder>(null) {

    /**
     * Chooses the follow-button mode in updateFollowButton. When it is null or not one of the four
     * handled values, the button only gets its icon made visible.
     */
    @JvmField
    var followType: FocusType? = null

    /**
     * Rows with item type 1 use the title layout. Type -404 and every unregistered type fall back
     * to the user-row layout.
     */
    init {
        addItemType(1, R.layout.list_item_text_focus)
        addItemType(-404, R.layout.list_item_focus)
        setDefaultViewTypeLayout(R.layout.list_item_focus)
    }

    override fun convert(helper: BaseViewHolder, item: FriendBean?) {
        when (item?.itemType) {
            1 -> {
                helper.setText(ViewIds.focus_list_title_tv, item?.listTitle)
            }
            else -> {
                // Title rows never reach this point. A user row with no user is left with whatever
                // the recycled view showed before.
                if (item == null || item.user == null) {
                    return
                }
                VoiceAvatarLoader.loadAvatarUrl(
                    mContext,
                    helper.getView(ViewIds.avatar),
                    item.user?.avatar
                )
                helper.setText(
                    ViewIds.tv_user_name, NameFormatter.format(item.user?.name)
                )
                // Registering both views sends taps on the follow button and on the star to the
                // adapter's child-click listener, not to the whole row.
                helper.addOnClickListener(ViewIds.btn_follow)
                helper.addOnClickListener(ViewIds.special_follow_status)
                updateFollowButton(helper, item)
                updateSpecialFollowIndicator(helper, item)
                helper.getView<ImageView>(ViewIds.online_iv).visibility =
                    if (item.onlineStatus) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Builds a fresh list on each call, so adding to it leaves data unchanged. Its elements are
     * still the same bean objects as in data.
     */
    fun getSpecialFollowItems(): MutableList<FriendBean>? =
        data.filterTo(mutableListOf()) { it.isSpecialFollowData == 1 }

    /**
     * Hands back CollectionUtils.isListEmpty's answer unchanged. updateSpecialFollowType inserts
     * the section headers only when this returns true.
     */
    fun hasSpecialFollowItems(): Boolean = CollectionUtils.isListEmpty(getSpecialFollowItems())

    fun updateQuietlyFollow(position: Int, quietlyFollow: Boolean) {
        getItem(position) ?: return
        getItem(position)?.quietlyFollow = quietlyFollow
        // The RELATION_CHANGED payload makes the payload convert redraw only the follow button,
        // not the avatar or name.
        refreshNotifyItemChanged(position, RELATION_CHANGED)
    }

    fun updateRelationship(position: Int, relationShip: Int) {
        getItem(position)?.apply {
            user?.relationship = relationShip
            this.relationShip = relationShip
            refreshNotifyItemChanged(position, RELATION_CHANGED)
            // Once the user is no longer followed, the special mark (type) is cleared on this row
            // and on its twin in the other section.
            if (!Relationship.isFollowed(relationShip)) {
                getItem(position)?.type = 0
                refreshNotifyItemChanged(position, SPECIAL_FOLLOW_CHANGED)
                val findToItem = indexOfLastMatching(position)
                findToItem.takeIf { it != -1 }?.let {
                    getItem(it)?.type = 0
                    refreshNotifyItemChanged(it, SPECIAL_FOLLOW_CHANGED)
                }
            }
        }
    }

    /**
     * A type of 1 marks the user as special. Any other value clears the twin's mark to 0, while
     * this row keeps the value passed in.
     */
    fun updateSpecialFollowType(position: Int, type: Int) {
        getItem(position)?.let {
            it.type = type
            refreshNotifyItemChanged(position, SPECIAL_FOLLOW_CHANGED)
            if (type == 1) {
                if (it.isSpecialFollowData != 1) {
                    // singleOrNull yields null when there is no match and also when there are
                    // several. Either case falls through to the insertion branch.
                    val itemOrNull =
                        getSpecialFollowItems()?.singleOrNull { item -> item?.user?.uid == it.user?.uid }
                    itemOrNull?.apply {
                        this.type = type
                        // The first row with the uid is the one notified. That is the special copy
                        // when it sits above the regular row.
                        val findToItem = data.indexOfFirst { item ->
                            item.user?.uid == it.user?.uid
                        }
                        findToItem.takeIf { index -> index != -1 }?.let { index ->
                            refreshNotifyItemChanged(index, SPECIAL_FOLLOW_CHANGED)
                        }
                    } ?: run {
                        // The first special follow entry needs both section headers
                        if (hasSpecialFollowItems()) {
                            // Headers go in at indices 0 and 1 before the copy, so each later
                            // index refers to the list with the headers already in place.
                            addData(
                                0, FriendBean().apply {
                                    listShowType = 1
                                    listTitle = AndroidUtils.getString2(R.string.text_special_follow)
                                }
                            )
                            addData(
                                1, FriendBean().apply {
                                    listShowType = 1
                                    listTitle = AndroidUtils.getString2(R.string.text_follow)
                                }
                            )
                        }
                        // Example: with headers just added, [specialTitle, followTitle, rows…]
                        // becomes [specialTitle, copy, followTitle, rows…]. The copy is flagged as
                        // special-section data, so indexOfLastMatching can tell the two rows
                        // apart.
                        addData(1, it.copy().apply { isSpecialFollowData = 1 })
                    }
                } else {
                    // The row is itself the special copy, so this finds the regular row that
                    // shares its uid.
                    val findToItem = indexOfLastMatching(position)
                    findToItem.takeIf { it != -1 }?.let {
                        getItem(it)?.type = type
                        refreshNotifyItemChanged(it, SPECIAL_FOLLOW_CHANGED)
                    }
                }
            } else {
                val findToItem = indexOfLastMatching(position)
                findToItem.takeIf { it != -1 }?.let {
                    getItem(it)?.type = 0
                    refreshNotifyItemChanged(it, SPECIAL_FOLLOW_CHANGED)
                }
            }
        }
    }

    /**
     * Finds the twin of the row at position. From a special copy it looks for the last row with
     * the same uid. From a regular row it looks for the first one. When there is no twin, the
     * result can be the row itself, which is harmless here because it only sets type again.
     */
    private fun indexOfLastMatching(position: Int): Int {
        val item = getItem(position)
        return if (item?.isSpecialFollowData == 1) {
            data.indexOfLast {
                (item.user?.uid == it.user?.uid)
            }
        } else {
            data.indexOfFirst {
                item?.user?.uid == it.user?.uid
            }
        }
    }

    fun updateFollowButton(helper: BaseViewHolder, item: FriendBean) {
        // Shows or hides the star depending only on whether the list mode is FOLLOWED.
        helper.setGone(ViewIds.special_follow_status, followType == FocusType.FOLLOWED)
        helper.getView<FollowButton>(ViewIds.btn_follow).apply {
            setIconVisible(true)
            when (followType) {
                // In fan mode the status is inverted: a fan who is not yet followed back shows the
                // active "follow" state.
                FocusType.FANS -> {
                    setAddIcon(this)
                    val isFan = Relationship.isFans(item.relationShip)
                    setViewStatus(!isFan)
                    setText(if (isFan) AndroidUtils.getString2(R.string.text_follow) else
                        AndroidUtils.getString2(R.string.text_followed))
                }
                FocusType.FOLLOWED -> {
                    setAddIcon(this)
                    val isFollowed = Relationship.isFollowed(item.relationShip)
                    setViewStatus(isFollowed)
                    setText(if (isFollowed) AndroidUtils.getString2(R.string.text_followed) else
                        AndroidUtils.getString2(R.string.text_follow))
                }
                // This mode uses quietlyFollow, not the relationship, and shows a different icon.
                FocusType.QUIETLY_FOLLOWED -> {
                    setQuietlyIcon(this)
                    setViewStatus(item.quietlyFollow)
                    setText(if (item.quietlyFollow) AndroidUtils.getString2(R.string.text_in_secret) else
                        AndroidUtils.getString2(R.string.text_secretly))
                }
                FocusType.FRIEND -> {
                    setAddIcon(this)
                    val isFriend = Relationship.isFriend(item.relationShip)
                    setViewStatus(isFriend)
                    setText(if (isFriend) AndroidUtils.getString2(R.string.text_followed) else
                        AndroidUtils.getString2(R.string.text_follow))
                }
                else -> {}
            }
        }
    }

    fun setAddIcon(btn: FollowButton) = btn.setIconResource(R.drawable.icon_follow_btn_add)
    fun setQuietlyIcon(btn: FollowButton) =
        btn.setIconResource(R.drawable.icon_white_quietly_follow)

    /**
     * Type 1 selects the star drawable's selected state. Every other value shows it unselected.
     */
    fun updateSpecialFollowIndicator(helper: BaseViewHolder, item: FriendBean) {
        val isSpecial = item.type == 1
        helper.getView<ImageView>(ViewIds.special_follow_status)
            .setSelected(isSpecial)
    }

    /**
     * Handles partial rebinds. Title rows ignore every payload.
     */
    override fun convert(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) ?: return
        if (item.itemType != 1) {
            for (any in payloads) {
                // Matches payloads by string equality. An unknown payload triggers a full bind
                // through onBindViewHolder.
                when (any) {
                    RELATION_CHANGED -> updateFollowButton(helper, item)
                    SPECIAL_FOLLOW_CHANGED -> updateSpecialFollowIndicator(helper, item)
                    else -> super.onBindViewHolder(helper, position)
                }
            }
        }
    }

    /**
     * Does the same as assigning followType directly. Rows already on screen keep their old button
     * until they are rebound.
     */
    fun setFollowType(type: FocusType?) {
        followType = type
    }

    companion object {
        /**
         * Both keys are private, so only this adapter's update methods produce these payloads.
         */
        private const val SPECIAL_FOLLOW_CHANGED = "refresh_special_follow_status"
        private const val RELATION_CHANGED = "refresh_follow_status"
    }
}
