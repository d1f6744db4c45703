package app.core;

import app.monitor.CrashReporter;

/**
 * Runs once the start-up delegate has finished onCreate: hands the build's release flag to the
 * crash and analytics service, so every report from then on carries it.
 */
public final class AppAnalytics {

    private AppAnalytics() {
    }

    public static void init() {
        CrashReporter.syncReleaseFlag();
    }
}
