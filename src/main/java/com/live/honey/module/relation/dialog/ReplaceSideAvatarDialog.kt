/*
 * Shows a bottom confirmation dialog with the current account and the relation's user as the
 * "from" pair and a replacement user as the "to" side, each with an avatar, a frame slot and a
 * relation-type icon. show requires an activity, a relation with a user and a target user, and it
 * calls setData and setConfirmCallback before showing. setupViews relies on that order and
 * dismisses the dialog when the callback or the target user is missing. Confirm runs the callback
 * at most once. onDestroyView clears the frame slots filled by refreshViews and also drops the
 * callback.
 */
package com.live.honey.module.relation.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import account.AccountManager2
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.RelationReplaceSideAvatarDialogBinding as DialogRelationReplaceSideAvatarBinding
import com.live.honey.bean.User
import com.live.honey.bean.relation.BosomFriendRelation
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpanUtils.CustomTypefaceSpan
import ui.TypefaceLoader
import ui.setDebouncedClickListener

class ReplaceSideAvatarDialog : BottomDialogBase<DialogRelationReplaceSideAvatarBinding>(
    DialogRelationReplaceSideAvatarBinding::inflate
) {

    private var relation: BosomFriendRelation? = null
    private var toUser: User? = null
    private var toRelationType = 0
    private var confirmCallback: (() -> Unit)? = null

    fun setData(relation: BosomFriendRelation?, toUser: User?, toRelationType: Int) {
        this.relation = relation
        this.toUser = toUser
        this.toRelationType = toRelationType
    }

    fun setConfirmCallback(callback: (() -> Unit)?) {
        confirmCallback = callback
    }

    private fun refreshViews() {
        // The relation's user is the side being replaced. It is drawn on the right of the "from"
        // pair and is the first name in the title.
        val currentTarget = relation?.user
        UserImageLoader.avatar(context, mViewBinding.fromLeftAvatar, AccountManager2.getCurrentUser()?.avatar)
        UserImageLoader.avatar(context, mViewBinding.fromRightAvatar, currentTarget?.avatar)
        UserImageLoader.avatar(context, mViewBinding.toAvatar, toUser?.avatar)

        // One default slot config is built here and shared by all three frames.
        val defaultConfig = SlotConfigs.createDefaultConfig()
        AvatarSlots.showAvatar(mViewBinding.slotAvatarBorderFromLeft, mViewBinding.slotAvatarBorderFromLeft, AccountManager2.getCurrentUser(), defaultConfig)
        AvatarSlots.showAvatar(mViewBinding.slotAvatarBorderFromRight, mViewBinding.slotAvatarBorderFromRight, currentTarget, defaultConfig)
        AvatarSlots.showAvatar(mViewBinding.slotAvatarBorderTo, mViewBinding.slotAvatarBorderTo, toUser, defaultConfig)

        // A missing relation falls back to type 0, and that icon is hidden unless the helper maps
        // 0 to a resource.
        setRelationIcon(mViewBinding.fromTypeIcon, relation?.relationType ?: 0)
        setRelationIcon(mViewBinding.toTypeIcon, toRelationType)
        updateTitle(currentTarget, toUser)
    }

    fun updateTitle(fromUser: User?, toUser: User?) {
        val fromName = fromUser?.nickname.orEmpty()
        val toName = toUser?.nickname.orEmpty()
        // Null nicknames become empty strings, so the template is still formatted, and
        // highlightText then skips them.
        val template = AndroidUtils.getFormattedString(R.string.text_relation_replace_side_avatar, fromName, toName)
        val span = SpannableString(template)
        // Only the first match of each name gets styled. If the two names are equal, the second
        // call styles the same range again.
        highlightText(span, template, fromName)
        highlightText(span, template, toName)
        mViewBinding.descText.text = span
    }

    fun highlightText(span: SpannableString, template: String, keyword: String) {
        if (keyword.isEmpty()) return
        // The search runs over the whole formatted text, so a name that also appears earlier in
        // the template's own wording is styled there. For example, a name of length 3 found at
        // index 10 gets styled over 10 to 13.
        val start = template.indexOf(keyword)
        if (start >= 0) {
            // If the loader returns no typeface, no span is set and the name stays plain.
            TypefaceLoader.getTypeface(requireContext(), 6)?.let {
                span.setSpan(CustomTypefaceSpan(it), start, start + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /** Shows the icon for [relationType], or hides the view when there is none. */
    fun setRelationIcon(iconView: ImageView, relationType: Int) {
        val res = RelationViewHelper.getRelationLargeIconRes(relationType)
        if (res != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(res)
        } else {
            iconView.visibility = View.GONE
        }
    }

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_relation_replace_side_avatar

    override fun onDestroyView() {
        // Releases the three frames that refreshViews set up.
        AvatarSlots.clear(mViewBinding.slotAvatarBorderFromLeft)
        AvatarSlots.clear(mViewBinding.slotAvatarBorderFromRight)
        AvatarSlots.clear(mViewBinding.slotAvatarBorderTo)
        confirmCallback = null
        super.onDestroyView()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Both values are plain fields set by show. A fragment recreated without them would have
        // nothing to confirm, so it dismisses itself after setup instead of showing empty views.
        if (confirmCallback == null || toUser == null) {
            view.post { dismiss() }
            return
        }

        mViewBinding.closeIcon.setDebouncedClickListener {
            dismiss()
        }
        mViewBinding.cancelButton.setDebouncedClickListener {
            dismiss()
        }
        mViewBinding.confirmButton.setDebouncedClickListener {
            // The field is cleared before the call, so the callback cannot run twice even if
            // confirm fires again before the dialog is gone.
            val callback = confirmCallback
            confirmCallback = null
            callback?.invoke()
            dismiss()
        }

        // refreshViews runs only after the early-return check, so it always sees a non-null
        // toUser.
        refreshViews()
    }

    companion object {
        fun show(
            activity: FragmentActivity?,
            relation: BosomFriendRelation?,
            toUser: User?,
            toRelationType: Int,
            callback: (() -> Unit)?
        ): ReplaceSideAvatarDialog? {
            // The relation's user must exist as well, since it is the side shown as replaced.
            // Otherwise nothing is created or shown.
            if (activity == null || relation?.user == null || toUser == null) return null
            val dialog = ReplaceSideAvatarDialog()
            dialog.setData(relation, toUser, toRelationType)
            dialog.setConfirmCallback(callback)
            dialog.show(activity)
            return dialog
        }
    }
}
