package app.event3

/**
 * Marker of the tracking events kept by [EventQueue].
 */
interface TrackEvent
