package app.dalletra

/**
 * Carries a resource definition name, defaulting to HD.
 */
class ResourceDefinitionStrategy(
    val definition: String = "HD",
) : Strategy() {
    override fun describe(): String = "Strategy.ResourceDefinitionStrategy: definition=$definition"
}
