/*
 * Reads the guide task from a type-14 message's JSON payload and saves it through ImManager,
 * unless the task belongs to the current account.
 */
package com.live.honey.module.cloudim.handler.chat

import account.AccountManager2
import com.live.honey.bean.GuideTask
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.TableIMData
import im.filter.MessageFilter
import app.im.JsonParser
import app.emotion.ImManager

class GuideTaskHandler : MessageFilter.FilterCallback {
    override fun matchesType(type: Int): Boolean = type == 14

    /**
     * Always returns true, so a type-14 message is consumed even when its payload does not parse.
     */
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val jsonData = JsonParser.parseJson(message.customData.toString(Charsets.UTF_8), TableIMData::class.java) as? TableIMData
        if (jsonData == null) {
            return true
        }
        handleGuideTask(jsonData.guideTask)
        return true
    }

    fun handleGuideTask(guideTask: GuideTask?) {
        // Null tasks are skipped, and so are tasks whose uid is the current account's.
        if (guideTask == null || AccountManager2.isCurrentUser(guideTask.uid)) return
        ImManager.saveGuideTask(guideTask)
    }
}
