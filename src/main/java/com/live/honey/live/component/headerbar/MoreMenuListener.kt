/*
 * Declares eleven no-argument callbacks that an implementer receives, one per menu action, from
 * minimizing and reporting to sharing, settings and exit.
 */
package com.live.honey.live.component.headerbar

interface MoreMenuListener {

    fun clickMinimize()

    fun clickReport()

    fun clickBlocked()

    fun clickShareWhatsApp()

    fun clickShareFriend()

    fun clickShareMore()

    fun changeBackGround()

    fun clickVoice()

    fun lockClick()

    fun settingShow()

    fun clickExit()
}
