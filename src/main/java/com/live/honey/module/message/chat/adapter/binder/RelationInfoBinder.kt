/*
 * Binds a relation-info card with the current user's avatar beside the other party's. The title's
 * color and the friend icon depend on the relation's busType. Up to three optional chips show
 * gender and age, country, and distance, and each chip is hidden when its source fields are empty,
 * so a recycled holder never shows stale chip values.
 */
package com.live.honey.module.message.chat.adapter.binder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import account.AccountManager2
import chat.message.ChatViewHelper
import com.live.honey.bean.ChatBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.view.func.CustomImageAndTextView
import com.live.honeylite.R
import listadapter.ItemBinderAdapter
import viewholder.ItemViewHolder

class RelationInfoBinder : ItemBinderAdapter.ItemBinder<ChatBean, ItemViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(R.layout.holder_chat_relationinfo, parent)
    }

    override fun convert(holder: ItemViewHolder, position: Int, chatBean: ChatBean?) {
        val bean = chatBean ?: return
        val context = context ?: return
        ChatViewHelper.bindTimeView(holder, bean)
        val genderAndAgeView: CustomImageAndTextView = holder.getView(R.id.user_gender_and_age_view)
        val countryView: CustomImageAndTextView = holder.getView(R.id.user_country_view)
        val distanceView: CustomImageAndTextView = holder.getView(R.id.user_distance_view)
        // The self avatar comes from the signed-in account, not from the bean; with no current
        // user that image is left as it was.
        AccountManager2.getCurrentUser()?.let {
            VoiceAvatarLoader.loadAvatarUrl(context, holder.getView<ImageView>(R.id.avatar_self_iv), it.avatar)
        }
        // Everything below depends on relationInfo; when it is null the method stops after the
        // time header and the self avatar.
        val relationInfo = bean.relationInfo ?: return
        VoiceAvatarLoader.loadAvatarUrl(context, holder.getView<ImageView>(R.id.avatar_match_iv), relationInfo.avatar)
        holder.setText(R.id.title_tv, relationInfo.title)

        // busType 1 uses color_fd0e8d and hides friend_iv; every other value, including 0, uses
        // color_3094ff and shows it.
        if (relationInfo.busType == 1) {
            holder.setTextColor(R.id.title_tv, AndroidUtils.getColor2(R.color.color_fd0e8d))
            holder.getView<View>(R.id.friend_iv).visibility = View.GONE
        } else {
            holder.setTextColor(R.id.title_tv, AndroidUtils.getColor2(R.color.color_3094ff))
            holder.getView<View>(R.id.friend_iv).visibility = View.VISIBLE
        }

        // The chip shows when either field is set. A gender of exactly "M" picks the male icon,
        // and anything else, even an empty value, picks the female one, so an age with no gender
        // is shown with the female icon.
        if (TextUtils.isEmpty(relationInfo.gender) && TextUtils.isEmpty(relationInfo.age)) {
            genderAndAgeView.visibility = View.GONE
        } else {
            genderAndAgeView.visibility = View.VISIBLE
            genderAndAgeView.setImageId(
                if (TextUtils.equals(relationInfo.gender, "M")) R.drawable.icon_12_pt_card_fender_male
                else R.drawable.icon_12_pt_card_gender_female
            )
            genderAndAgeView.setTextAndColor(relationInfo.age, AndroidUtils.getColor2(R.color.color_161822))
        }

        // The chip shows when either the name or the flag URL is non-empty, so it can appear with
        // only one of the two filled in.
        if (TextUtils.isEmpty(relationInfo.countryName) && TextUtils.isEmpty(relationInfo.countryFlag)) {
            countryView.visibility = View.GONE
        } else {
            countryView.visibility = View.VISIBLE
            countryView.setTextAndColor(relationInfo.countryName, AndroidUtils.getColor2(R.color.color_161822))
            countryView.setImageUrl(relationInfo.countryFlag)
        }

        // Distance has no paired field: the chip is shown with a fixed location icon whenever the
        // text is non-empty.
        if (!TextUtils.isEmpty(relationInfo.distance)) {
            distanceView.visibility = View.VISIBLE
            distanceView.setTextAndColor(relationInfo.distance, AndroidUtils.getColor2(R.color.color_161822))
            distanceView.setImageId(R.drawable.icon_16_pt_card_grey_position)
        } else {
            distanceView.visibility = View.GONE
        }
    }
}
