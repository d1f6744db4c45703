/*
 * Renders a match card for a live room from a CardData received through CardDataCallback. It fills
 * in the background, avatar, age, name, country, distance, button text and header tag, and shows a
 * flow layout of the tags the card shares with the signed-in user. setCardDataInfo stores the data
 * in cardData, which the join click later reads to route to the card's action. The join and skip
 * buttons both remove a card from MatchRepository for the current uid, and the root click does
 * nothing.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.CardDataCallback
import app.match.MatchRepository
import app.ui.binding.LayoutLivingCardBinding
import formatter.NameFormatter
import com.live.honey.bean.Tag
import com.live.honey.bean.match.CardData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import account.AccountManager2
import router.ActionRouter

class LivingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CardDataCallback {

    /**
     * The binding is inflated with attachToParent true, so the layout's views become direct
     * children of this ConstraintLayout.
     */
    private val binding: LayoutLivingCardBinding = LayoutLivingCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only setCardDataInfo sets this. While it is null, a join click routes nowhere but still
     * removes a card.
     */
    private var cardData: CardData? = null

    init {
        setOnClickListener {
            onRootClick(it)
        }
        binding.joinRoomView.setOnClickListener {
            onActionClick(this, it)
        }
        binding.skipBtn.setOnClickListener {
            onCloseClick(it)
        }
    }

    // Shows only the card's tags that the current user also has, all marked as selected
    private fun refreshTags() {
        // A null or empty tag list hides the layout and stops here. A non-empty list shows the
        // layout even when the user has no local tags; the method then returns with the adapter
        // left as it was.
        val tags = cardData?.data?.tagList?.takeIf { it.size > 0 } ?: run {
            binding.tagLayout.visibility = View.GONE
            return
        }
        binding.tagLayout.visibility = View.VISIBLE
        val userTags = AccountManager2.getCurrentUser()?.localTags ?: return
        val selectedTagList = mutableListOf<Tag>()
        // Matching relies on Tag equality through contains. For example, card tags [A, B, C] and
        // user tags [B, C, D] give [B, C], kept in the card's order.
        tags.forEach { tag ->
            if (userTags.contains(tag)) {
                selectedTagList.add(tag)
            }
        }
        // The flag is set on the card's own Tag instances, so they stay marked as selected after
        // this call.
        selectedTagList.forEach { it.isSelected = true }
        binding.tagLayout.adapter = SelectedTagAdapter(selectedTagList)
        // Every entry is already flagged at this point, so each position gets selected. The as?
        // cast passes null when the child at that position is not a TagView.
        selectedTagList.indices.forEach { position ->
            if (selectedTagList[position].isSelected) {
                binding.tagLayout.selectItem(position, binding.tagLayout.getChildAt(position) as? TagView)
            }
        }
    }

    override fun setCardDataInfo(newData: CardData?) {
        cardData = newData
        refreshTags()
        // The animation starts before the null checks below, so it plays even when the card has no
        // data.
        binding.livingRoomSvga.startSVGAAnim("card_living_room.svga", 0)
        // If the card, its data or its user is missing, the method stops here and the previous
        // images and texts stay on screen.
        val cardData = cardData ?: return
        val data = cardData.data ?: return
        val user = data.user ?: return
        //更新房间背景
        ImgLoadUtil.loadIntoView(context, binding.roomUserBg, data.bgUrl, AndroidUtils.dpToPx(12), true, 25.0f)
        //更新头像
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatar, user.avatar)
        //更新年龄
        binding.ageTv.text = user.age
        //更新昵称
        binding.nameTv.text = NameFormatter.format(user.nickname)
        //更新国家
        val country = data.displayCountry
        if (country != null) {
            binding.countryView.visibility = View.VISIBLE
            binding.countryView.setImageUrl(country.countryIcon)
            binding.countryView.setTextAndColor(country.countryName)
        } else {
            binding.countryView.visibility = View.GONE
        }
        //更新距离
        val distance = cardData.data?.distance
        // TextUtils.isEmpty treats null and "" alike, so either one hides the distance row.
        if (!TextUtils.isEmpty(distance)) {
            binding.distanceView.visibility = View.VISIBLE
            binding.distanceView.setImageId(R.drawable.icon_16_pt_card_white_position)
            binding.distanceView.setTextAndColor(distance)
        } else {
            binding.distanceView.visibility = View.GONE
        }
        //更新按钮文案
        binding.joinRoomView.text = data.buttonText
        //更新头部标签
        binding.roomTagTv.text = data.tag
    }

    /**
     * Builds one plain TextView per tag from the hobbies tag layout and shows the tag's title; a
     * null bean leaves the text empty.
     */
    class SelectedTagAdapter(list: List<Tag>) : TagAdapter<Tag>(list) {
        override fun getView(parent: FlowLayout?, position: Int, bean: Tag?): View {
            val tv = View.inflate(parent?.context, R.layout.layout_user_info_hobbies_tag_view, null) as TextView
            tv.text = bean?.title
            return tv
        }
    }

    companion object {

        private fun onRootClick(v: View) {
        }

        /**
         * The card view is passed in because companion functions have no instance. Routing happens
         * only when an action exists, and a card is removed either way.
         */
        private fun onActionClick(view: LivingCardView, v: View) {
            view.cardData?.data?.action?.let { action ->
                ActionRouter.navigate(ActivityUtils.getTopActivity(), action)
            }
            MatchRepository.removeCard(AccountManager2.getUid2(), 1)
        }

        /**
         * Skipping removes a card the same way joining does, but without routing anywhere.
         */
        private fun onCloseClick(v: View) {
            MatchRepository.removeCard(AccountManager2.getUid2(), 1)
        }
    }
}
