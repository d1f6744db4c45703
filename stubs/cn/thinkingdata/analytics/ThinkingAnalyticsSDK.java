/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics), which no registry
 * serves. Not the SDK: only what this project calls, written from its callers.
 */
package cn.thinkingdata.analytics;

/** The older entry point; only server time calibration is used. */
public class ThinkingAnalyticsSDK {
    /** Takes the server's current time in milliseconds; event times are then given in server time. */
    public static void calibrateTime(long timestamp) {
        TDAnalytics.calibrateTime(timestamp);
    }
}
