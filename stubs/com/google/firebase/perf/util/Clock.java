/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not on this
 * build's class path. Not the SDK: only what this project calls, written from its callers.
 */
package com.google.firebase.perf.util;

public class Clock {
    /** The current time as a Timer. */
    public Timer getTime() {
        return new Timer();
    }
}
