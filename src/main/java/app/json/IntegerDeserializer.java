/*
 * Gson adapter that reads an int, returning 0 for a null or unreadable element; it logs the target
 * type on every call, before parsing.
 */
package app.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement jsonElement, Type type,
                               JsonDeserializationContext jsonDeserializationContext) {
        if(jsonElement == null){
            return 0;
        }
        try{
            Log.e("devuser","IntSerializer:" + type.toString());
            return jsonElement.getAsInt();
        }catch (Exception e){
            return 0;
        }
    }
}
