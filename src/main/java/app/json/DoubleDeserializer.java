/*
 * Gson adapter that reads a double, returning 0.0 instead of failing when the element is null or
 * cannot be read as a double, and logging the target type in that case.
 */
package app.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class DoubleDeserializer implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement jsonElement, Type type,
                              JsonDeserializationContext jsonDeserializationContext) {
        if(jsonElement == null){
            return 0.0;
        }
        try{
            return jsonElement.getAsDouble();
        }catch (Exception e){
            Log.e("devuser","DoubleSerializer:" + type.toString());
            return 0.0;
        }
    }
}
