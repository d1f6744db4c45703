/*
 * Shows a bottom sheet that reminds the user about the special follow feature. Setup records in
 * SpUtils that the tip has been shown and sends a show event. The OK button opens the follow list
 * with index_type 1, and both buttons dismiss the sheet.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import relation.track.RelationEventReporter
import app.follow.SpecialFollowMenu
import app.router.AppRouter
import app.ui.binding.SpecialFollowRemindBinding as DialogSpecialFollowRemindLayoutBinding
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils

class SpecialFollowRemindDialog :
    BottomDialogBase<DialogSpecialFollowRemindLayoutBinding>(DialogSpecialFollowRemindLayoutBinding::inflate),
    View.OnClickListener {
    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_special_follow_remind_layout

    override fun onClick(view: View?) {
        // Clicks are ignored while the activity is not alive or the fragment is detached.
        if (ActivityUtils.isActivityAlive(activity) && isAdded) {
            when (view?.id) {
                R.id.ok_tv -> {
                    AppRouter.route("/relation/focus/list").putInt("index_type", 1).navigate(context)
                    dismiss()
                }
                R.id.close_iv -> {
                    dismiss()
                }
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.closeIcon.setOnClickListener(this)
        mViewBinding.okText.setOnClickListener(this)
        // 标记提示过
        SpUtils.getInstance().put(SpecialFollowMenu.getTipKey(), true)
        RelationEventReporter.instance.send("show_specialfollow_first")
    }
}
