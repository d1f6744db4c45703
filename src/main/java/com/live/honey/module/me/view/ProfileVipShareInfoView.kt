/*
 * Shows a VIP share card on a profile: setData binds a VipShareData, hides the card on null, and
 * fills up to three sharing users' avatars and their border slots. The description with the share
 * count is built off the main thread in a coroutine. That coroutine is held in descJob so the next
 * setData can cancel it, and its text is written back on the main thread. Tapping the background
 * routes to the stored action. Tapping the switch flips shareVisible, which setData seeds from
 * visibleStatus, and sends the new state to FollowRepository. recycle releases the avatar border
 * slots.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.live.bean.VipShareData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpanUtils.CustomTypefaceSpan
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.ProfileVipShareInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.profile.FollowRepository
import router.ActionRouter
import ui.ContextUtils
import ui.TypefaceLoader

class ProfileVipShareInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileVipShareInfoBinding.inflate(LayoutInflater.from(context), this)
    private var shareAction: String? = null
    private var shareVisible: Boolean = false
    private var descJob: Job? = null
    /**
     * The start margin the first avatar has in the inflated layout, or 0 when its params have no
     * margins. Each bind with users restores it before the two-user and one-user cases move the
     * avatar to 13 dp or 20 dp.
     */
    private val oneAvatarDefaultMarginStart =
        (binding.oneAvatarIv.layoutParams as? MarginLayoutParams)?.marginStart ?: 0

    init {
        // Does nothing until setData has stored a non-empty action.
        binding.vipShareBgIv.setOnClickListener {
            if (!TextUtils.isEmpty(shareAction)) {
                ActionRouter.route(context, shareAction)
            }
        }
        // Toggles the local state first, then sends 1 for visible and 2 for hidden, the same
        // mapping setData reads back from visibleStatus.
        binding.vipShareVisibleSwitchIv.setOnClickListener {
            shareVisible = !shareVisible
            binding.vipShareVisibleSwitchIv.setSelected(shareVisible)
            FollowRepository.setVipShareVisible(if (shareVisible) 1 else 2)
        }
    }

    fun setData(data: VipShareData?, isShowVisibleSwitch: Boolean) {
        // Cancels a description still being built for earlier data, so it cannot overwrite the
        // text set by this call.
        descJob?.cancel()
        descJob = null
        // The switch group follows the flag on every call, even when data is null.
        ViewVisibilityUtils.setVisible(isShowVisibleSwitch, binding.vipShareVisibleSwitchGroup)
        if (data != null) {
            visibility = VISIBLE
            shareAction = data.info?.action
            // Only a visibleStatus of 1 counts as visible; any other value leaves the switch
            // unselected.
            shareVisible = data.visibleStatus == 1
            binding.vipShareVisibleSwitchIv.setSelected(shareVisible)
            OriginImageLoader.origin(context, binding.vipShareBgIv, data.info?.bgImg)

            val shareUsers = data.info?.shareUsers
            if (shareUsers.isNullOrEmpty()) {
                // With no users, the text is a fixed string: one variant when the switch is shown
                // and another when it is not.
                binding.vipShareDescTv.text = AndroidUtils.getString2(if (isShowVisibleSwitch) R.string.text_vip_share_desc_one else R.string.text_vip_share_desc_three)
                binding.vipSharePlaceholderIv.visibility = VISIBLE
            } else {
                binding.vipSharePlaceholderIv.visibility = GONE
                // Reset first, because a previous bind with fewer users may have moved this
                // margin.
                setStartMargin(binding.oneAvatarIv, oneAvatarDefaultMarginStart)
                val coroutineScope =
                    ContextUtils.findLifecycleOwner(context)?.lifecycleScope
                // Builds the description from a copy of the share-count string resource. Its first
                // "%d" is replaced by the count, styled with the color_ffd1a0 color and the
                // typeface TypefaceLoader returns for 2, and the result is set on the main thread.
                // For a count of 12, "%d" becomes a styled "12".
                val job: suspend CoroutineScope.() -> Unit = {
                    val temp = SpannableStringBuilder()
                    temp.append(AndroidUtils.getString2(R.string.text_vip_share_desc_two))
                    val number = SpannableStringBuilder(data.info!!.shareUserCnt.toString())
                    number.setSpan(
                        ForegroundColorSpan(AndroidUtils.getColor2(R.color.color_ffd1a0)), 0, number.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val typeface = TypefaceLoader.getTypeface(context, 2)
                    number.setSpan(
                        CustomTypefaceSpan(typeface), 0, number.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val indexOf: Int = temp.toString().indexOf("%d")
                    temp.replace(indexOf, indexOf + 2, number)
                    withContext(Dispatchers.Main) {
                        binding.vipShareDescTv.text = temp
                    }
                }
                // When a lifecycle owner is found from the context, the job runs in that owner's
                // lifecycleScope and its errors go to CoroutineErrorHandler, so it ends with that
                // lifecycle.
                if (coroutineScope != null) {
                    descJob = coroutineScope.launch(Dispatchers.Default + CoroutineErrorHandler(-1, "")) {
                        job()
                    }
                } else {
                    // Without an owner, a standalone scope is used, and only the cancel at the
                    // start of the next setData stops it.
                    descJob = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch(block = job)
                }

                // Avatars fill in order. A missing second user hides the second avatar and moves
                // the first to 20 dp; a missing third user hides the third avatar and moves the
                // first to 13 dp.
                val firstUser = shareUsers.getOrNull(0)
                if (firstUser != null) {
                    binding.oneAvatarIv.setVisibility(VISIBLE)
                    VoiceAvatarLoader.loadUserAvatar(context, binding.oneAvatarIv, firstUser)
                    AvatarSlots.showAvatar(
                        binding.slotAvatarBorderRankOne,
                        binding.slotAvatarBorderRankOne,
                        firstUser,
                        SlotConfigs.createDefaultConfig()
                    )
                } else {
                    binding.oneAvatarIv.setVisibility(GONE)
                }

                val secondUser = shareUsers.getOrNull(1)
                if (secondUser != null) {
                    binding.twoAvatarIv.setVisibility(VISIBLE)
                    VoiceAvatarLoader.loadUserAvatar(context, binding.twoAvatarIv, secondUser)
                    AvatarSlots.showAvatar(
                        binding.slotAvatarBorderRankTwo,
                        binding.slotAvatarBorderRankTwo,
                        secondUser,
                        SlotConfigs.createDefaultConfig()
                    )

                    val thirdUser = shareUsers.getOrNull(2)
                    if (thirdUser != null) {
                        binding.threeAvatarIv.setVisibility(VISIBLE)
                        VoiceAvatarLoader.loadUserAvatar(context, binding.threeAvatarIv, thirdUser)
                        AvatarSlots.showAvatar(
                            binding.slotAvatarBorderRankThree,
                            binding.slotAvatarBorderRankThree,
                            thirdUser,
                            SlotConfigs.createDefaultConfig()
                        )
                    } else {
                        binding.threeAvatarIv.setVisibility(GONE)
                        setStartMargin(binding.oneAvatarIv, AndroidUtils.dpToPx(13))
                    }
                } else {
                    binding.twoAvatarIv.setVisibility(GONE)
                    setStartMargin(binding.oneAvatarIv, AndroidUtils.dpToPx(20))
                }
            }

        } else {
            visibility = GONE
        }
    }


    /**
     * Leaves views whose params have no margins unchanged. Setting the params back makes the new
     * margin take effect.
     */
    private fun setStartMargin(view: View, marginStart: Int) {
        val layoutParams = view.getLayoutParams()
        if (layoutParams !is MarginLayoutParams) {
            return
        }
        layoutParams.marginStart = marginStart
        view.setLayoutParams(layoutParams)
    }

    /**
     * Clears the three avatar border slots that setData fills; the avatar images and the
     * description text stay as they are.
     */
    fun recycle() {
        AvatarSlots.clear(binding.slotAvatarBorderRankOne)
        AvatarSlots.clear(binding.slotAvatarBorderRankTwo)
        AvatarSlots.clear(binding.slotAvatarBorderRankThree)
    }
}
