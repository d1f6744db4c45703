/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not on this
 * build's class path. Not the SDK: only what this project calls, written from its callers.
 */
package com.google.firebase.perf.util;

/** A point in time, read from the monotonic clock in microseconds. */
public class Timer {
    private final long elapsedMicros;

    public Timer() {
        this.elapsedMicros = System.nanoTime() / 1000;
    }

    /** Microseconds from this point to end. */
    public long getDurationMicros(Timer end) {
        return end.elapsedMicros - elapsedMicros;
    }
}
