package com.live.honey.util;

import json.JsonConverter;

public class JsonHelper {
    /**
     * Delegates to the shared JsonConverter instance, so the output follows its settings.
     */
    public static String toJson(Object object) {
        return JsonConverter.getInstance().toJson(object);
    }
}
