package com.live.honey.util;

public class JsonHelper {
    /**
     * Delegates to the shared app.json.JsonHelper instance, so the output follows its settings.
     */
    public static String toJson(Object object) {
        return app.json.JsonHelper.getInstance().toJson(object);
    }
}
