package serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field for a Gson exclusion strategy that skips fields by name: with serialize() true
 * (the default) the marked field is written although its name is on the skip list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {

    boolean serialize() default true;
}
