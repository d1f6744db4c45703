// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component;

/** A component that knows the root UI and trace root it was attached under, for logs. */
public interface ITrace {
    void attachTraceRoot(String traceRoot);

    void attachRootUi(String rootUi);

    String traceRoot();

    String rootUi();
}
