/*
 * Shows group members in a five-column grid and turns taps on items into navigation or listener
 * calls. The adapter comes from the LazyFactory holder built from createAdapter and is always
 * reached through mAdapter, first in init when the grid is wired up. setData swaps in a new member
 * list. A tap on type 0 opens that member's profile, while types 1 and 2 go to listener as add or
 * remove requests.
 */
package com.live.honey.module.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.GroupMemberViewBinding
import com.live.honey.bean.group.GroupMemberData
import com.live.honey.module.group.adapter.GroupDetailMemberAdapter
import com.live.honey.util.AndroidUtils
import decoration.GridSpacingItemDecoration
import groupmember.GroupMemberListener
import common.LazyFactory
import app.profile.nav.PersonalNavigator

class GroupMemberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = GroupMemberViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = LazyFactory.create(this::createAdapter)
    /**
     * Receives the add and remove taps; while it is null, those taps do nothing.
     */
    var listener: GroupMemberListener? = null
    init {
        binding.recycleView.layoutManager = GridLayoutManager(context, 5)
        // The span count of 5 matches the GridLayoutManager's five columns, so the 4 dp spacing
        // lines up with them.
        binding.recycleView.addItemDecoration(GridSpacingItemDecoration(5, AndroidUtils.dpToPx(4), false))
        binding.recycleView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, itemView, position ->
            val data = mAdapter.data
            val item = data[position]
            // Null entries are skipped, and types other than 0, 1 or 2 fall through the when
            // without effect.
            if(item != null) {
                // 0: member's profile, 1: add member, 2: remove member
                when(item.type) {
                    0 -> {
                        // A member with no user passes a null uid through unchanged.
                        PersonalNavigator.startProfile(context, item.user?.uid)
                    }
                    1 -> {
                        listener?.onAddMember()
                    }
                    2 -> {
                        listener?.onRemoveMember()
                    }
                }
            }
        }
    }

    private val mAdapter: GroupDetailMemberAdapter get() = adapter.value

    private fun createAdapter(): GroupDetailMemberAdapter {
        return GroupDetailMemberAdapter()
    }

    fun setData(users: List<GroupMemberData>) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(users)
    }
}
