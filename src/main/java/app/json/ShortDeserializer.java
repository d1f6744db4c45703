/*
 * Gson adapter that reads a short, returning 0 instead of failing when the element is null or
 * cannot be read as a short, and logging the target type in that case.
 */
package app.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ShortDeserializer implements JsonDeserializer<Short> {
    @Override
    public Short deserialize(JsonElement jsonElement, Type type,
                             JsonDeserializationContext jsonDeserializationContext) {
        if(jsonElement == null){
            return (short)0;
        }
        try{
            return jsonElement.getAsShort();
        }catch (Exception e){
            Log.e("devuser","ShortSerializer:" + type.toString());
            return (short)0;
        }
    }
}
