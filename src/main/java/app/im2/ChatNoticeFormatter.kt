/*
 * Turns chat data into display text for notices and conversation previews. buildGroupNoticeText
 * parses a GroupOperateNotice JSON and picks a string-resource template by subType. It then fills
 * the template's %s placeholders left to right with nicknames, some of them colored and clickable
 * to open a profile. buildNoticeSpans parses a list of DataNotice segments: the first is the
 * template and each later one fills the next %s with colored, clickable text. getPreviewText,
 * getSummaryText and the is*Type predicates map a ChatBean's itemType to a label or a yes/no
 * class.
 */
package app.im2

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.json.JsonHelper
import app.profile.FollowRepository
import app.profile.nav.PersonalNavigator
import com.live.honey.bean.ChatBean
import com.live.honey.bean.group.GroupOperateNotice
import com.live.honey.bean.group.GroupOperateNoticeUser
import com.live.honey.bean.im.DataActivity
import com.live.honey.bean.im.DataNotice
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import formatter.NameFormatter
import com.google.gson.reflect.TypeToken
import router.ActionRouter

/**
 * Holds no state of its own, so its methods can be called in any order from any caller that has a
 * Context.
 */
object ChatNoticeFormatter {
    
    /**
     * Exposed as a static method for Java callers. Returns null for empty input or JSON that
     * parses to null; a subType outside 1..6 returns an empty builder rather than null.
     */
    @JvmStatic
    fun buildGroupNoticeText(context: Context, noticeString: String): SpannableStringBuilder? {
        if (TextUtils.isEmpty(noticeString)) {
            return null
        }
        // The anonymous TypeToken subclass keeps the generic type so Gson can build the bean.
        val noticeBean = JsonHelper.getInstance().fromJsonType<GroupOperateNotice>(noticeString, object : TypeToken<GroupOperateNotice>() {}.type)
        noticeBean ?: return null
        
        val content = SpannableStringBuilder()
        
        // 通用颜色样式
        val blueSpan = ForegroundColorSpan(Color.parseColor("#3462ff"))
        val userList = noticeBean.userList
        // Drives the separator rule used below: ", " follows every name except the last, so users
        // A, B, C give "A, B, C".
        val userListSize = userList?.size ?: 0
        
        // Each branch appends one template and then calls replacePlaceholder once per %s, so the
        // order of calls must match the order of placeholders in that string resource.
        when (noticeBean.subType) {
            
            1 -> {
                // 入群
                content.append(AndroidUtils.getString2(R.string.text_group_invite_member_notice))
                
                // 邀请人：
                val op = SpannableStringBuilder().apply {
                    append(noticeBean.opUser?.nickname ?: "")
                    applyColorSpan(this, blueSpan)
                    // Both spans cover only the nickname; their exclusive end keeps any text
                    // appended later outside them.
                    applyClickSpan(this, createUserSpan(context, noticeBean.opUser))
                }
                // replacePlaceholder always takes the first remaining %s, so after this call the
                // template's second %s becomes the first one.
                replacePlaceholder(content, op)
                
                // 被邀请人
                val invited = SpannableStringBuilder()
                userList?.forEachIndexed { index, user ->
                    invited.append(SpannableStringBuilder().apply {
                        append(user?.nickname ?: "")
                        applyColorSpan(this, blueSpan)
                        applyClickSpan(this, createUserSpan(context, user))
                        // Appended after the spans were set, so the separator stays plain and
                        // cannot be clicked.
                        if (index != userListSize - 1) append(", ")
                    })
                }
                replacePlaceholder(content, invited)
            }
            
            // Unlike subType 1, the operator and the affected names here are plain text with no
            // color or click span.
            3 -> {
                // 踢出
                content.append(AndroidUtils.getString2(R.string.text_group_remove_member_notice))
                
                // 操作人
                replacePlaceholder(content, SpannableStringBuilder(noticeBean.opUser?.nickname ?: ""))
                
                // 被操作人
                val op = SpannableStringBuilder().apply {
                    userList?.forEachIndexed { index, user ->
                        append(SpannableStringBuilder().apply {
                            append(user?.nickname ?: "")
                            if (index != userListSize - 1) append(", ")
                        })
                    }
                }
                replacePlaceholder(content, op)
            }
            
            // Only the first user's nickname is used; a null list gives an empty name.
            2 -> {
                // 退群
                content.append(AndroidUtils.getString2(R.string.text_group_member_leave_notice))
                
                // 退群用户
                val op = SpannableStringBuilder().apply {
                    append(userList?.get(0)?.nickname ?: "")
                }
                replacePlaceholder(content, op)
            }
            
            // One placeholder, filled with the operator's name as plain text.
            4 -> {
                // 群被解散
                content.append(AndroidUtils.getString2(R.string.text_group_dissolve_notice))
                
                // 操作人
                replacePlaceholder(content, SpannableStringBuilder(noticeBean.opUser?.nickname ?: ""))
            }
            
            // The operator comes first (styled and clickable), then the new group name as plain
            // text; swapping the two calls would swap them in the sentence.
            5 -> {
                // 更换群名称
                content.append(AndroidUtils.getString2(R.string.text_group_name_change_notice))
                
                // 操作人
                val op = SpannableStringBuilder().apply {
                    append(noticeBean.opUser?.nickname ?: "")
                    applyColorSpan(this, blueSpan)
                    applyClickSpan(this, createUserSpan(context, noticeBean.opUser))
                }
                replacePlaceholder(content, op)
                
                // 群名称
                replacePlaceholder(
                    content,
                    SpannableStringBuilder(noticeBean.groupName ?: "")
                )
            }
            
            // Names are joined with ", " straight into one builder, with no spans.
            6 -> {
                // 入群失败的用户
                content.append(AndroidUtils.getString2(R.string.text_group_joined_group_fail_notice))
                val builder = SpannableStringBuilder()
                userList?.forEachIndexed { index, user ->
                    builder.append(user?.nickname ?: "")
                    if (index != userListSize - 1) {
                        builder.append(", ")
                    }
                }
                replacePlaceholder(content, builder)
            }
        }
        
        return content
    }
    
