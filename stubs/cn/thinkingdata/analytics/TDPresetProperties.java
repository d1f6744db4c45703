/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics), which no registry
 * serves. Not the SDK: only what this project calls, written from its callers.
 */
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/** Properties describing this device and app, as TDAnalytics.getPresetProperties gives them. */
public class TDPresetProperties {
    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    /** A copy of the properties, for attaching to an event. */
    public JSONObject toEventPresetProperties() {
        try {
            return new JSONObject(properties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
