/*
 * Binds rows of the in-call chat list, sending each item by its runtime type to either a message
 * row or an intimacy tip row. Message rows show either a sized image or colored text, plus an
 * optional action button. Intimacy rows show both participants' avatars, a level label or unlock
 * animation, and pulse animations. Avatar URLs are adapter state set through setAvatarUrls and
 * read at bind time, so they must be set before intimacy rows bind. Holders are recycled, so each
 * toggled view's visibility is set explicitly in both branches rather than left to layout
 * defaults.
 */
package com.live.honey.module.voice.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tortaria.svgaplayer.view.SVGARVImageView
import com.live.honey.bean.im.IntimacyCallTip
import com.live.honey.bean.im.MessageBody
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.autoFitTextView.AutofitTextView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

class VoiceCallChatAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Items that are neither MessageBody nor IntimacyCallTip match no branch, and their
        // recycled row keeps whatever the previous binding left on it.
        when (item) {
            is MessageBody -> {
                bindMessageBody(holder, item)
            }
            is IntimacyCallTip -> {
                bindIntimacyTip(holder, item)
            }
        }
    }

    fun bindMessageBody(helper: BaseViewHolder, messageBody: MessageBody) {
        // The avatar area is hidden for every message row, whatever its sub type.
        helper.setGone(R.id.avatar_parent, false)
        val fmLayout = helper.getView<LinearLayout>(R.id.fm_layout)
        // Sub type 2 renders an image on a transparent background; every other sub type renders
        // text on the dark rounded background.
        if (messageBody.subType == 2) {
            // This report runs on every bind, so a row that scrolls back into view is reported
            // again.
            VoiceCallStatReporter.send("show_call_pic")
            fmLayout.setBackgroundResource(R.drawable.transparent)
            helper.setGone(R.id.text_view, false)
            helper.setGone(R.id.image_view, true)
            helper.addOnClickListener(R.id.image_view)
            val wh = computeImageSize(messageBody.imageW.toFloat(), messageBody.imageH.toFloat())
            val imageView = helper.getView<ImageView>(R.id.image_view)
            val params = imageView.layoutParams
            params.width = wh[0]
            params.height = wh[1]
            imageView.layoutParams = params
            ImgLoadUtil.loadIntoView(mContext, imageView, messageBody.image, AndroidUtils.dpToPx(8))
        } else {
            fmLayout.setBackgroundResource(R.drawable.bg_black19_radius8)
            helper.setGone(R.id.text_view, true)
            helper.setGone(R.id.image_view, false)
            val textView = helper.getView<TextView>(R.id.content_tv)
            // A prepared char sequence takes priority and is shown in white; otherwise the plain
            // text is shown in the yellow color.
            if (messageBody.charSequence != null) {
                helper.setTextColor(R.id.content_tv, AndroidUtils.getColor2(R.color.white))
                textView.text = messageBody.charSequence
            } else {
                helper.setTextColor(R.id.content_tv, AndroidUtils.getColor2(R.color.color_ffd663))
                textView.text = messageBody.text
            }
        }
        if (!TextUtils.isEmpty(messageBody.buttonIcon)) {
            helper.setGone(R.id.button_icon_iv, true)
            ImgLoadUtil.loadIntoView(mContext, helper.getView<ImageView>(R.id.button_icon_iv), messageBody.buttonIcon)
        } else {
            helper.setGone(R.id.button_icon_iv, false)
        }
        val buttonLayout = helper.getView<LinearLayout>(R.id.button_layout)
        val buttonTv = helper.getView<AutofitTextView>(R.id.button)
        // With no button text, the whole button row is hidden and the method stops here, so the
        // report, click listener and alpha below apply only to rows that show a button.
        if (TextUtils.isEmpty(messageBody.buttonText)) {
            ViewVisibilityUtils.setVisible(false, buttonLayout)
            return
        }
        VoiceCallStatReporter.showCallRechargeButton(messageBody.src)
        ViewVisibilityUtils.setVisible(true, buttonLayout)
        helper.addOnClickListener(R.id.button_layout)
        // canClick only dims the button to 0.4 alpha; the click listener above is registered
        // either way.
        if (messageBody.canClick) {
            buttonLayout.alpha = 1f
        } else {
            buttonLayout.alpha = 0.4f
        }
        buttonTv.text = messageBody.buttonText
        buttonTv.setTextTypeFont(6)
    }

    /**
     * Pixel targets are computed once from dp when the adapter is created: 160dp wide for
     * landscape images and 120dp wide for portrait or square ones, with a 120dp minimum and a
     * 160dp maximum height respectively.
     */
    val portraitWidth = AndroidUtils.dpToPx(120).toFloat()
    val landscapeMinHeight = AndroidUtils.dpToPx(120).toFloat()
    val landscapeWidth = AndroidUtils.dpToPx(160).toFloat()
    val portraitMaxHeight = AndroidUtils.dpToPx(160).toFloat()

    // Scales the image to a fixed width and clamps the resulting height.
    fun computeImageSize(width: Float, height: Float): IntArray {
        val newWidth: Float
        var newHeight: Float
        // Landscape 800x200 scales by 160dp/800 to a height of 40dp, which is raised to 120dp.
        // Portrait 300x600 scales to 120dp wide and 240dp high, which is cut to 160dp. A square
        // image takes the portrait branch. A zero width with a positive height gives an infinite
        // height, which the clamp turns into 160dp.
        if (width > height) {
            newWidth = landscapeWidth
            newHeight = height * (newWidth / width)
            if (newHeight < landscapeMinHeight) {
                newHeight = landscapeMinHeight
            }
        } else {
            newWidth = portraitWidth
            newHeight = height * (newWidth / width)
            if (newHeight > portraitMaxHeight) {
                newHeight = portraitMaxHeight
            }
        }
        return intArrayOf(newWidth.toInt(), newHeight.toInt())
    }

    /**
     * These avatar URLs are read by bindIntimacyTip. Changing them does not rebind rows that are
     * already shown.
     */
    var selfAvatar: String? = null
    var otherAvatar: String? = null
    /**
     * The values are only stored, and rows pick up new URLs on their next bind.
     */
    fun setAvatarUrls(selfAvatarUrl: String?, otherAvatarUrl: String?) {
        if (TextUtils.equals(selfAvatarUrl, selfAvatar) &&
            TextUtils.equals(otherAvatarUrl, otherAvatar)
        ) {
            return
        }
        selfAvatar = selfAvatarUrl
        otherAvatar = otherAvatarUrl
    }

    fun bindIntimacyTip(helper: BaseViewHolder, tip: IntimacyCallTip) {
        helper.addOnClickListener(R.id.intimacy_card)
        VoiceAvatarLoader.loadAvatarUrl(mContext, helper.getView<ImageView>(R.id.avatar_self_iv), selfAvatar)
        VoiceAvatarLoader.loadAvatarUrl(mContext, helper.getView<ImageView>(R.id.avatar_other_iv), otherAvatar)
        if (!TextUtils.isEmpty(tip.icon)) {
            helper.setGone(R.id.intimacy_reward_iv, true)
            ImgLoadUtil.loadIntoView(mContext, helper.getView<ImageView>(R.id.intimacy_reward_iv), tip.icon)
        } else {
            helper.setGone(R.id.intimacy_reward_iv, false)
        }
        val levelTv = helper.getView<View>(R.id.intimacy_level_tv)
        val unlockSvgaView = helper.getView<SVGARVImageView>(R.id.intimacy_unlock_svga_view)
        // Level 2 and above shows the grade text and hides the unlock animation. Lower levels,
        // including 0 and negatives, show the animation instead.
        if (tip.level >= 2) {
            levelTv.visibility = View.VISIBLE
            unlockSvgaView.visibility = View.GONE
            // Locale.ENGLISH keeps the level digits in Latin form whatever the device locale.
            val levelStr = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_grade), tip.level)
            helper.setText(R.id.intimacy_level_tv, levelStr)
        } else {
            levelTv.visibility = View.GONE
            unlockSvgaView.visibility = View.VISIBLE
            // The animation starts only when it is not already running, so rebinding the same row
            // does not restart it.
            if (!unlockSvgaView.isAnimating) {
                unlockSvgaView.startSVGAAnim("intimacy_unlock.svga", 1)
            }
        }
        val title = tip.title
        // A null title becomes an empty string, so a recycled row does not keep the previous tip's
        // title.
        helper.setText(R.id.intimacy_title_tv, title ?: "")
        val descTv = helper.getView<View>(R.id.intimacy_desc_tv)
        if (TextUtils.isEmpty(tip.desc)) {
            descTv.visibility = View.GONE
        } else {
            descTv.visibility = View.VISIBLE
            helper.setText(R.id.intimacy_desc_tv, tip.desc)
        }
        val pulseSelfSv = helper.getView<SVGARVImageView>(R.id.pulse_self_svga_view)
        val pulseOtherSv = helper.getView<SVGARVImageView>(R.id.pulse_other_svga_view)
        // Both pulse animations are started only if idle, which keeps repeated binds from
        // restarting them mid-play.
        if (!pulseSelfSv.isAnimating) {
            pulseSelfSv.startSVGAAnim("intimacy_pulse.svga", 0)
        }
        if (!pulseOtherSv.isAnimating) {
            pulseOtherSv.startSVGAAnim("intimacy_pulse.svga", 0)
        }
    }

    /**
     * Item types 1 and 3 map to their layouts, and any other item type falls back to the tips
     * layout.
     */
    init {
        addItemType(1, R.layout.holder_voice_call_tips_view)
        addItemType(3, R.layout.holder_voice_call_intimacy_tip)
        setDefaultViewTypeLayout(R.layout.holder_voice_call_tips_view)
    }
}
