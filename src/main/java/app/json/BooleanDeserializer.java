/*
 * Gson adapter that reads booleans leniently: an integer 0 gives false and any other integer gives
 * true, so 2 gives true. When integer reading fails it tries a real boolean, so "true" gives true,
 * and anything else falls back to false.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement, Type type,
                               JsonDeserializationContext jsonDeserializationContext) {
        try {
            int value = jsonElement.getAsInt();
            if( value== 0){
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }catch (Exception e){
            try{
                return jsonElement.getAsBoolean();
            }catch (Exception e2){
                return Boolean.FALSE;
            }
        }
    }
}
