/*
 * Shows the author row of a moment (avatar, nickname, publish time and the first label image) and
 * opens that author's profile on tap. bindData stores the bean and publisher in fields that the
 * click listener set up in init reads later, so a tap always goes to whichever pair was bound
 * last. The nickname comes only from the moment's user, while the avatar view receives both
 * objects. recycle forwards to the avatar view.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MomentUserInfoViewBinding
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ImgLoadUtil
import app.profile.nav.PersonalNavigator
import text.RelativeTime

/**
 * @desc ： 动态用户信息
 */
class MomentUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: MomentUserInfoViewBinding =
        MomentUserInfoViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both fields are null until bindData runs, and a tap before then does nothing.
     */
    var bean: MomentBean? = null
    var user: User? = null

    init {
        setOnClickListener {
            // 优先使用动态里的用户，其次使用传入的用户
            var uid = bean?.user?.uid
            // isEmpty treats null and "" alike, so a moment user without a uid falls back to the
            // publisher. If both are empty, no navigation happens.
            if (TextUtils.isEmpty(uid)) {
                uid = user?.uid
            }
            if (!TextUtils.isEmpty(uid)) {
                PersonalNavigator.startProfile(context, uid)
            }
        }
    }

    fun bindData(bean: MomentBean?, publisher: User?, source: Int?) {
        this.bean = bean
        this.user = publisher
        val momentInfo = bean?.moment
        binding.userAvatarView.bind(bean, publisher)
        binding.userNameTv.text = bean?.user?.nickname

        // 设置创建时间
        var createTimeText: String =
            RelativeTime.formatPublishTime(momentInfo?.createTime ?: System.currentTimeMillis())
        // The publish-time text is always computed first and is then replaced only for source 6. A
        // missing createTime formats the current time instead.
        if (source == 6) {
            // 该来源使用另一种时间格式
            createTimeText = RelativeTime.formatRecommendTime(
                bean?.moment?.createTime ?: System.currentTimeMillis()
            )
        }
        binding.createTimeTv.text = createTimeText
        var wealthUrl: String? = null
        // Only the first label's url is used. A null or empty label list leaves wealthUrl null,
        // which hides the image.
        if (!CollectionUtils.isListEmpty(bean?.user?.labels)) {
            wealthUrl = bean?.user?.labels?.get(0)?.url
        }
        // Visibility is set in both branches so a reused view never keeps the previous item's
        // label image.
        if (!TextUtils.isEmpty(wealthUrl)) {
            ImgLoadUtil.loadIntoViewNone(context, binding.wealthIv, wealthUrl)
            binding.wealthIv.visibility = VISIBLE
        } else {
            binding.wealthIv.visibility = GONE
        }
    }

    fun recycle() {
        binding.userAvatarView.recycle()
    }
}
