package app.animation2

/**
 * 动画槽位数据提供者
 */
data class AnimationSlotProvider(
    val imageBinder: ImageBinder,
    val fileLoader: FileLoader
)
