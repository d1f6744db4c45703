// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component.call.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method with one parameter, a call type, that answers that call for the dispatcher. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCmpCall {
}
