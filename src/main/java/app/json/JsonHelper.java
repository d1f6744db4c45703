/*
 * Wraps a shared Gson that, unlike GsonParser, makes only boolean parsing lenient, so numeric
 * fields keep Gson's default parsing and may throw. It offers parsing from strings, generic types
 * and element trees, plus serialization.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class JsonHelper {

    public Gson gson;

    public JsonHelper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());

        gsonBuilder.setDateFormat("MMM d, yyyy HH:mm:ss");
        gsonBuilder.disableHtmlEscaping();

        gson = gsonBuilder.create();
    }

    public static JsonHelper instance = new JsonHelper();

    public static JsonHelper getInstance() {
        return instance;
    }

    public <T> T fromJsonElement(JsonElement json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, classOfT);
    }

    /**
     * Empty input gives null and a String target returns the text as is; fromJsonType does the
     * same for generic types.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (classOfT.equals(String.class)) {
            return (T) json;
        }
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJsonType(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (typeOfT.equals(String.class)) {
            return (T) json;
        }
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Unlike fromJson, empty input is passed straight to Gson without a check.
     */
    public JsonObject parseObject(String json) {
        return gson.fromJson(json, JsonObject.class);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
