// Stand-in for the base of every API reply bean in the app's core library (com.welvavik.core),
// which no registry serves: the "data" node of a reply is parsed into a subclass of it.
package com.welvavik.core.api.base;

import java.io.Serializable;

public class BaseApiBean implements Serializable {
}
