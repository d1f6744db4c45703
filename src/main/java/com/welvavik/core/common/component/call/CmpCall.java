// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component.call;

/**
 * A request one component sends through the dispatcher to whichever registered object has an
 * {@link com.welvavik.core.common.component.call.annotation.OnCmpCall} method for it; R is the type
 * of the answer.
 */
public interface CmpCall<R> {
}
