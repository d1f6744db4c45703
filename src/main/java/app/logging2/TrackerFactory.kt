/*
 * Registers a TaggedTracker for each of ten LogModule values, replacing whatever TrackerRegistry
 * held for those modules, including the android.util.Log fallback under DEFAULT. It must run
 * before modules ask TrackerRegistry for trackers; until then, every getTracker call resolves to
 * the DEFAULT entry.
 */
package app.logging2

object TrackerFactory {

    fun registerDefaults() {
        // default
        TrackerRegistry.register(
            createConfig(LogModule.DEFAULT, "tracker.app")
        )

        // ----------- log-name
        // widget
        TrackerRegistry.register(
            createConfig(LogModule.WIDGET, "tracker.widget")
        )
        // core
        TrackerRegistry.register(
            createConfig(LogModule.CORE, "tracker.core")
        )
        // link
        TrackerRegistry.register(
            createConfig(LogModule.LINK_CORE, "tracker.link-core")
        )
        // webkit
        TrackerRegistry.register(
            createConfig(LogModule.WEBKIT, "tracker.web")
        )
        // im
        TrackerRegistry.register(
            createConfig(LogModule.STAR_IM, "tracker.star-im")
        )

        // image
        TrackerRegistry.register(
            createConfig(LogModule.IMAGE, "tracker.image")
        )

        // svga
        TrackerRegistry.register(
            createConfig(LogModule.SVGA, "tracker.svga")
        )

        // audio-engine
        TrackerRegistry.register(
            createConfig(LogModule.AUDIO, "tracker.audio")
        )

        // http
        TrackerRegistry.register(
            createConfig(LogModule.HTTP, "tracker.http")
        )
    }

    /**
     * Each call builds a new TaggedTracker, so running registerDefaults twice swaps in fresh
     * instances and drops any tag still pending on the old ones.
     */
    fun createConfig(trackType: LogModule, tagName: String): TrackConfig {
        return TrackConfig(trackType = trackType, tracker = TaggedTracker(tagName))
    }
}