    /**
     * 填充占位字符%s
     */
    fun replacePlaceholder(
        target: SpannableStringBuilder,
        replacement: SpannableStringBuilder
    ): SpannableStringBuilder {
        // String and spannable indices line up, so the position found in toString() is used
        // directly on the builder. The two characters of "%s" are swapped for replacement, its
        // spans are carried over, and the same target is returned.
        val index = target.toString().indexOf("%s")
        target.replace(index, index + 2, replacement)
        return target
    }
    
    /**
     * 应用点击事件
     */
    fun applyClickSpan(span: SpannableStringBuilder, clickSpan: ClickableSpan) {
        // The span runs over the builder's whole current length. With SPAN_INCLUSIVE_EXCLUSIVE,
        // text inserted at the start joins the span, but text appended at the end does not.
        span.setSpan(clickSpan, 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    
    /**
     * 应用颜色样式
     */
    fun applyColorSpan(span: SpannableStringBuilder, colorSpan: ForegroundColorSpan) {
        span.setSpan(colorSpan, 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    
    /**
     * 用户点击事件
     */
    fun createUserSpan(context: Context, user: GroupOperateNoticeUser?): ClickableSpan {
        // Each call makes a new span bound to one user, so every nickname opens its own profile.
        return UserClickSpan(context, user)
    }
    
    /** 用户点击Span */
    private class UserClickSpan(
        private val context: Context,
        private val user: GroupOperateNoticeUser?
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Passes the user's uid, which is null when the span was built for a null user.
            PersonalNavigator.startProfile(context, user?.uid)
        }
        
        override fun updateDrawState(ds: TextPaint) {
            // super applies the theme's link styling first; the two lines after it override that
            // with one fixed hex color and no underline.
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#3462ff")
            ds.isUnderlineText = false
        }
    }
    
    /**
     * Returns null for empty json or when CollectionUtils.isListEmpty reports the parsed list
     * empty. uid is the user followed by type-2 segments, not a value taken from the segments.
     */
    @JvmStatic
    fun buildNoticeSpans(
        context: Context, uid: String?, json: String?, enableLinkColor: Boolean
    ): SpannableStringBuilder? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        val dataNoticeList = JsonHelper.getInstance().fromJsonType<ArrayList<DataNotice>>(json, object : TypeToken<List<DataNotice>>() {}.type)
        if (CollectionUtils.isListEmpty(dataNoticeList)) {
            return null
        }
        
        // Only the first segment's text is used as the template; its color and type are ignored.
        val spannableStringBuilder = SpannableStringBuilder(dataNoticeList[0].text ?: "")
        
        // 依次用后续片段替换文本中的%s
        for (i in 1 until dataNoticeList.size) {
            // For example, segments ["%s sent you %s", "Ann", "a gift"] give "Ann sent you a
            // gift", with each filled part colored and clickable.
            val notice = dataNoticeList[i]
            // A segment without a color falls back to a fixed hex color.
            val builder = SpannableString(notice.text ?: "")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor(notice.color ?: "#d0d1d3")), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Type 1 routes the segment's mgoto through ActionRouter, type 2 follows uid,
                    // and any other type does nothing on click.
                    when (notice.type) {
                        1 -> ActionRouter.navigate(context, notice.mgoto)
                        2 -> FollowRepository.followUser(uid)
                    }
                }
                
                override fun updateDrawState(ds: TextPaint) {
                    // When enabled, super applies link styling, including underline, and the
                    // segment color (or a fixed fallback) replaces the link color. When disabled,
                    // super is skipped, so the ForegroundColorSpan color shows and the underline
                    // is turned off.
                    if (enableLinkColor) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(notice.color ?: "#3462ff")
                    } else {
                        ds.isUnderlineText = false
                    }
                }
            }
            builder.setSpan(clickSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The search runs again each round because every replacement shifts the positions of
            // later text.
            val index = spannableStringBuilder.toString().indexOf("%s")
            // A segment left over after the template has no %s remaining is dropped.
            if (index >= 0) {
                spannableStringBuilder.replace(index, index + 2, builder)
            }
        }
        return spannableStringBuilder
    }
    
    /**
     * Each branch dereferences bean with !!. A null bean makes itemType null, so it falls to the
     * else branch and returns "". Sender names come from the local group-user table, keyed by
     * bean.from.
     */
    fun getPreviewText(bean: ChatBean?): String {
        return when (bean?.itemType) {
            // All three types share the notice title, with no sender name.
            3, 20, 18 -> {
                AndroidUtils.getString2(R.string.title_notice)
            }
            2 -> {
                val user = GroupTableHelper.getGroupUserDao().getGroupUser(bean!!.from)
                val nickName = NameFormatter.format(user?.name ?: "")
                val textImage = AndroidUtils.getFormattedString(
                    R.string.text_group_message_content, nickName, AndroidUtils.getString2(R.string.message_new_image)
                )
                // The image label is built first, but a bitmoji URL replaces it with the bitmoji
                // label.
                if (isBitmojiUrl(bean.imageUrl)) {
                    AndroidUtils.getFormattedString(
                        R.string.text_group_message_content, nickName, AndroidUtils.getString2(R.string.message_new_bitmoji)
                    )
                } else {
                    textImage
                }
            }
            1 -> {
                val user = GroupTableHelper.getGroupUserDao().getGroupUser(bean!!.from)
                AndroidUtils.getFormattedString(
                    R.string.text_group_message_content, NameFormatter.format(user?.name ?: ""), bean.text
                )
            }
            4 -> {
                val user = GroupTableHelper.getGroupUserDao().getGroupUser(bean!!.from)
                AndroidUtils.getFormattedString(
                    R.string.text_group_message_content, NameFormatter.format(user?.name ?: ""), AndroidUtils.getString2(R.string.message_new_audio)
                )
            }
            8 -> {
                val user = GroupTableHelper.getGroupUserDao().getGroupUser(bean!!.from)
                // Unlike the other branches, which use "" for a missing user, this one drops the
                // sender prefix and shows only the bare label.
                if (user?.name != null) {
                    AndroidUtils.getFormattedString(
                        R.string.text_group_message_content, NameFormatter.format(user.name), AndroidUtils.getString2(R.string.message_new)
                    )
                } else {
                    AndroidUtils.getString2(R.string.message_new)
                }
            }
            else -> ""
        }
    }
    
    /**
     * Same type mapping as getPreviewText but with no sender name; a null bean or an unlisted type
     * gives "".
     */
    fun getSummaryText(bean: ChatBean?): String {
        return when (bean?.itemType) {
            1, 16 -> bean!!.text
            3, 20 -> AndroidUtils.getString2(R.string.title_notice)
            2 -> {
                if (isBitmojiUrl(bean!!.imageUrl)) {
                    AndroidUtils.getString2(R.string.message_new_bitmoji)
                } else {
                    AndroidUtils.getString2(R.string.message_new_image)
                }
            }
            // Each of these three types shows its nested object's title; when the title is
            // missing, it falls back to "" (or to the generic label for 24).
            17 -> bean!!.callInvite?.title ?: ""
            15 -> bean!!.relationInfo?.title ?: ""
            24 -> bean!!.intimacyUpgrade?.title ?: AndroidUtils.getString2(R.string.message_new)
            8 -> getActivityTitle(bean!!.activity)
            4 -> AndroidUtils.getString2(R.string.message_new_audio)
            else -> ""
        }
    }
    
    /**
     * Each predicate is a plain membership test; for the nullable versions, a null itemType is
     * never in the set, so they return false.
     */
    fun isVisibleType(itemType: Int?): Boolean =
        itemType == 1 || itemType == 2 || itemType == 3 || itemType == 4 || itemType == 8 || itemType == 15 || itemType == 16 || itemType == 17 || itemType == 20 || itemType == 21 || itemType == 22 || itemType == 23 || itemType == 24
    
    fun isNotificationType(itemType: Int?): Boolean =
        itemType == 1 || itemType == 2 || itemType == 3 || itemType == 4 || itemType == 8 || itemType == 18 || itemType == 20
    
    fun isSystemType(itemType: Int?): Boolean =
        itemType == 12 || itemType == 14
    
    /**
     * Every type here (1, 2, 4) is also accepted by isRecallableType, which adds 16.
     */
    fun isDeliverableType(itemType: Int): Boolean =
        itemType == 1 || itemType == 2 || itemType == 4
    
    fun isRecallableType(itemType: Int): Boolean =
        itemType == 1 || itemType == 2 || itemType == 4 || itemType == 16
    
    fun isGroupMessageType(itemType: Int?): Boolean =
        itemType == 1 || itemType == 2 || itemType == 3 || itemType == 4 || itemType == 5 || itemType == 6
    
    fun isRelationType(itemType: Int?): Boolean =
        itemType == 18
    
    /**
     * Category 1 gives the relation-invitation label; a null activity or any other category gives
     * the generic one.
     */
    fun getActivityTitle(activity: DataActivity?): String =
        if (activity != null && activity.category == 1) AndroidUtils.getString2(R.string.message_new_relation_invitation)
        else AndroidUtils.getString2(R.string.message_new)
    
    @JvmStatic
    fun isBitmojiUrl(imageUrl: String): Boolean =
        !TextUtils.isEmpty(imageUrl) && imageUrl.contains("bitmoji")
}
