/*
 * Renders one match card from a CardData passed to setCardDataInfo: a photo pager with a thumbnail
 * strip and indicator, plus name, age, country, distance, labels, shared tags, avatar frame and
 * like or live effects. Taps on the left and right zones move through the photos via selectPage,
 * which keeps currentPosition, the thumbnail highlight and the pager in step; at either end the
 * card shakes instead. The top zone and the avatar open the other user's profile, or route to the
 * live action while live, passing the copied photo list, the current index and a shared-element
 * transition bundle. The rotating like icon's animator is released on detach.
 */
package com.live.honey.module.match.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.Tag
import com.live.honey.bean.match.CardData
import com.live.honey.module.me.adapter.CoverAdapter
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.me.ui.OtherProfileParams
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.flowlayout.FlowLayout
import com.live.honey.view.flowlayout.TagAdapter
import com.live.honey.view.flowlayout.TagView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.VibrateUtils

import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.callback.CardDataCallback
import app.ui.binding.MatchCardBinding
import account.AccountManager2
import formatter.NameFormatter
import router.ActionRouter
import androidx.appcompat.content.res.AppCompatResources
import match.card.ViewAnimations
import match.cards.MatchPagerAdapter
import decoration.GridSpacingItemDecoration
import analytics.Analytics

/**
 * Implements CardDataCallback, so card data arrives through setCardDataInfo.
 */
class MatchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), CardDataCallback {

    /**
     * Inflated and attached to this layout when the property initializers run, so every binding
     * view exists before init calls initView and initListener.
     */
    private val binding = MatchCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The last card passed to setCardDataInfo, or null before the first bind. Click handlers,
     * makeTransitionBundle and openOtherProfile read it later.
     */
    private var cardData: CardData? = null
    /**
     * Index of the shown photo. Only selectPage and setCardDataInfo write it, each together with
     * the pager's current item. The tap handlers compare it against the first and last index.
     */
    private var currentPosition: Int = 0
    /**
     * Set by bindAvatarAndLiving. It decides whether an avatar tap routes to the live action or
     * opens the profile.
     */
    private var isLiving: Boolean = false
    /**
     * Kept so startRotation can cancel an earlier run and onDetachedFromWindow can release it. It
     * is null while no rotation runs.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Created on first access, which is the setAdapter call in initView during init.
     */
    private val mViewPagerAdapter by lazy {
        MatchPagerAdapter(AndroidUtils.dpToPx(6))
    }
    private val mCoverAdapter by lazy {
        CoverAdapter(context, AndroidUtils.dpToPx(38))
    }
    /**
     * A separate list refilled from bigImg on each bind. openOtherProfile passes it together with
     * currentPosition.
     */
    private val bigImages = ArrayList<PersonalInfo.Background>()


    init {
        initView()
        initListener()
    }

    /**
     * Only gives a vibration (argument 70), and only when the thumbnail list has items. It is the
     * feedback when a tap hits the first or last photo.
     */
    private fun delayScrollCovers() {
        if (mCoverAdapter.itemCount > 0) {
            VibrateUtils.vibrate(70)
        }
    }

