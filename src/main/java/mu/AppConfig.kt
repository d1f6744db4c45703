package mu

/**
 * The quality values last published by the quality engine (app.dalletra.QualityManager), with the
 * reason of the last publish.
 */
object AppConfig {
    @Volatile
    var reason: String = ""
        private set
    var level: String = "HIGHER"
    var animatedByLevel: Boolean = true
    var animatedByRuntime: Boolean = true
    var animatedByDevice: Boolean = true
    var definition: String = "HD"
    var sample: Float = 1f
    var compress: Float = 1f
    var size: Float = 1f
    var thumb: Float = 1f
    var maximize: Float = 1f

    @Synchronized
    fun publish(reason: String, values: AppConfig.() -> Unit) {
        this.reason = reason
        values()
    }
}
