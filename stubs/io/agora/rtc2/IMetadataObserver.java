/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2): the served AAR's native engine doesn't load on the JVM that runs
 * the app here. Only what this project calls, written from its callers.
 */
package io.agora.rtc2;

/** A media metadata observer; the app only unregisters one (null). */
public interface IMetadataObserver {
    int VIDEO_METADATA = 0;
}
