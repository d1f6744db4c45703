/*
 * Implements TrackEvent and holds one event string given at construction.
 */
package app.event3

class ExposureEvent(event: String) : TrackEvent {
    val event: String

    init {
        this.event = event
    }
}
