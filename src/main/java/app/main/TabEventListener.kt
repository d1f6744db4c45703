package app.main

/**
 * Tab 事件监听器接口
 */
interface TabEventListener {
    /** Tab 切换事件 */
    fun onTabChanged(type: Int)

    /**
     * Carries no tab type, so a listener needing it must track the current tab itself.
     */
    fun onTabReselected()

    fun onPageReady()

    fun onVisibilityChanged(visible: Boolean)
}
