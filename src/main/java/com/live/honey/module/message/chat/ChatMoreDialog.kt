/*
 * A bottom-sheet menu for a chat that offers report, follow and block, with follow left out when
 * the user is already followed. A selection is mapped by its type string to a call on
 * actionListener. The follow state has to be set through show(activity, session) before loadData
 * builds the list.
 */
package com.live.honey.module.message.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.emotion.ChatSessionInfo
import com.live.honey.bean.Relationship
import com.live.honey.bean.im.MenuData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.dialog.BottomListDialog
import bottomlist.BottomListItem as ListItem

class ChatMoreDialog : BottomListDialog() {

    override fun setMenuData(menuData: List<MenuData>?) {
        super.setMenuData(menuData)
    }

    /** Offers follow only while the session does not show the user as followed. */
    fun show(activity: FragmentActivity?, session: ChatSessionInfo?) {
        // A null session or a null relation is treated as relation 0.
        hasFollow = Relationship.isFollowed(session?.relation ?: 0)
        show(activity)
    }

    override fun loadData() {
        // The order is fixed: report first, then follow if it is offered, and block last in its
        // own color with the extra true flag.
        val items = ArrayList<ListItem>()
        items.add(
            ListItem(
                "report", AndroidUtils.getString2(R.string.text_report), R.color.color_161822, 0
            )
        )
        if (!hasFollow) {
            items.add(
                ListItem(
                    "follow", AndroidUtils.getString2(R.string.text_follow), R.color.color_161822, 0
                )
            )
        }
        items.add(
            ListItem(
                "block",
                AndroidUtils.getString2(R.string.text_black_list),
                R.color.color_ff3b2f,
                0,
                true
            )
        )
        addItems(items)
    }

    override fun onClick(v: View) {
        // Without a listener the click is ignored and the dialog stays open; otherwise the dialog
        // is dismissed.
        if (null == actionListener) return
        v.id
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSelectListener { item, position ->
            when (item?.type) {
                "report" -> {
                    actionListener?.onReport()
                }

                "follow" -> {
                    // hasFollow is checked again here, so a follow entry cannot trigger onFollow
                    // once the user counts as followed.
                    if (!hasFollow) {
                        actionListener?.onFollow()
                    }
                }

                "block" -> {
                    actionListener?.onBlock()
                }
            }
        }
    }
}
