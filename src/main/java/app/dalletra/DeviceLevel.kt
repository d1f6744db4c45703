package app.dalletra

/**
 * Device performance levels, lowest first. Each level covers a score range in [LevelRegistry].
 */
enum class DeviceLevel {
    LOWER,
    LOW,
    NORMAL,
    HIGH,
    HIGHER;

    companion object {
        /**
         * The level whose registered range holds the score; HIGHER when none does.
         */
        fun fromScore(score: Int): DeviceLevel = values().firstOrNull { level ->
            LevelRegistry.findLevel(level.name)?.let { score in it.min..it.max } == true
        } ?: HIGHER

        /**
         * The level with exactly this name; HIGHER for an unknown or empty name.
         */
        fun fromName(name: String?): DeviceLevel = values().firstOrNull { it.name == name } ?: HIGHER
    }
}
