package apiconfig;

import java.util.HashMap;

/**
 * A request's parameters or headers, by name.
 */
public class ParamsMap extends HashMap<String, String> {
}
