package app.sdkconfig

/**
 * The configuration that SdkInitializer keeps: answers from its source. toString names no key, so
 * logging it exposes none.
 */
class SdkConfigurationImpl(private val source: SdkConfiguration) : SdkConfiguration by source {
    override fun toString(): String = "SdkConfigurationImpl(${source.javaClass.simpleName})"
}
