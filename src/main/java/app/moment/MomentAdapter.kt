package app.moment

/**
 * [BaseMomentAdapter] 的空实现。
 */
open class MomentAdapter : BaseMomentAdapter
