/*
 * Gson adapter that reads a long, returning 0 instead of failing when the element is null or
 * cannot be read as a long, and logging the target type in that case.
 */
package app.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class LongDeserializer implements JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement jsonElement, Type type,
                            JsonDeserializationContext jsonDeserializationContext) {
        if(jsonElement == null){
            return (long)0.0;
        }
        try{
            return jsonElement.getAsLong();
        }catch (Exception e){
            Log.e("devuser","LongSerializer:" + type.toString());
            return (long)0.0;
        }
    }
}
