package drama

/**
 * 短剧-点击监听
 */
interface OnDramaClickListener {
    /**
     * 短剧被点击
     *
     * @param dramaId 短剧ID
     */
    fun onClick(dramaId: String?)
}
