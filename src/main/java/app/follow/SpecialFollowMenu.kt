/*
 * Drives a bottom-sheet menu of special-follow actions for a profile. show builds the items from
 * the followed and specialFollowed flags. Each tapped item is routed by its type string through
 * handleMenuAction to the shared ProfilePresenter, and cancelling a special follow passes through
 * a confirmation dialog first. The presenter must be set before actions can take effect, and
 * release detaches it and tears down the dialog. showTipOnce gates a reminder dialog on a stored
 * preference flag.
 */
package app.follow

import androidx.fragment.app.FragmentActivity
import app.action.SwitchDomainAction
import app.dialog.SpecialFollowRemindDialog
import app.profile.ProfilePresenter
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PreferenceKeys
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import dialog.BottomListDialog
import bottomlist.BottomListItem

class SpecialFollowMenu {

    companion object {
        /**
         * Computed on each read, so it follows the signed-in account's PreferenceKeys value and the
         * SwitchDomainAction data.
         */
        @get:JvmName("currentTipKey") private val tipKey get() = SwitchDomainAction("").data + PreferenceKeys.SPECIAL_FOLLOW_REMIND_TIP

        /**
         * Gives other callers the computed key, which is rebuilt from the SwitchDomainAction data
         * plus the fixed suffix on every call.
         */
        fun getTipKey(): String {
            return tipKey
        }

        /**
         * Invoked from the confirmation dialog's callback; if the presenter has already been
         * released, nothing happens.
         */
        fun onCancelFollowConfirmed(menu: SpecialFollowMenu, dialog: MaterialDialog) {
            menu.presenter?.cancelSpecialFollow()
        }

        fun handleMenuAction(menu: SpecialFollowMenu, activity: FragmentActivity, item: BottomListItem?, position: Int) {
            // Dispatches on the type strings set in buildMenuItems, so any new item type needs a
            // matching branch here; a null item or an unknown type does nothing.
            when (item?.type) {
                "special_follow" -> {
                    menu.presenter?.specialFollow()
                }
                "cancel_special_follow" -> {
                    // Cancelling needs confirmation first; if the factory returns null, no dialog
                    // is shown and nothing is cancelled.
                    MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                        onCancelFollowConfirmed(menu, it)
                    }?.apply {
                        message(R.string.text_cancel_special_follow_tip)
                    }?.show()
                }
                "unfollow" -> {
                    // toggleFollow receives the current followed state, with null treated as
                    // false.
                    menu.presenter?.toggleFollow(menu.followed ?: false)
                }
            }
        }
    }


    /**
     * Only a value of true counts for specialFollowed, so false and null both produce the
     * "special_follow" entry in buildMenuItems.
     */
    var followed: Boolean? = false
    var specialFollowed: Boolean? = false
    var sourceTag: String? = null

    /**
     * Receives every menu action; after release it is null, so later actions are silently dropped.
     */
    var presenter: ProfilePresenter? = null
    /**
     * Kept across show calls until release dismisses it and clears it.
     */
    var dialog: BottomListDialog? = null


    /**
     * 构建菜单项
     */
    fun buildMenuItems(): List<BottomListItem> {
        // Always yields two items: the special-follow entry first, then unfollow. For example,
        // with specialFollowed null the list is "special_follow", "unfollow".
        val menuItems = mutableListOf<BottomListItem>()

        // 特别关注/取消特别关注
        if (specialFollowed == true) {
            // 取消特别关注
            menuItems.add(
                BottomListItem(
                    "cancel_special_follow",
                    AndroidUtils.getString(R.string.text_cancle_special_follow_personal),
                    R.color.color_161822,
                    R.drawable.icon_cancel_special_follow
                )
            )
        } else {
            // 特别关注
            menuItems.add(
                BottomListItem(
                    "special_follow",
                    AndroidUtils.getString(R.string.text_special_follow),
                    R.color.color_161822,
                    R.drawable.icon_confirm_special_follow
                )
            )
        }

        // The unfollow entry is passed 0 in place of a drawable resource, unlike the
        // special-follow entries.
        menuItems.add(
            BottomListItem(
                "unfollow",
                AndroidUtils.getString(R.string.text_unfollow),
                R.color.color_161822,
                0
            )
        )
        return menuItems
    }

    /**
     * 尚未提示过时弹出特别关注提醒
     */
    fun showTipOnce() {
        // The reminder appears only while the stored flag for the tip key is false or unset, and
        // this method does not write that flag itself.
        if (!SpUtils.getInstance().getBoolean(tipKey)) {
            (ActivityUtils.getTopActivity())?.takeIf {
                ActivityUtils.isActivityAlive(it)
            }?.let {
                // A top activity that is not a FragmentActivity is passed to the dialog as null.
                SpecialFollowRemindDialog().show(it as? FragmentActivity)
            }
        }
    }



    fun release() {
        // The presenter is detached from its view before the reference is dropped.
        presenter?.detachView()
        presenter = null

        dialog?.takeIf {
            it.isShowing
        }?.dismiss()
        dialog = null

    }



    fun show(activity: FragmentActivity) {

        // A menu that is already showing is dismissed first, so the same instance can be reopened
        // with freshly built items.
        dialog?.takeIf {
            it.isShowing
        }?.dismiss()

        // The dialog is created lazily and reused on later calls until release clears it.
        if (dialog == null) {
            dialog = BottomListDialog.newInstance()
        }

        dialog?.apply {
            addItems(buildMenuItems())
            // Selections are routed back through the companion's handleMenuAction, together with
            // this menu and the activity that showed it.
            setItemSelectListener { item, position ->
                handleMenuAction(this@SpecialFollowMenu, activity, item, position)
            }
            show(activity)
        }
    }

}
