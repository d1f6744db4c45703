package app.logging2

/**
 * 类 [Tracker] 的基础实现
 * 附加功能：当前上下文信息的 "TAG" 支持、默认实现
 *   Tracker 实现头标签 tag 逻辑
 */
abstract class AbstractTracker : Tracker {

    private var tag: String? = null

    override fun setTag(tag: String?): Tracker {
        this.tag = tag

        return this
    }

    /**
     * Returns the pending tag once, then clears it; a null or empty tag falls back to getTag().
     */
    fun consumeTag(): String {
        val currentTag = if (!tag.isNullOrEmpty()) {
            tag
        } else {
            getTag()
        }
        tag = null

        return currentTag ?: ""
    }
}
