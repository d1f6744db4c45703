/*
 * Derives layout sizes and aspect ratios once from the screen size and dimension resources, and
 * exposes them as static getters for Java and Kotlin callers. Every value is fixed when the object
 * is first touched, so later screen size changes are not reflected.
 */
package com.live.honey.util

import appcontext.AppContextHolder
import com.gyf.immersionbar.ImmersionBar
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils

object LayoutMetrics {
    private val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(AppContextHolder.context())
    private val actionBarHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.actionbarSize)
    private val bottomBarHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.main_tab_bottom_bar_height)
    /**
     * Padding counts twice, once for each side of the card.
     */
    private val cardPaddingTotal = AndroidUtils.getDimensionPixelSize2(R.dimen.dp_card_padding) * 2
    /**
     * E.g. a 2340 px screen with status bar 80, action bar 150, bottom bar 150 and 20 px padding
     * per side gives 2340 - 80 - 150 - 150 - 40 = 1920.
     */
    private val contentHeight = ScreenUtils.getScreenHeight() - statusBarHeight - actionBarHeight - bottomBarHeight - cardPaddingTotal
    private val contentWidth = ScreenUtils.getScreenWidth() - cardPaddingTotal
    private val contentAspectRatio = contentWidth.toFloat() / contentHeight
    private val personalBackgroundHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.personal_background_height)
    private val personalBackgroundRatio = ScreenUtils.getScreenWidth().toFloat() / personalBackgroundHeight

    @JvmStatic
    fun getContentAspectRatio() = contentAspectRatio

    @JvmStatic
    fun getPersonalBackgroundRatio() = personalBackgroundRatio

    @JvmStatic
    fun getPersonalBackgroundHeight() = personalBackgroundHeight

    @JvmStatic
    fun getBottomBarHeight() = bottomBarHeight
}
