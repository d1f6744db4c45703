/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not on this
 * build's class path. Not the SDK: only what this project calls, written from its callers.
 */
package com.google.firebase.perf;

/**
 * Holds whether performance collection is on. With no monitoring backend nothing is collected
 * for upload either way.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
