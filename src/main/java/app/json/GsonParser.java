/*
 * Builds one shared Gson instance with lenient adapters for boolean, double, float, int, long and
 * short, in both boxed and primitive forms. With these adapters, bad or missing values turn into
 * zero or false rather than parse errors.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * <p>
 * Json 反序列化使用的库是Gson。
 * 内部在GsonParser里面保持着一个单例的Gson对象，这个对象全局使用，统一的管理起来。
 * </p>
 *
 */
public class GsonParser {

    public Gson gson;

    public static GsonParser instance = new GsonParser();

    public GsonParser() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Both forms are registered because Gson looks adapters up by exact type, and a field
        // declared as int uses int.class rather than Integer.class.
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleDeserializer());
        gsonBuilder.registerTypeAdapter(double.class, new DoubleDeserializer());
        gsonBuilder.registerTypeAdapter(Float.class, new FloatDeserializer());
        gsonBuilder.registerTypeAdapter(float.class, new FloatDeserializer());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
        gsonBuilder.registerTypeAdapter(int.class, new IntegerDeserializer());
        gsonBuilder.registerTypeAdapter(Long.class, new LongDeserializer());
        gsonBuilder.registerTypeAdapter(long.class, new LongDeserializer());
        gsonBuilder.registerTypeAdapter(Short.class, new ShortDeserializer());
        gsonBuilder.registerTypeAdapter(short.class, new ShortDeserializer());

        // Dates are read and written in this one pattern, and HTML characters are left unescaped
        // in output.
        gsonBuilder.setDateFormat("MMM d, yyyy HH:mm:ss");
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static GsonParser getInstance() {
        return instance;
    }

    /**
     * 把 json 数据反序列化为其他类型的实例。
     */
    public <T> T fromJson(String json, Type typeOfT) {
        // Empty or null input gives null, and a String target returns the raw text unchanged
        // instead of parsing it as a JSON string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (typeOfT.equals(String.class)) {
            return (T) json;
        }
        return gson.fromJson(json, typeOfT);
    }

}
