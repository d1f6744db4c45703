/*
 * Turns type-6 inform messages into entries of the fixed session "INFORM_10000". matchesMessage
 * parses the payload, creates the session if it is missing, stores the notice list as JSON and
 * sets the session preview from buildNoticeText. handleInform then broadcasts the data and, for
 * messages from other users, marks the session unread and raises the red dot. buildNoticeText
 * turns a stored JSON notice list into styled text, filling placeholders from later entries in the
 * list.
 */
package com.live.honey.module.cloudim.handler.chat

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import account.AccountManager2
import com.google.gson.reflect.TypeToken
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.DataNotice
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PreferenceKeys
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SPUtils
import eventbus.EventBusHelper as EventHub
import im.filter.MessageFilter
import app.im2.CloudImStateTracker
import app.im.JsonParser
import app.json.JsonHelper
import app.emotion.ChatSessionInfo
import app.emotion.ImManager

class InformMessageHandler : CloudImStateTracker(), MessageFilter.FilterCallback {
    companion object {
        /**
         * Static entry point for Java callers that only delegates to resetInformConversation.
         */
        @JvmStatic
        fun refreshInformConversation() {
            resetInformConversation()
        }

        /**
         * Rewrites the inform session's name, remark, short name and avatar only when the session
         * already exists. When it is missing, nothing is created here.
         */
        fun resetInformConversation() {
            if (ImManager.getSessionDao().getChatSessionInfo("INFORM_10000") != null) {
                ImManager.insertUserInfo(
                    ChatSessionInfo.Builder()
                        .sessionId("INFORM_10000")
                        .type(0)
                        .displayName(AndroidUtils.getString2(R.string.title_inform))
                        .remark(AndroidUtils.getString2(R.string.title_inform))
                        .simpleName(AndroidUtils.getString2(R.string.title_inform))
                        .avatar("ic_msg_inform")
                        .build()
                )
            }
        }

        /**
         * Returns an empty string when the JSON gives no list, an empty list, or a null first
         * entry or text. Otherwise the first entry's text is the template.
         */
        fun buildNoticeText(formatTextJson: String?): CharSequence {
            val noticeList: ArrayList<DataNotice?>? =
                JsonHelper.getInstance().fromJsonType(formatTextJson, object : TypeToken<List<DataNotice>>() {}.type)
            if (noticeList == null || noticeList.size == 0) {
                return ""
            }

            val dataNotice = noticeList[0] ?: return ""
            val tempText = dataNotice.text ?: return ""
            val result = SpannableStringBuilder(tempText)

            // 用加粗黑色的昵称替换占位符 %s1，超过 10 个字符时截断
            if (!TextUtils.isEmpty(tempText) && tempText.contains("%s1") && noticeList.size > 1 && noticeList[1] != null
                && !TextUtils.isEmpty(noticeList[1]?.text)
            ) {
                var display = noticeList[1]?.text ?: ""
                if (display.length > 10) {
                    display = display.substring(0, 10) + "..."
                }
                val variableText = SpannableString(display)
                val textStyleSpan = StyleSpan(Typeface.BOLD)
                variableText.setSpan(ForegroundColorSpan(Color.BLACK), 0, display.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                variableText.setSpan(textStyleSpan, 0, display.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                result.replace(
                    tempText.indexOf("%s1"),
                    tempText.indexOf("%s1") + 3,
                    variableText
                )
            }

            // 用加粗黑色的第三段文字替换占位符 %s2
            val finalText = result.toString()
            if (!TextUtils.isEmpty(finalText) && finalText.contains("%s2") && noticeList.size > 2 && noticeList[2] != null
                && !TextUtils.isEmpty(noticeList[2]?.text)
            ) {
                val variableText = SpannableString(noticeList[2]?.text)
                val textStyleSpan = StyleSpan(Typeface.BOLD)
                val colorSpan = ForegroundColorSpan(Color.BLACK)
                val length = noticeList[2]?.text?.length ?: 0
                variableText.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                variableText.setSpan(textStyleSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                result.replace(
                    finalText.indexOf("%s2"),
                    finalText.indexOf("%s2") + 3,
                    variableText
                )
            }
            // The spans last only while the result stays a CharSequence. Callers that call
            // toString get plain text.
            return result
        }
    }

    override fun matchesType(type: Int): Boolean = type == 6

    /**
     * Returns true on every path, so a type-6 message is consumed even when the payload or its
     * inform part is missing.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val jsonData = JsonParser.parseJson(String(message.customData, Charsets.UTF_8), TableIMData::class.java) as? TableIMData
        if (jsonData == null) {
            return true
        }
        val inform = jsonData.inform
        if (inform == null) {
            return true
        }

        markRedDotPending()
        markMessageRefreshPending()

        // Message metadata overwrites the payload's fields, so the stored row and the event in
        // handleInform carry the message's own id, sender, receiver and time.
        jsonData.id = message.id
        jsonData.from = message.from
        jsonData.to = message.to
        jsonData.time = message.time

        var conversation = ImManager.getSessionDao().getChatSessionInfo("INFORM_10000")
        if (conversation == null) {
            conversation = ChatSessionInfo.Builder()
                .sessionId("INFORM_10000")
                .type(0)
                .displayName(AndroidUtils.getString2(R.string.title_inform))
                .remark(AndroidUtils.getString2(R.string.title_inform))
                .simpleName(AndroidUtils.getString2(R.string.title_inform))
                .avatar("ic_msg_inform")
                .build()
            ImManager.insertUserInfo(conversation)
        }

        // The same JSON string is both stored and turned into the preview, so the preview matches
        // the saved notice. toString drops the styling.
        val dataNoticeListJson = JsonHelper.getInstance().toJson(inform.text)
        ImManager.insertInform(
            inform.imageID,
            dataNoticeListJson,
            inform.mgoto,
            jsonData.time,
            inform.detailGoto,
            inform.contentImage,
            inform.contentIcon
        )
        ImManager.updateInformConversation(
            "INFORM_10000",
            conversation.avatar,
            conversation.displayName,
            buildNoticeText(dataNoticeListJson).toString(),
            jsonData.time,
            conversation.relation
        )
        handleInform(jsonData)
        return true
    }

    fun handleInform(data: TableIMData) {
        EventHub.post(MessageEvent(3, data))
        // The event is posted for every inform, but unread state and the red dot are set only for
        // messages not sent by the current account.
        if (AccountManager2.isCurrentUser(data.from)) return

        ImManager.getSessionDao().changeUnreadStatus("INFORM_10000")
        SPUtils.getInstance().put(PreferenceKeys.RED_DOT, true)

        notifyMainRedDot()
        notifyMessageFragmentRefresh()
    }
}