    private fun initListener() {
        // A thumbnail tap jumps straight to that photo and is tracked as click_pic.
        mCoverAdapter.setOnItemClickListener { adapter, view, position ->
            selectPage(position)
        }
        // Keeps the thumbnail highlight in step when the pager's page changes. It does not touch
        // currentPosition.
        binding.matchCardViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCoverAdapter.setSelectedPosition(position)
            }
        })

        binding.cardClickHandleView.clickLeftView.setOnClickListener {

            // The target comes from the pager's current item, but the first-photo check below uses
            // currentPosition. The two agree because pages change only through selectPage or a
            // bind.
            val targetIndex = binding.matchCardViewpager.currentItem - 1

            // At the first photo the card shakes (shakeRotationY with true; the right zone passes
            // false) and vibrates. Otherwise it steps back one photo, clamped at 0.
            if (currentPosition == 0) {//第一张，向左滑
                ViewAnimations.shakeRotationY(this, true)
                delayScrollCovers()
            } else {
                selectPage(if (targetIndex < 0) 0 else targetIndex)
            }

        }
        binding.cardClickHandleView.clickRightView.setOnClickListener {
            val targetIndex = binding.matchCardViewpager.currentItem + 1

            // Example with 4 photos: count is 4. currentPosition 3 shakes, currentPosition 1 moves
            // to 2, and any target of 4 or more is clamped to 3.
            val count = mViewPagerAdapter.itemCount
            // The last index comes from the pager adapter, which holds bigImg. The cover adapter
            // holds smallImg, so both lists are expected to line up by index.
            if (currentPosition == count - 1) {//最后一张，向右滑
                ViewAnimations.shakeRotationY(this, false)
                delayScrollCovers()
            } else {
                selectPage(if (targetIndex >= count) count - 1 else targetIndex)
            }
        }
        // The top zone opens the profile whatever the live state.
        binding.cardClickHandleView.clickUpView.setOnClickListener {
            openOtherProfile()

        }

        binding.cardAvatarIv.setOnClickListener {
            // While live, the tap hands the card's live action and the top activity to
            // ActionRouter. Otherwise it opens the profile, like the top zone.
            if (isLiving) {
                val activity = ActivityUtils.getTopActivity()
                ActionRouter.route(
                    activity, cardData?.data?.live?.action
                )
            } else {
                openOtherProfile()
            }
        }
    }


    private fun initView() {
        binding.matchCardViewpager.setAdapter(mViewPagerAdapter)
        // Swiping is off, so the pager moves only through selectPage and binds. This keeps
        // currentPosition equal to currentItem.
        binding.matchCardViewpager.setUserInputEnabled(false)
        binding.matchCoverRecycleView.setLayoutManager(
            SCLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        )
        // With nested scrolling off, the thumbnail strip does not pass its scrolls to a scrolling
        // parent.
        binding.matchCoverRecycleView.setNestedScrollingEnabled(false)
        binding.matchCoverRecycleView.addItemDecoration(
            GridSpacingItemDecoration(6, AndroidUtils.dpToPx(2), false)
        )
        binding.matchCoverRecycleView.setAdapter(mCoverAdapter)
        binding.matchCardViewpagerIndicator.setupWithViewPager(binding.matchCardViewpager)

        if (AndroidUtils.isRtl(context)) {
            binding.matchCardViewpagerIndicator.setOrientation(3)
        }
    }

    /**
     * Picks the shared element for the profile transition. The photo pager is used, under its
     * transition name, when the card has at least one bigImg. A null card, a missing photo or an
     * empty bigImg list falls through to the empty-avatar placeholder under its own name.
     */
    fun makeTransitionBundle(activity: Activity): Bundle {
        cardData?.let {
            it.data?.let { data ->
                data.photo?.let { photo ->
                    photo.bigImg?.let {
                        if (it.size > 0) {
                            val options = ActivityOptions.makeSceneTransitionAnimation(
                                activity,
                                Pair<View, String>(
                                    binding.matchCardViewpager,
                                    AndroidUtils.getString2(R.string.text_card_transition_name_viewpager)
                                )

                            )
                            return options.toBundle()
                        }
                    }
                }
            }
        }
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity,
            Pair<View, String>(
                binding.userAvatarEmptyIv,
                AndroidUtils.getString2(R.string.text_card_transition_name_imageview_empty)
            )
        )

        return options.toBundle()
    }


    /**
     * The single way to move to a photo: it updates currentPosition, the thumbnail highlight and
     * the pager, without smooth scroll. The left and right tap handlers clamp the index before
     * calling. Passing needTrackPC false skips the click_pic event.
     */
    fun selectPage(idx: Int, needTrackPC: Boolean = true) {
        currentPosition = idx
        mCoverAdapter.setSelectedPosition(idx)
        binding.matchCardViewpager.setCurrentItem(idx, false)
        if (needTrackPC) {
            Analytics.send("click_pic")
        }
    }

    /**
     * A null card leaves the like SVGA as it was. A card whose isLike is false or missing hides
     * it.
     */
    fun updateLikeAnimation(cardData: CardData?) {
        cardData?.let {
            if (it.data?.isLike == true) {
                binding.cardLikeSvga.visibility = View.VISIBLE
                binding.cardLikeSvga.startSVGAAnim("match_card_like.svga", 1)
            } else {
                binding.cardLikeSvga.visibility = View.GONE
            }
        }
    }

    /**
     * Insets the card by 5.5dp (converted to px) on all sides, shows the like icon and starts its
     * spin. setCardDataInfo undoes all three when a card is not liked.
     */
    fun showRotateIcon() {
        setCardMargins(AndroidUtils.dpFloatToPx(5.5f))
        binding.likeAnimIv.visibility = View.VISIBLE
        startRotation()
    }

    /**
     * Cancels any earlier animator first, so repeated calls never stack two rotations on
     * likeAnimIv. One turn from 0 to 359 degrees takes 2500 ms at constant speed and restarts
     * until cancelled.
     */
    fun startRotation() {
        rotateAnimator?.cancel()
        rotateAnimator =
            ObjectAnimator.ofFloat(binding.likeAnimIv, "rotation", 0f, 359f).apply {
                duration = 2500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
                start()
            }
    }

    /**
     * The click event is sent even when the card has no uid. The profile opens only when a uid
     * exists and the top activity is alive, and it receives bigImages, currentPosition and the
     * bundle from makeTransitionBundle.
     */
    fun openOtherProfile() {
        Analytics.send("click_card_othersprofile")


        val otherProfileParams = OtherProfileParams()
            .setFollowButtonVisible(false)
            .setMenuButtonVisible(true)
            .setProfileSrc("card");

        cardData?.data?.user?.uid?.let { uid ->
            val activity = ActivityUtils.getTopActivity()
            if (ActivityUtils.isActivityAlive(activity)) {
                OtherPersonalActivity.startWithImages(
                    activity, uid, otherProfileParams,
                    bigImages, currentPosition, makeTransitionBundle(activity)
                )
            }
        }

    }

    /**
     * LayoutParams resolves to ConstraintLayout.LayoutParams here, so cardView must sit in a
     * ConstraintLayout or the cast throws. The new margins take effect when the params are
     * assigned back.
     */
    fun setCardMargins(margin: Int) {
        val layoutParams = binding.cardView.layoutParams as LayoutParams
        layoutParams.setMargins(margin, margin, margin, margin)
        binding.cardView.layoutParams = layoutParams
    }


    /**
     * Drops the listeners and cancels the endless rotation once the view leaves the window. Only a
     * later liked bind or a showRotateIcon call starts a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator?.removeAllUpdateListeners()
        rotateAnimator?.removeAllListeners()
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * Shows the formatted uid only when PlatformIdConfig is enabled. A card flagged by
     * isInsertNormalData gets the red rounded background; any other card, or null, gets none.
     */
    fun updateUserId(cardData: CardData?) {
        if (PlatformIdConfig.isEnabled()) {
            val uid = cardData?.data?.user?.uid
            binding.likeTv.visibility = View.VISIBLE
            binding.likeTv.text =
                String.format(AndroidUtils.getString2(R.string.user_id_with_args), NameFormatter.format(uid))
            if (cardData != null && cardData.isInsertNormalData()) {
                binding.likeTv.background =
                    AppCompatResources.getDrawable(context, R.drawable.bg_red_radius27)
            } else {
                binding.likeTv.background = null
            }
        } else {
            binding.likeTv.visibility = View.GONE
        }
    }

    /**
     * Stores isLiving for the avatar click handler and marks the border selected while live; a
     * null card counts as not live. Live cards show the tag text and the looping room SVGA and
     * pulse the avatar. Otherwise both views are hidden, the SVGA is stopped and any view
     * animation on the avatar is cleared.
     */
    fun bindAvatarAndLiving(cardData: CardData?) {
        VoiceAvatarLoader.loadAvatarUrl(
            context,
            binding.cardAvatarIv,
            cardData?.data?.user?.avatar
        )
        isLiving = cardData?.data?.isLiving ?: false
        binding.cardAvatarIvBorder.isSelected = isLiving
        if (isLiving) {
            binding.cardLiveTagTv.visibility = View.VISIBLE
            binding.cardLiveRoomSvga.visibility = View.VISIBLE
            binding.cardLiveRoomSvga.startSVGAAnim("match_living_room_anim.svga", 0)
            binding.cardLiveTagTv.text = cardData?.data?.live?.tag
            ViewAnimations.pulseScale(binding.cardAvatarIv)
        } else {
            binding.cardLiveTagTv.visibility = View.GONE
            binding.cardLiveRoomSvga.visibility = View.GONE
            binding.cardLiveRoomSvga.stopAnimation()
            binding.cardAvatarIv.clearAnimation()
        }
    }

    /**
     * Clears the avatar frame slot, the same reset setCardDataInfo does for a card with no user.
     */
    fun recycle() {
        AvatarSlots.clear(binding.slotAvatarBorder)
    }

    /**
     * Shows only the card's tags that are also in the current user's localTags, matched by Tag
     * equality and kept in the card's order. The tag view is hidden when the card has no tags or
     * when there is no current user or localTags. If no tags match, the view still shows but is
     * empty.
     */
    fun bindTags(cardData: CardData) {
        val tags = cardData.data?.tagList?.takeIf { it.size > 0 } // 非空才有值
        if (tags != null) {
            binding.matchCardTag.visibility = View.VISIBLE
            AccountManager2.getCurrentUser()?.localTags?.let {
                val finalTags = ArrayList<Tag>()
                tags.forEach { tag ->
                    if (it.contains(tag)) {
                        finalTags.add(tag)
                    }
                }
                // Sets the flag on the Tag objects from the card's own list, so it stays on them
                // after this call. Every shared tag is then checked in the flow layout by its
                // index.
                finalTags.forEach { it.isSelected = true }
                val mAdapter: TagAdapter<Tag> =
                    HobbyTagAdapter(finalTags)
                binding.matchCardTag.adapter = mAdapter
                finalTags.forEachIndexed { index, tag ->
                    if (tag.isSelected) {
                        binding.matchCardTag.setChildChecked(
                            index,
                            binding.matchCardTag.getChildAt(index) as? TagView
                        )
                    }
                }
            } ?: run {
                binding.matchCardTag.visibility = View.GONE
            }
        } else {
            binding.matchCardTag.visibility = View.GONE
        }

    }

    /**
     * Binds a whole card. A null card only clears the stored reference and leaves every view as it
     * was. An empty photo list counts as missing: no smallImg hides the thumbnails, and no bigImg
     * empties the pager and shows the gender placeholder. Every non-null card resets the position
     * to 0 and ends by refreshing the avatar, live state, tags and uid.
     */
    override fun setCardDataInfo(cardData: CardData?) {
        this.cardData = cardData
        cardData?.let {
            it.data?.photo?.smallImg?.takeIf { it.size > 0 }?.let {
                binding.matchCoverRecycleView.visibility = View.VISIBLE
                mCoverAdapter.setNewData(it)
            } ?: run {
                binding.matchCoverRecycleView.visibility = View.GONE
            }

            it.data?.photo?.bigImg?.takeIf { it.size > 0 }?.let {
                binding.matchCardViewpagerIndicator.visibility = View.VISIBLE
                binding.userAvatarEmptyIv.visibility = View.GONE

                // The top shadow shows only with two or more photos.
                if (it.size > 1) {
                    binding.topShadowView.visibility = View.VISIBLE
                } else {
                    binding.topShadowView.visibility = View.GONE
                }

                mViewPagerAdapter.setData(it)
                bigImages.clear()
                bigImages.addAll(it)

                /**
                 * 指示器长度自动适配
                 */
                val size = cardData.data?.photo?.bigImg?.size ?: 1 // 默认1
                // Splits cardWidth into size segments with 8dp gaps between them. With size 3,
                // cardWidth 1000px and 8dp = 24px: (1000 − 48) / 3 = 317 after integer division.
                val width =
                    (cardWidth - AndroidUtils.dpToPx(8) * (size - 1)) / size
                binding.matchCardViewpagerIndicator.setIndicatorWidth(width.toFloat())
                binding.matchCardViewpagerIndicator.setSelectedIndicatorHeight(AndroidUtils.dpToPx(3))
                binding.matchCardViewpagerIndicator.setPageSize(size)
                binding.matchCardViewpagerIndicator.setCurrentPosition(0)
                binding.matchCardViewpagerIndicator.notifyDataChanged()


                // Each new card starts at the first photo, with currentPosition, the thumbnail
                // highlight and the pager aligned.
                currentPosition = 0
                mCoverAdapter.setSelectedPosition(currentPosition)
                binding.matchCardViewpager.setCurrentItem(currentPosition, false)
            } ?: run {
                mViewPagerAdapter.setData(null)
                bigImages.clear()
                currentPosition = 0
                binding.matchCardViewpagerIndicator.visibility = View.GONE
                binding.userAvatarEmptyIv.visibility = View.VISIBLE

                binding.topShadowView.visibility = View.GONE
            }

            loadPlaceholderAvatar(cardData)
            binding.matchUserNameTv.text =
                NameFormatter.format(it.data?.user?.nickname)
            binding.matchUserAgeTv.text = it.data?.user?.age
            it.data?.let {

                val isLike = it.isLike ?: false
                binding.matchUserLikeTv.visibility = if (isLike) View.VISIBLE else View.GONE
                binding.matchUserOnlineStatusTv.visibility =
                    if (it.isOnline) View.VISIBLE else View.GONE


                // A liked card gets the centre and bottom SVGAs plus the spinning icon. The other
                // branch cancels the rotation and restores zero margins, so a view bound again
                // with a new card does not keep the effect.
                if (isLike) {//喜欢了你
                    binding.cardCenterSvga.startSVGAAnim("match_card_one.svga", 0)
                    binding.cardBottomSvga.startSVGAAnim("match_card_two.svga", 0)
                    binding.cardBottomSvga.visibility = View.VISIBLE
                    binding.cardCenterSvga.visibility = View.VISIBLE
                    showRotateIcon()
                } else {
                    rotateAnimator?.cancel()
                    rotateAnimator = null
                    setCardMargins(0)
                    binding.cardBottomSvga.visibility = View.GONE
                    binding.cardCenterSvga.visibility = View.GONE
                    binding.likeAnimIv.visibility = View.GONE
                }
                //标签
                binding.cardLabelsView.setData(it.labels)
                // The label frame is hidden when labels is null or empty.
                binding.cardLabelsFrame.visibility =
                    if (CollectionUtils.isListEmpty(it.labels)) View.GONE else View.VISIBLE

                //头像框
                it.user?.let { currentUser ->
                    AvatarSlots.showAvatar(
                        binding.slotAvatarBorder,
                        binding.slotAvatarBorder,
                        currentUser,
                        SlotConfigs.createDefaultConfig()
                    )
                } ?: run {
                    AvatarSlots.clear(binding.slotAvatarBorder)
                }
                //获取财富值
                val isWealth = cardData.data?.isWealth ?: false
                // A missing isWealth counts as false and keeps the default shadow background.
                if (isWealth == true) {//背景为黄色
                    binding.cardBottomView.setBackgroundResource(R.drawable.bg_rectangle_shadow_yellow_r12)
                }else{
                    binding.cardBottomView.setBackgroundResource(R.drawable.bg_rectangle_shadow_r12)
                }
                binding.crystalTv.visibility = if (cardData.data?.isCrystal == true) VISIBLE else GONE
            } ?: run {
                // For a card without data, this restores every decoration that the data branch may
                // have turned on.
                setCardMargins(0)
                binding.matchUserLikeTv.visibility = View.GONE
                binding.matchUserOnlineStatusTv.visibility = View.GONE
                binding.cardBottomSvga.visibility = View.GONE
                binding.cardCenterSvga.visibility = View.GONE
                binding.likeAnimIv.visibility = View.GONE
                binding.cardLabelsFrame.visibility = View.GONE
                AvatarSlots.clear(binding.slotAvatarBorder)
                binding.crystalTv.visibility = View.GONE
                binding.cardBottomView.setBackgroundResource(R.drawable.bg_rectangle_shadow_r12)
            }

            // The country row shows only when displayCountry is present. The distance row below
            // shows only when its text is non-empty.
            val displayCountry = cardData.data?.displayCountry
            if (displayCountry != null) {
                binding.userCountryView.visibility = View.VISIBLE
                binding.userCountryView.setImageUrl(displayCountry.getCountryIcon())
                binding.userCountryView.setTextAndColor(displayCountry.getCountryName())
            } else {
                binding.userCountryView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(cardData.data?.distance)) {
                binding.userDistanceView.visibility = View.VISIBLE
                binding.userDistanceView.setImageId(R.drawable.icon_16_pt_card_white_position)
                binding.userDistanceView.setTextAndColor(cardData.data?.distance)
            } else {
                binding.userDistanceView.visibility = View.GONE
            }

            // Runs after the fields above for every non-null card. bindTags needs a non-null card,
            // which this branch guarantees.
            bindAvatarAndLiving(cardData)
            bindTags(cardData)
            updateUserId(cardData)
        }
    }

    /**
     * Placeholder for cards without photos. Only the exact value "F" selects the female drawable;
     * any other value, or a missing gender, selects the male one.
     */
    fun loadPlaceholderAvatar(cardData: CardData?) {
        val res = cardData?.data?.user?.getGender()?.let {
            if (TextUtils.equals("F", it)) {
                R.drawable.ic_placeholder_profile_female
            } else {
                R.drawable.ic_placeholder_profile_male
            }
        } ?: run {
            R.drawable.ic_placeholder_profile_male
        }
        ImgLoadUtil.loadIntoViewFromLocal(context, binding.userAvatarEmptyIv, res, false, AndroidUtils.dpToPx(12))
    }

    companion object {
        /**
         * Computed once, when the class is first loaded, as the screen width minus 30dp, and
         * shared by all instances. It sets the indicator segment width in setCardDataInfo.
         */
        @JvmField
        var cardWidth: Int = ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(30)
    }


    /**
     * 兴趣标签adapter
     */
    class HobbyTagAdapter(datas: MutableList<Tag>) : TagAdapter<Tag>(datas) {
        /**
         * Inflates a fresh, unattached TextView for each tag from the hobby-tag layout and shows
         * the tag's title.
         */
        override fun getView(parent: FlowLayout?, position: Int, t: Tag?): View {
            val textView =
                View.inflate(parent?.context, R.layout.layout_user_info_hobbies_tag_view, null) as TextView

            textView.text = t?.title
            return textView
        }

    }

}
